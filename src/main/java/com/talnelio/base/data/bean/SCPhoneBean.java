/*
 * Holds a mobile number and a landline number and carries them across Android Parcel boundaries.
 * writeToParcel and the Parcel constructor must use the same order, Cellphone then Phone. CREATOR
 * is what the framework calls to rebuild instances and typed arrays.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCPhoneBean implements Parcelable {
    /**手机号*/
    private String Cellphone;

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**固定电话*/
    private String Phone;

    public SCPhoneBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, since both fields are plain strings
        // and nothing else tells them apart.
        dest.writeString(this.Cellphone);
        dest.writeString(this.Phone);
    }

    protected SCPhoneBean(Parcel in) {
        this.Cellphone = in.readString();
        this.Phone = in.readString();
    }

    public static final Parcelable.Creator<SCPhoneBean> CREATOR = new Parcelable.Creator<SCPhoneBean>() {
        @Override
        public SCPhoneBean createFromParcel(Parcel source) {
            return new SCPhoneBean(source);
        }

        @Override
        public SCPhoneBean[] newArray(int size) {
            return new SCPhoneBean[size];
        }
    };
}
