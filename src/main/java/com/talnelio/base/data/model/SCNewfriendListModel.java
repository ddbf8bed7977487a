/*
 * Holds a page number, starting at 1, and a list of SCFriendApplyBean, and passes both through a
 * Parcel in the order Page then List.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCFriendApplyBean;

import java.util.ArrayList;

/**
 * 新朋友列表
 */
public class SCNewfriendListModel implements Parcelable {

    /*页码*/
    private int Page = 1;
    /*好友申请列表*/
    private ArrayList<SCFriendApplyBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    /**
     * Returns the stored list itself, so items the caller adds go straight into this model.
     */
    public ArrayList<SCFriendApplyBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCFriendApplyBean> List) {
        this.List = List;
    }


    public SCNewfriendListModel() {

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
     * Each SCFriendApplyBean is rebuilt through its own CREATOR. The bean class must write and
     * read its fields in matching order for this list to come back whole.
     */
    protected SCNewfriendListModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCFriendApplyBean.CREATOR);
    }

    public static final Creator<SCNewfriendListModel> CREATOR = new Creator<SCNewfriendListModel>() {
        @Override
        public SCNewfriendListModel createFromParcel(Parcel source) {
            return new SCNewfriendListModel(source);
        }

        @Override
        public SCNewfriendListModel[] newArray(int size) {
            return new SCNewfriendListModel[size];
        }
    };
}
