/*
 * Holds a page number and two lists of SCGroupBean, List and ParentList, and moves them through a
 * Parcel. Page has no initializer and starts at 0. Write and read order is Page, List, ParentList.
 * If the two list steps were swapped on one side only, each list would load into the other's
 * field; both hold the same bean type, so nothing would fail to signal it.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

/**
 * 我的私有群组
 */
public class SCPrivateGroupModel implements Parcelable {

    /*页码*/
    private int Page;
    /*群组总列表*/
    private ArrayList<SCGroupBean> List = new ArrayList<>();
    /*群组主页列表*/
    private ArrayList<SCGroupBean> ParentList = new ArrayList<>();

    /**
     * Both list getters return the stored lists, so changes made by the caller affect what gets
     * parceled later.
     */
    public ArrayList<SCGroupBean> getParentList() {
        return ParentList;
    }

    public void setParentList(ArrayList<SCGroupBean> ParentList) {
        this.ParentList = ParentList;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> List) {
        this.List = List;
    }


    public SCPrivateGroupModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.ParentList);
    }

    protected SCPrivateGroupModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.ParentList = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Creator<SCPrivateGroupModel> CREATOR = new Creator<SCPrivateGroupModel>() {
        @Override
        public SCPrivateGroupModel createFromParcel(Parcel source) {
            return new SCPrivateGroupModel(source);
        }

        @Override
        public SCPrivateGroupModel[] newArray(int size) {
            return new SCPrivateGroupModel[size];
        }
    };
}
