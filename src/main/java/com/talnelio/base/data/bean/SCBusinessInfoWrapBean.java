/*
 * Adds a SCIMInfoBean to SCEntityBaseBean and makes the pair Parcelable. The base fields are
 * written first and the nested IMInfo after them, and CREATOR rebuilds an instance through the
 * Parcel constructor.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户信息
 */

public class SCBusinessInfoWrapBean extends SCEntityBaseBean {

    private SCIMInfoBean IMInfo; //(SCIMInfoBean，商户IM信息)

    public SCIMInfoBean getIMInfo() {
        return IMInfo;
    }

    public void setIMInfo(SCIMInfoBean IMInfo) {
        this.IMInfo = IMInfo;
    }

    public SCBusinessInfoWrapBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flags are passed on to the nested object's own writeToParcel. A null IMInfo is
        // written as a null marker.
        dest.writeParcelable(this.IMInfo, flags);
    }

    /**
     * Reads the base class fields, then IMInfo, matching what writeToParcel writes.
     */
    protected SCBusinessInfoWrapBean(Parcel in) {
        super(in);
        this.IMInfo = in.readParcelable(SCIMInfoBean.class.getClassLoader());
    }

    /**
     * Returns 0, so this object is not flagged as containing file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SCBusinessInfoWrapBean> CREATOR = new Parcelable.Creator<SCBusinessInfoWrapBean>() {
        @Override
        public SCBusinessInfoWrapBean createFromParcel(Parcel source) {
            return new SCBusinessInfoWrapBean(source);
        }

        @Override
        public SCBusinessInfoWrapBean[] newArray(int size) {
            return new SCBusinessInfoWrapBean[size];
        }
    };
}
