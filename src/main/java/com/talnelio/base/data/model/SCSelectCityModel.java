/*
 * Holds a province name and a list of SCCityBean and moves both through a Parcel, the String first
 * and then the list.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCCityBean;

import java.util.ArrayList;

/**
 * 选择城市
 */
public class SCSelectCityModel implements Parcelable {

    /*省份*/
    private String Province;
    /*城市列表*/
    private ArrayList<SCCityBean> Citys = new ArrayList<>();

    /**
     * Province is null until it is set, because the field has no initializer.
     */
    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public ArrayList<SCCityBean> getCitys() {
        return Citys;
    }

    public void setCitys(ArrayList<SCCityBean> Citys) {
        this.Citys = Citys;
    }


    public SCSelectCityModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Province);
        dest.writeTypedList(this.Citys);
    }

    /**
     * Reading follows the write order. Each city is rebuilt through SCCityBean.CREATOR, so the
     * bean's own write and read sides must match for the list to come back intact.
     */
    protected SCSelectCityModel(Parcel in) {
        this.Province = in.readString();
        this.Citys = in.createTypedArrayList(SCCityBean.CREATOR);
    }

    public static final Creator<SCSelectCityModel> CREATOR = new Creator<SCSelectCityModel>() {
        @Override
        public SCSelectCityModel createFromParcel(Parcel source) {
            return new SCSelectCityModel(source);
        }

        @Override
        public SCSelectCityModel[] newArray(int size) {
            return new SCSelectCityModel[size];
        }
    };
}
