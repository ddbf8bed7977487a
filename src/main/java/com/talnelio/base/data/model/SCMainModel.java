/*
 * A Parcelable carrier of one int index. writeToParcel writes the index and the protected Parcel
 * constructor, called by CREATOR, reads it back.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主界面
 */
public class SCMainModel implements Parcelable {

    /*索引*/
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public SCMainModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor must read exactly one int. Any
        // other count would shift the parcel's later reads.
        dest.writeInt(this.Index);
    }

    protected SCMainModel(Parcel in) {
        this.Index = in.readInt();
    }

    /**
     * CREATOR lets Android rebuild the model from a Parcel; newArray only allocates the array and
     * leaves every entry null.
     */
    public static final Creator<SCMainModel> CREATOR = new Creator<SCMainModel>() {
        @Override
        public SCMainModel createFromParcel(Parcel source) {
            return new SCMainModel(source);
        }

        @Override
        public SCMainModel[] newArray(int size) {
            return new SCMainModel[size];
        }
    };
}
