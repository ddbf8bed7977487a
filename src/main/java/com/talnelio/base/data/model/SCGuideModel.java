/*
 * Holds a page number, starting at 1, and a list of SCShopBean, and passes them through a Parcel.
 * The write side and the read side both use the order Page then List, and the two must stay in
 * step.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCShopBean;

import java.util.ArrayList;

/**
 * 导购
 */
public class SCGuideModel implements Parcelable {

    /*页码*/
    private int Page = 1;
    /*商铺列表*/
    private ArrayList<SCShopBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    /**
     * Hands out the stored list itself, so changes made by the caller show up in this model and in
     * what is parceled later.
     */
    public ArrayList<SCShopBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCShopBean> List) {
        this.List = List;
    }


    public SCGuideModel() {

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
     * Reading replaces the defaults set by the field initializers, so a parceled Page of 3 comes
     * back as 3, not 1.
     */
    protected SCGuideModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCShopBean.CREATOR);
    }

    public static final Creator<SCGuideModel> CREATOR = new Creator<SCGuideModel>() {
        @Override
        public SCGuideModel createFromParcel(Parcel source) {
            return new SCGuideModel(source);
        }

        @Override
        public SCGuideModel[] newArray(int size) {
            return new SCGuideModel[size];
        }
    };
}
