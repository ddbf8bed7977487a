/*
 * City record holding an id, a province id, a zip code and a name, passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order. The two
 * Integer ids go through writeValue and readValue, so null ids survive.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCCityBean implements Parcelable {

    /**
     * CityID : 50  $城市ID$
     * ProvinceID : 3  $所属省ID$
     * ZipCode : 536000  $邮编$
     * CityName : 阳江市  $城市名$
     */

    private Integer CityID;
    private Integer ProvinceID;
    /**
     * Held as text rather than a number, so any leading zeros are kept.
     */
    private String ZipCode;
    private String CityName;

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public SCCityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the read order in the Parcel constructor: CityID, ProvinceID, ZipCode,
     * CityName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.CityID);
        dest.writeValue(this.ProvinceID);
        dest.writeString(this.ZipCode);
        dest.writeString(this.CityName);
    }

    protected SCCityBean(Parcel in) {
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ZipCode = in.readString();
        this.CityName = in.readString();
    }

    /**
     * Factory the platform uses to rebuild instances and arrays of this type when unparceling.
     */
    public static final Creator<SCCityBean> CREATOR = new Creator<SCCityBean>() {
        @Override
        public SCCityBean createFromParcel(Parcel source) {
            return new SCCityBean(source);
        }

        @Override
        public SCCityBean[] newArray(int size) {
            return new SCCityBean[size];
        }
    };
}
