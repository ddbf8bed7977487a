/*
 * Holds a page number, starting at 0, and a list of SCGroupBean, passed through a Parcel in the
 * order Page then List.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

/**
 * 附近群页码获取
 */
public class SCPublicGroupChildModel implements Parcelable {

    /*页码*/
    private int Page;
    /*群组列表*/
    private ArrayList<SCGroupBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    /**
     * Gives out the live list, so items added by the caller stay in this model.
     */
    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> List) {
        this.List = List;
    }


    public SCPublicGroupChildModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
    }

    /**
     * Both fields are read in the order they were written. Reading List first would take the int's
     * bytes as a list length.
     */
    protected SCPublicGroupChildModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Creator<SCPublicGroupChildModel> CREATOR = new Creator<SCPublicGroupChildModel>() {
        @Override
        public SCPublicGroupChildModel createFromParcel(Parcel source) {
            return new SCPublicGroupChildModel(source);
        }

        @Override
        public SCPublicGroupChildModel[] newArray(int size) {
            return new SCPublicGroupChildModel[size];
        }
    };
}
