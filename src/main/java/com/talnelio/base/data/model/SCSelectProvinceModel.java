/*
 * Carries a list of province beans through a Parcel using the untyped list calls, where each
 * element is written with its own type tag and read back with the SCProvinceBean class loader.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCProvinceBean;

import java.util.ArrayList;

public class SCSelectProvinceModel implements Parcelable {

    private ArrayList<SCProvinceBean> Provinces = new ArrayList<>();

    public ArrayList<SCProvinceBean> getProvinces() {
        return Provinces;
    }

    public void setProvinces(ArrayList<SCProvinceBean> provinces) {
        Provinces = provinces;
    }

    public SCSelectProvinceModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's type, unlike writeTypedList, so the reader needs a
        // class loader rather than a CREATOR.
        dest.writeList(this.Provinces);
    }

    protected SCSelectProvinceModel(Parcel in) {
        // readList appends into an existing list, so a fresh one is created first.
        this.Provinces = new ArrayList<SCProvinceBean>();
        in.readList(this.Provinces, SCProvinceBean.class.getClassLoader());
    }

    public static final Creator<SCSelectProvinceModel> CREATOR = new Creator<SCSelectProvinceModel>() {
        @Override
        public SCSelectProvinceModel createFromParcel(Parcel source) {
            return new SCSelectProvinceModel(source);
        }

        @Override
        public SCSelectProvinceModel[] newArray(int size) {
            return new SCSelectProvinceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
