/*
 * Holds a member's mobile number and user name and flattens them into an Android Parcel. Its
 * writeToParcel and Parcel constructor form the head of the stream for subclasses such as
 * SCMemberBean, which call them first and append their own fields after.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员基本信息
 */
public class SCMemberBaseInfoBean implements Parcelable {
    public SCMemberBaseInfoBean() {

    }
    /**
     * 手机号码
     */
    private String Cellphone;
    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String Cellphone) {
        this.Cellphone = Cellphone;
    }
    /**
     * 用户姓名
     */
    private String UserName;
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Cellphone is written before UserName. Subclasses depend on these two values coming first, so
     * changing this order alone breaks their reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Cellphone);
        dest.writeString(this.UserName);
    }

    protected SCMemberBaseInfoBean(Parcel in) {
        this.Cellphone = in.readString();
        this.UserName = in.readString();
    }

    public static final Parcelable.Creator<SCMemberBaseInfoBean> CREATOR = new Parcelable.Creator<SCMemberBaseInfoBean>() {
        @Override
        public SCMemberBaseInfoBean createFromParcel(Parcel source) {
            return new SCMemberBaseInfoBean(source);
        }

        @Override
        public SCMemberBaseInfoBean[] newArray(int size) {
            return new SCMemberBaseInfoBean[size];
        }
    };
}
