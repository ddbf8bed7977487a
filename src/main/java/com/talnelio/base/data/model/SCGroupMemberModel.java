/*
 * Holds a page counter and two lists of SCIMUserBean, List and SelectList, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order: Page, then List, then SelectList. A Parcel is read back strictly in
 * sequence, so both sides must keep that order. The framework calls CREATOR to rebuild an instance
 * from the Parcel.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCGroupMemberModel implements Parcelable {
    /*页码*/
    private int Page;
    /*成员列表*/
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    /*选中列表*/
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();

    /**
     * Page starts at 0, the int default, because the field has no initializer.
     */
    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds or removes items changes
     * this model directly.
     */
    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> List) {
        this.List = List;
    }

    public ArrayList<SCIMUserBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCIMUserBean> selectList) {
        SelectList = selectList;
    }

    public SCGroupMemberModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.SelectList);
    }

    /**
     * The field initializers run first, then each list is replaced by the one read back. If a null
     * list was written, createTypedArrayList returns null here.
     */
    protected SCGroupMemberModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Creator<SCGroupMemberModel> CREATOR = new Creator<SCGroupMemberModel>() {
        @Override
        public SCGroupMemberModel createFromParcel(Parcel source) {
            return new SCGroupMemberModel(source);
        }

        @Override
        public SCGroupMemberModel[] newArray(int size) {
            return new SCGroupMemberModel[size];
        }
    };
}
