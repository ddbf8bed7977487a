/*
 * Holds a city name, its list of district beans and one chosen district, and carries all three
 * across an Android Parcel. writeToParcel and the Parcel constructor must walk the fields in the
 * same order, City, Districts, SelectData, because a Parcel is read by position and not by name.
 * CREATOR is the entry the platform calls to rebuild the object.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCDistrictBean;

import java.util.ArrayList;

public class SCSelectDistrictModel implements Parcelable {

    private String City;
    private SCDistrictBean SelectData;
    /**
     * Starts as an empty list, but setDistricts can replace it with null, which writeTypedList and
     * createTypedArrayList carry through as null.
     */
    private ArrayList<SCDistrictBean> Districts = new ArrayList<>();

    public SCDistrictBean getSelectData() {
        return SelectData;
    }

    public void setSelectData(SCDistrictBean selectData) {
        SelectData = selectData;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public ArrayList<SCDistrictBean> getDistricts() {
        return Districts;
    }

    public void setDistricts(ArrayList<SCDistrictBean> districts) {
        Districts = districts;
    }

    public SCSelectDistrictModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.City);
        dest.writeTypedList(this.Districts);
        dest.writeParcelable(this.SelectData, flags);
    }

    protected SCSelectDistrictModel(Parcel in) {
        this.City = in.readString();
        // Each element is rebuilt through SCDistrictBean.CREATOR, in the order writeTypedList
        // stored them.
        this.Districts = in.createTypedArrayList(SCDistrictBean.CREATOR);
        this.SelectData = in.readParcelable(SCDistrictBean.class.getClassLoader());
    }

    public static final Creator<SCSelectDistrictModel> CREATOR = new Creator<SCSelectDistrictModel>() {
        @Override
        public SCSelectDistrictModel createFromParcel(Parcel source) {
            return new SCSelectDistrictModel(source);
        }

        @Override
        public SCSelectDistrictModel[] newArray(int size) {
            return new SCSelectDistrictModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
