/*
 * Holds one int, SelectImage, and carries it through a Parcel.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码列表
 */
public class SCQRCodeModel implements Parcelable {

    /*选中图片*/
    private int SelectImage = -1;

    /**
     * SelectImage starts at -1 and keeps that value until setSelectImage is called. A parceled -1
     * comes back as -1.
     */
    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int SelectImage) {
        this.SelectImage = SelectImage;
    }


    public SCQRCodeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The value is written as a plain int, so any value, negative ones included, round-trips
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SelectImage);
    }

    protected SCQRCodeModel(Parcel in) {
        this.SelectImage = in.readInt();
    }

    public static final Creator<SCQRCodeModel> CREATOR = new Creator<SCQRCodeModel>() {
        @Override
        public SCQRCodeModel createFromParcel(Parcel source) {
            return new SCQRCodeModel(source);
        }

        @Override
        public SCQRCodeModel[] newArray(int size) {
            return new SCQRCodeModel[size];
        }
    };
}
