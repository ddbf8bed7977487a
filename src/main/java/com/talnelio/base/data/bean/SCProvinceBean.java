/*
 * Holds a province id and name and carries them through an Android Parcel. writeToParcel and the
 * protected Parcel constructor read and write the fields in the same order, id then name. CREATOR
 * rebuilds instances from that stream.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省信息
 */

public class SCProvinceBean implements Parcelable {
    /**
     * 省份ID
     */
    private Integer ProvinceID;

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    /**
     * 省份名称
     */
    private String ProvinceName;


    public SCProvinceBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer id so a null id survives the round trip; a primitive
        // write would fail on null.
        dest.writeValue(this.ProvinceID);
        dest.writeString(this.ProvinceName);
    }

    protected SCProvinceBean(Parcel in) {
        // The Integer class loader is passed so readValue can rebuild the boxed id, or null when
        // null was written.
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ProvinceName = in.readString();
    }

    public static final Parcelable.Creator<SCProvinceBean> CREATOR = new Parcelable.Creator<SCProvinceBean>() {
        @Override
        public SCProvinceBean createFromParcel(Parcel source) {
            return new SCProvinceBean(source);
        }

        @Override
        public SCProvinceBean[] newArray(int size) {
            return new SCProvinceBean[size];
        }
    };
}
