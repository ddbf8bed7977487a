/*
 * Country record holding a numeric id and a name, parceled in the order id then name.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCCountryBean implements Parcelable {

    /**
     * CountryId : 1  $国家ID$
     * CountryName : 中国  $国家名称$
     */

    private Integer CountryId;
    private String CountryName;

    public Integer getCountryId() {
        return CountryId;
    }

    public void setCountryId(Integer countryId) {
        CountryId = countryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public SCCountryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CountryId uses writeValue so a null id is kept. The Parcel constructor must read the two
     * fields in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.CountryId);
        dest.writeString(this.CountryName);
    }

    protected SCCountryBean(Parcel in) {
        this.CountryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CountryName = in.readString();
    }

    /**
     * Factory the platform uses to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<SCCountryBean> CREATOR = new Creator<SCCountryBean>() {
        @Override
        public SCCountryBean createFromParcel(Parcel source) {
            return new SCCountryBean(source);
        }

        @Override
        public SCCountryBean[] newArray(int size) {
            return new SCCountryBean[size];
        }
    };
}
