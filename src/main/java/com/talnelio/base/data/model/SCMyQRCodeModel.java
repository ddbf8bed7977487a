/*
 * Holds a single String, Content, and moves it through a Parcel.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的二维码
 */
public class SCMyQRCodeModel implements Parcelable {

    /*二维码内容*/
    private String Content;

    /**
     * Content stays null until setContent is called, because the field has no initializer.
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }


    public SCMyQRCodeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeString accepts null and readString then returns null, so an unset Content survives a
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Content);
    }

    protected SCMyQRCodeModel(Parcel in) {
        this.Content = in.readString();
    }

    public static final Creator<SCMyQRCodeModel> CREATOR = new Creator<SCMyQRCodeModel>() {
        @Override
        public SCMyQRCodeModel createFromParcel(Parcel source) {
            return new SCMyQRCodeModel(source);
        }

        @Override
        public SCMyQRCodeModel[] newArray(int size) {
            return new SCMyQRCodeModel[size];
        }
    };
}
