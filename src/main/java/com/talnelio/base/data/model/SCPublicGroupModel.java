/*
 * Holds one int, Index, which starts at 0, and carries it through a Parcel.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附近群
 */
public class SCPublicGroupModel implements Parcelable {

    /*索引*/
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }


    public SCPublicGroupModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The single writeInt pairs with the single readInt in the constructor below. Any field added
     * here needs a matching read in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Index);
    }

    protected SCPublicGroupModel(Parcel in) {
        this.Index = in.readInt();
    }

    public static final Creator<SCPublicGroupModel> CREATOR = new Creator<SCPublicGroupModel>() {
        @Override
        public SCPublicGroupModel createFromParcel(Parcel source) {
            return new SCPublicGroupModel(source);
        }

        @Override
        public SCPublicGroupModel[] newArray(int size) {
            return new SCPublicGroupModel[size];
        }
    };
}
