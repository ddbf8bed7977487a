/*
 * Holds one application record: a content string, an int type, an id, three info strings and a
 * head image string. It saves and restores all seven values through a Parcel in one fixed order.
 * The record has six strings and one int, so a mistake in the string order on either side gives no
 * error. It only swaps the values silently.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCApplyModel implements Parcelable {
    private String Content;
    private int Type;
    private String Id;
    private String Info1;
    private String Info2;
    private String Info3;
    private String HeadImage;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInfo1() {
        return Info1;
    }

    public void setInfo1(String info1) {
        Info1 = info1;
    }

    public String getInfo2() {
        return Info2;
    }

    public void setInfo2(String info2) {
        Info2 = info2;
    }

    public String getInfo3() {
        return Info3;
    }

    public void setInfo3(String info3) {
        Info3 = info3;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * The no-argument constructor leaves every String null and Type at 0 until the setters are
     * called.
     */
    public SCApplyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is Content, Type, Id, Info1, Info2, Info3, HeadImage, and the Parcel
        // constructor below must read in exactly this order; null strings are allowed and come
        // back as null.
        dest.writeString(this.Content);
        dest.writeInt(this.Type);
        dest.writeString(this.Id);
        dest.writeString(this.Info1);
        dest.writeString(this.Info2);
        dest.writeString(this.Info3);
        dest.writeString(this.HeadImage);
    }

    /**
     * This constructor mirrors writeToParcel one value at a time. If Info1 and Info2 were read in
     * swapped order, both would still be valid strings, but in the wrong fields.
     */
    protected SCApplyModel(Parcel in) {
        this.Content = in.readString();
        this.Type = in.readInt();
        this.Id = in.readString();
        this.Info1 = in.readString();
        this.Info2 = in.readString();
        this.Info3 = in.readString();
        this.HeadImage = in.readString();
    }

    public static final Parcelable.Creator<SCApplyModel> CREATOR = new Parcelable.Creator<SCApplyModel>() {
        @Override
        public SCApplyModel createFromParcel(Parcel source) {
            return new SCApplyModel(source);
        }

        @Override
        public SCApplyModel[] newArray(int size) {
            return new SCApplyModel[size];
        }
    };
}
