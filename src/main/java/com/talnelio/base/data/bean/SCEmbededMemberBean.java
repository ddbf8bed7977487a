/*
 * Parcelable holder for a member reference embedded in other beans, with display and contact
 * strings plus a nullable Boolean flag. SCEnterpriseBean carries it as Creator, as Owner and
 * inside its Members list, so this class's parcel layout is nested in that one.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCEmbededMemberBean implements Parcelable {

    private String Alaise;
    private String TrueName;//	真实姓名
    private String Cellphone;//	手机
    private String UserName;
    private Boolean IsSubEnterpriseMember;

    public String getAlaise() {
        return Alaise;
    }

    public void setAlaise(String alaise) {
        Alaise = alaise;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Boolean getSubEnterpriseMember() {
        return IsSubEnterpriseMember;
    }

    public void setSubEnterpriseMember(Boolean subEnterpriseMember) {
        IsSubEnterpriseMember = subEnterpriseMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Alaise);
        dest.writeString(this.TrueName);
        dest.writeString(this.Cellphone);
        dest.writeString(this.UserName);
        // The Boolean goes through writeValue rather than a single byte, so a null flag stays
        // distinguishable from false after unparceling.
        dest.writeValue(this.IsSubEnterpriseMember);
    }

    public SCEmbededMemberBean() {
    }

    /**
     * Mirrors writeToParcel's order: four strings first, then the type-tagged Boolean, read back
     * with the Boolean class loader.
     */
    protected SCEmbededMemberBean(Parcel in) {
        this.Alaise = in.readString();
        this.TrueName = in.readString();
        this.Cellphone = in.readString();
        this.UserName = in.readString();
        this.IsSubEnterpriseMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCEmbededMemberBean> CREATOR = new Parcelable.Creator<SCEmbededMemberBean>() {
        @Override
        public SCEmbededMemberBean createFromParcel(Parcel source) {
            return new SCEmbededMemberBean(source);
        }

        @Override
        public SCEmbededMemberBean[] newArray(int size) {
            return new SCEmbededMemberBean[size];
        }
    };
}
