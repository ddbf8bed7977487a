/*
 * Represents one blacklist entry, which links a user and company to a blacklisted user, that
 * user's company and their SCIMUserBean details. The entry is Parcelable on top of
 * SCEntityBaseBean. writeToParcel lets the base class write its fields first, then appends four
 * strings and the nested user. The Parcel constructor calls super(in) first and reads the same
 * fields in the same order, and CREATOR builds instances through that constructor.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 黑名单
 */

public class SCBlacklistBean extends SCEntityBaseBean {
    private String UserId;//用户ID	String
    private String BelongEnterprise;//用户所属公司	String
    private String BlackUserId;//黑名单用户ID	String
    private String BelongBlackUserEnterprise;//黑名单用户所属公司	String

    /**黑名单用户*/
    private SCIMUserBean BlackObj;

    public SCIMUserBean getBlackObj() {
        return BlackObj;
    }

    public void setBlackObj(SCIMUserBean blackObj) {
        BlackObj = blackObj;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getBelongEnterprise() {
        return BelongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        BelongEnterprise = belongEnterprise;
    }

    public String getBlackUserId() {
        return BlackUserId;
    }

    public void setBlackUserId(String blackUserId) {
        BlackUserId = blackUserId;
    }

    public String getBelongBlackUserEnterprise() {
        return BelongBlackUserEnterprise;
    }

    public void setBelongBlackUserEnterprise(String belongBlackUserEnterprise) {
        BelongBlackUserEnterprise = belongBlackUserEnterprise;
    }

    public SCBlacklistBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class must write first because the constructor's super(in) reads first.
        // Reordering either side shifts every later field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.UserId);
        dest.writeString(this.BelongEnterprise);
        dest.writeString(this.BlackUserId);
        dest.writeString(this.BelongBlackUserEnterprise);
        // writeParcelable records the object's class name before its contents. A null BlackObj is
        // written as a null marker and reads back as null.
        dest.writeParcelable(this.BlackObj, flags);
    }

    protected SCBlacklistBean(Parcel in) {
        super(in);
        this.UserId = in.readString();
        this.BelongEnterprise = in.readString();
        this.BlackUserId = in.readString();
        this.BelongBlackUserEnterprise = in.readString();
        // The class loader of SCIMUserBean is passed so the parcel can load the nested object's
        // class when recreating it.
        this.BlackObj = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SCBlacklistBean> CREATOR = new Parcelable.Creator<SCBlacklistBean>() {
        @Override
        public SCBlacklistBean createFromParcel(Parcel source) {
            return new SCBlacklistBean(source);
        }

        @Override
        public SCBlacklistBean[] newArray(int size) {
            return new SCBlacklistBean[size];
        }
    };
}
