/*
 * Pairs a list of enterprise beans with an int Select and carries both across a Parcel, list
 * first, then the int. The Parcel constructor mirrors that order, and CREATOR is what the platform
 * calls to run it, with newArray used to size arrays of this type.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCEnterpriseBean;

import java.util.ArrayList;

public class SCSelectTargetIdentityModel implements Parcelable {
    private ArrayList<SCEnterpriseBean> List = new ArrayList<>();
    /**
     * Defaults to 0; nothing here ties it to the size of List, so a caller using it as a position
     * must check its range.
     */
    private int Select;

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }

    public ArrayList<SCEnterpriseBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCEnterpriseBean> list) {
        List = list;
    }

    public SCSelectTargetIdentityModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeInt(this.Select);
    }

    protected SCSelectTargetIdentityModel(Parcel in) {
        // Elements are rebuilt by SCEnterpriseBean.CREATOR, in the order writeTypedList stored
        // them.
        this.List = in.createTypedArrayList(SCEnterpriseBean.CREATOR);
        this.Select = in.readInt();
    }

    public static final Parcelable.Creator<SCSelectTargetIdentityModel> CREATOR = new Parcelable.Creator<SCSelectTargetIdentityModel>() {
        @Override
        public SCSelectTargetIdentityModel createFromParcel(Parcel source) {
            return new SCSelectTargetIdentityModel(source);
        }

        @Override
        public SCSelectTargetIdentityModel[] newArray(int size) {
            return new SCSelectTargetIdentityModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
