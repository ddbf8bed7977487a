/*
 * Wraps a single int so it can pass through an Android Parcel: writeToParcel writes it and the
 * Parcel constructor reads it back as one int.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCContactsModel implements Parcelable {
    /**
     * Starts at 0 with the no-argument constructor, since nothing else assigns it there.
     */
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SCContactsModel(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Index);
    }

    protected SCContactsModel(Parcel in) {
        this.Index = in.readInt();
    }

    public static final Creator<SCContactsModel> CREATOR = new Creator<SCContactsModel>() {
        @Override
        public SCContactsModel createFromParcel(Parcel source) {
            return new SCContactsModel(source);
        }

        @Override
        public SCContactsModel[] newArray(int size) {
            return new SCContactsModel[size];
        }
    };
}
