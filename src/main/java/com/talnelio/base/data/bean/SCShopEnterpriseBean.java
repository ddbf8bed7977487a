/*
 * Carries a shop's enterprise record between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same four Strings in the same order, and CREATOR rebuilds an
 * instance from a Parcel. Id travels with the record even though no getter exposes it.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The enterprise behind a shop: its name, address and phone.
 */
public class SCShopEnterpriseBean implements Parcelable {
    private String Id;
    private String Name;
    private String Address;
    private String CellPhone;

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public SCShopEnterpriseBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly; swapping
        // two lines would swap those values when the record is read back.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Address);
        dest.writeString(this.CellPhone);
    }

    protected SCShopEnterpriseBean(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Address = in.readString();
        this.CellPhone = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a Parcel; newArray
     * supplies typed arrays of it.
     */
    public static final Parcelable.Creator<SCShopEnterpriseBean> CREATOR = new Parcelable.Creator<SCShopEnterpriseBean>() {
        @Override
        public SCShopEnterpriseBean createFromParcel(Parcel source) {
            return new SCShopEnterpriseBean(source);
        }

        @Override
        public SCShopEnterpriseBean[] newArray(int size) {
            return new SCShopEnterpriseBean[size];
        }
    };
}
