/*
 * Wraps one group bean so it can be passed through a Parcel; the bean is written with
 * writeParcelable and read back with its class loader, and CREATOR routes unparcelling to the
 * protected constructor.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCUserCenterModel implements Parcelable {

    /**
     * Null until set; a null group is written as an empty Parcelable entry and read back as null.
     */
    private SCGroupBean group;

    public SCGroupBean getGroup() {
        return group;
    }

    public void setGroup(SCGroupBean group) {
        this.group = group;
    }

    public SCUserCenterModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.group, flags);
    }

    protected SCUserCenterModel(Parcel in) {
        this.group = in.readParcelable(SCGroupBean.class.getClassLoader());
    }

    public static final Creator<SCUserCenterModel> CREATOR = new Creator<SCUserCenterModel>() {
        @Override
        public SCUserCenterModel createFromParcel(Parcel source) {
            return new SCUserCenterModel(source);
        }

        @Override
        public SCUserCenterModel[] newArray(int size) {
            return new SCUserCenterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
