/*
 * Parcelable holder for a short user reference: a string ID, a number as text and the same kind of
 * number as a nullable Integer. SCEnterpriseBean keeps a list of these in Enterprises.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCEmbededUserBean implements Parcelable {
    private String Id;
    private String NumberString;
    private Integer Number;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer number) {
        Number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.NumberString);
        // writeValue lets a null Number come back as null on the reading side, which writeInt on a
        // primitive could not do.
        dest.writeValue(this.Number);
    }

    public SCEmbededUserBean() {
    }

    /**
     * The read order must stay Id, NumberString, Number to match writeToParcel position by
     * position.
     */
    protected SCEmbededUserBean(Parcel in) {
        this.Id = in.readString();
        this.NumberString = in.readString();
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCEmbededUserBean> CREATOR = new Parcelable.Creator<SCEmbededUserBean>() {
        @Override
        public SCEmbededUserBean createFromParcel(Parcel source) {
            return new SCEmbededUserBean(source);
        }

        @Override
        public SCEmbededUserBean[] newArray(int size) {
            return new SCEmbededUserBean[size];
        }
    };
}
