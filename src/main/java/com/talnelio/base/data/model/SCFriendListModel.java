/*
 * Holds one page of contacts as an Android Parcelable: a page number and a list of contact beans.
 * The page starts at 1 and the list starts empty. writeToParcel writes the page and then the list,
 * and the protected Parcel constructor behind CREATOR reads them back in that order.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

/**
 * 好友列表
 */

public class SCFriendListModel implements Parcelable {
    /**
     * 页码
     */
    private int Page = 1;
    /**
     * 数据
     */
    private ArrayList<SCContactBean> List = new ArrayList<>();

    /**
     * Page starts at 1, not 0, until setPage stores another value.
     */
    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    /**
     * Returns the live list, so items added through it are what gets parcelled.
     */
    public ArrayList<SCContactBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCContactBean> list) {
        List = list;
    }

    public SCFriendListModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page int must come before the list, matching the reads at 1066 and 1067.
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
    }

    /**
     * createTypedArrayList rebuilds the list through SCContactBean.CREATOR; a null written list
     * comes back null.
     */
    protected SCFriendListModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCContactBean.CREATOR);
    }

    public static final Creator<SCFriendListModel> CREATOR = new Creator<SCFriendListModel>() {
        @Override
        public SCFriendListModel createFromParcel(Parcel source) {
            return new SCFriendListModel(source);
        }

        @Override
        public SCFriendListModel[] newArray(int size) {
            return new SCFriendListModel[size];
        }
    };
}
