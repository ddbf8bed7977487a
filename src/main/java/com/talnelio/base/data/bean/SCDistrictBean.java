/*
 * Parcelable holder for one district record, made up of a city ID, a district ID, a name and two
 * date strings. writeToParcel flattens the record, and CREATOR with the Parcel constructor reads
 * it back, so the record can be passed between Android components.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCDistrictBean implements Parcelable {
    private Integer CityID;
    private Integer DistrictID;
    private String DateUpdated;
    private String DistrictName;
    private String DateCreated;

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public SCDistrictBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer with its type, so a null ID survives the trip and readValue
        // returns null instead of a default 0.
        dest.writeValue(this.CityID);
        dest.writeValue(this.DistrictID);
        dest.writeString(this.DateUpdated);
        dest.writeString(this.DistrictName);
        dest.writeString(this.DateCreated);
    }

    /**
     * Reads in the exact order that writeToParcel wrote: two tagged Integers, then DateUpdated,
     * DistrictName and DateCreated. Swapping any two reads would shift values into the wrong
     * fields.
     */
    protected SCDistrictBean(Parcel in) {
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DateUpdated = in.readString();
        this.DistrictName = in.readString();
        this.DateCreated = in.readString();
    }

    public static final Parcelable.Creator<SCDistrictBean> CREATOR = new Parcelable.Creator<SCDistrictBean>() {
        @Override
        public SCDistrictBean createFromParcel(Parcel source) {
            return new SCDistrictBean(source);
        }

        @Override
        public SCDistrictBean[] newArray(int size) {
            return new SCDistrictBean[size];
        }
    };
}
