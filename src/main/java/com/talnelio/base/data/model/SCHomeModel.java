/*
 * A Parcelable with no state: nothing is written and nothing is read, so each rebuilt instance is
 * simply a new empty object.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页
 */
public class SCHomeModel implements Parcelable {

    public SCHomeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stays empty to match the constructor below, which reads nothing; anything written here would
     * be left unread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected SCHomeModel(Parcel in) {

    }

    public static final Creator<SCHomeModel> CREATOR = new Creator<SCHomeModel>() {
        @Override
        public SCHomeModel createFromParcel(Parcel source) {
            return new SCHomeModel(source);
        }

        @Override
        public SCHomeModel[] newArray(int size) {
            return new SCHomeModel[size];
        }
    };
}
