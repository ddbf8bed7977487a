/*
 * Holds the title and certificate name of a business licence and passes them through an Android
 * Parcel, writing Title then Name and reading them back in that same order.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 营业许可证
 */
public class SCLicenceBean implements Parcelable {
    /**
     * 许可证抬头
     */
    private String Title;
    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
    /**
     * 证书名称
     */
    private String Name;
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order Title then Name must match the Parcel constructor below; either value may be null,
     * since writeString and readString carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeString(this.Name);
    }

    public SCLicenceBean() {
    }

    protected SCLicenceBean(Parcel in) {
        this.Title = in.readString();
        this.Name = in.readString();
    }

    public static final Parcelable.Creator<SCLicenceBean> CREATOR = new Parcelable.Creator<SCLicenceBean>() {
        @Override
        public SCLicenceBean createFromParcel(Parcel source) {
            return new SCLicenceBean(source);
        }

        @Override
        public SCLicenceBean[] newArray(int size) {
            return new SCLicenceBean[size];
        }
    };
}
