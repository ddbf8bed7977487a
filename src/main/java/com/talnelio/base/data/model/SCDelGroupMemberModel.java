/*
 * Pairs two lists of SCIMUserBean, read through getList and getSelectList, and carries them
 * through an Android Parcel. The no-argument constructor starts both lists empty. The Parcel
 * constructor rebuilds them in the order writeToParcel wrote them, List first and SelectList
 * second, so both sides must keep that order.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCDelGroupMemberModel implements Parcelable {

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    private ArrayList<SCIMUserBean> List;

    public ArrayList<SCIMUserBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCIMUserBean> selectList) {
        SelectList = selectList;
    }

    private ArrayList<SCIMUserBean> SelectList;

    public SCDelGroupMemberModel(){
        List = new ArrayList<>();
        SelectList = new ArrayList<>();
    }

    protected SCDelGroupMemberModel(Parcel in) {
        // Each entry is rebuilt as a new SCIMUserBean by its CREATOR. After the round trip, an
        // entry in SelectList and its match in List are separate instances, and a list written as
        // null reads back as null.
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.SelectList);
    }

    public static final Creator<SCDelGroupMemberModel> CREATOR = new Creator<SCDelGroupMemberModel>() {
        @Override
        public SCDelGroupMemberModel createFromParcel(Parcel source) {
            return new SCDelGroupMemberModel(source);
        }

        @Override
        public SCDelGroupMemberModel[] newArray(int size) {
            return new SCDelGroupMemberModel[size];
        }
    };
}
