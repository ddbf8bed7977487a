/*
 * Holds a shop id and the enterprise details attached to it, and carries both through an Android
 * Parcel. The enterprise is written as a nested Parcelable before the id, and the Parcel
 * constructor reads them back in that order. CREATOR rebuilds instances for the framework.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺信息
 */

public class SCShopBean implements Parcelable {

    /**
     * 店铺对应企业基本信息
     */
    private SCShopEnterpriseBean Enterprise;

    /**
     * 店铺ID
     */
    private String Id;

    public SCShopEnterpriseBean getEnterprise() {
        return Enterprise;
    }

    public void setEnterprise(SCShopEnterpriseBean enterprise) {
        Enterprise = enterprise;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public SCShopBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enterprise goes first and may be null; the constructor reads it with
        // SCShopEnterpriseBean's class loader before reading Id.
        dest.writeParcelable(this.Enterprise, flags);
        dest.writeString(this.Id);
    }

    protected SCShopBean(Parcel in) {
        this.Enterprise = in.readParcelable(SCShopEnterpriseBean.class.getClassLoader());
        this.Id = in.readString();
    }

    public static final Parcelable.Creator<SCShopBean> CREATOR = new Parcelable.Creator<SCShopBean>() {
        @Override
        public SCShopBean createFromParcel(Parcel source) {
            return new SCShopBean(source);
        }

        @Override
        public SCShopBean[] newArray(int size) {
            return new SCShopBean[size];
        }
    };
}
