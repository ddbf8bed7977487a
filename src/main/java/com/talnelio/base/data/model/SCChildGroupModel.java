/*
 * Holds two lists of SCGroupBean, read through getList and getParentList, and lets the pair travel
 * through an Android Parcel. The no-argument constructor starts both lists empty. The Parcel
 * constructor rebuilds them in the order writeToParcel wrote them.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCChildGroupModel implements Parcelable{

    private ArrayList<SCGroupBean> List;

    public ArrayList<SCGroupBean> getParentList() {
        return ParentList;
    }

    public void setParentList(ArrayList<SCGroupBean> parentList) {
        ParentList = parentList;
    }

    private ArrayList<SCGroupBean> ParentList;


    public SCChildGroupModel(){
        this.List = new ArrayList<>();
        this.ParentList = new ArrayList<>();
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // List goes first and ParentList second, and the Parcel constructor reads them in that
        // order. Swapping either side would load each list into the other field, and nothing would
        // throw because both hold SCGroupBean.
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.ParentList);
    }

    protected SCChildGroupModel(Parcel in) {
        // A list that was null when written reads back as null here, not as an empty list.
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.ParentList = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Parcelable.Creator<SCChildGroupModel> CREATOR = new Parcelable.Creator<SCChildGroupModel>() {
        @Override
        public SCChildGroupModel createFromParcel(Parcel source) {
            return new SCChildGroupModel(source);
        }

        @Override
        public SCChildGroupModel[] newArray(int size) {
            return new SCChildGroupModel[size];
        }
    };
}
