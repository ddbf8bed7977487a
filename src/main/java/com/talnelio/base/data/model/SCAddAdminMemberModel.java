/*
 * Keeps two lists of SCIMUserBean, a full list and a selected list, and carries them across a
 * Parcel. writeToParcel writes List and then SelectList. The Parcel constructor reads them back in
 * the same order through SCIMUserBean.CREATOR. If one side's order changes and the other does not,
 * the two lists come back swapped.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCAddAdminMemberModel implements Parcelable {
    /**
     * Both lists start empty rather than null, so a fresh instance returns usable lists; the
     * setters store whatever reference they are given, including null.
     */
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();

    public SCAddAdminMemberModel() {
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    public ArrayList<SCIMUserBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCIMUserBean> selectList) {
        SelectList = selectList;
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

    /**
     * createTypedArrayList returns null when a null list was written, so a restored instance can
     * hold null lists even though the field initializers create empty ones.
     */
    protected SCAddAdminMemberModel(Parcel in) {
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCAddAdminMemberModel> CREATOR = new Parcelable.Creator<SCAddAdminMemberModel>() {
        @Override
        public SCAddAdminMemberModel createFromParcel(Parcel source) {
            return new SCAddAdminMemberModel(source);
        }

        @Override
        public SCAddAdminMemberModel[] newArray(int size) {
            return new SCAddAdminMemberModel[size];
        }
    };
}
