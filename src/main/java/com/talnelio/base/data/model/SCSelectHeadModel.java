/*
 * Wraps a single int, Head, so it can be passed through a Parcel; writeToParcel writes it, the
 * protected constructor reads it back, and CREATOR lets the platform reach that constructor.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCSelectHeadModel implements Parcelable {
    /**
     * Defaults to 0 when the model is built with the no-argument constructor.
     */
    private int Head;

    public int getHead() {
        return Head;
    }

    public void setHead(int head) {
        Head = head;
    }

    public SCSelectHeadModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Head);
    }

    protected SCSelectHeadModel(Parcel in) {
        this.Head = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SCSelectHeadModel> CREATOR = new Creator<SCSelectHeadModel>() {
        @Override
        public SCSelectHeadModel createFromParcel(Parcel source) {
            return new SCSelectHeadModel(source);
        }

        @Override
        public SCSelectHeadModel[] newArray(int size) {
            return new SCSelectHeadModel[size];
        }
    };
}
