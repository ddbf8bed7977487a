/*
 * Extends the base member record with password, email, real name, nickname, phone-verification
 * flag, login failure count and delivery address, and extends its Parcel form to match.
 * writeToParcel lets the base class write Cellphone and UserName first, then appends the eight
 * fields declared here. The Parcel constructor calls super(in) and reads those eight back in the
 * same order. Its own CREATOR is what lets the framework rebuild the subclass rather than the base
 * type.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员信息Bean
 */
public class SCMemberBean extends SCMemberBaseInfoBean {
    /**
     * 密码
     */
    private String Password;
    public String getPassword() {
        return Password;
    }
    public void setPassword(String _value) {
        Password = _value;
    }
    /**
     * 电子邮箱
     */
    private String Email;
    public String getEmail() {
        return Email;
    }
    public void setEmail(String _value) {
        Email = _value;
    }
    /**
     * 真实姓名
     */
    private String TrueName;
    public String getTrueName() {
        return TrueName;
    }
    public void setTrueName(String _value) {
        TrueName = _value;
    }
    /**
     * 昵称
     */
    private String NickName;
    public String getNickName() {
        return NickName;
    }
    public void setNickName(String _value) {
        NickName = _value;
    }
    /**
     * 是否已验证过手机号码
     */
    private Boolean CellphoneChecked;
    /**
     * Boolean rather than boolean, so null is a third state distinct from true and false.
     */
    public Boolean getCellphoneChecked() {
        return CellphoneChecked;
    }
    public void setCellphoneChecked(Boolean _value) {
        CellphoneChecked = _value;
    }
    /**
     * 登录失败次数
     */
    private Integer FailureCount;
    public Integer getFailureCount() {
        return FailureCount;
    }
    public void setFailureCount(Integer _value) {
        FailureCount = _value;
    }
    /**
     * 收货地址省市区名称
     */
    private String PCDName;
    public String getPCDName() {
        return PCDName;
    }
    public void setPCDName(String _value) {
        PCDName = _value;
    }
    /**
     * 收货地址详细
     */
    private String Address;
    public String getAddress() {
        return Address;
    }
    public void setAddress(String _value) {
        Address = _value;
    }
    /**
     * 构造函数
     */
    public SCMemberBean() {
        super();
    }
    /**
     * 序列化方法
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first, since the Parcel constructor reads them through
        // super(in) before anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Password);
        dest.writeString(this.Email);
        dest.writeString(this.TrueName);
        dest.writeString(this.NickName);
        // writeValue tags each value with its type, so a null CellphoneChecked or FailureCount is
        // written and read back as null.
        dest.writeValue(this.CellphoneChecked);
        dest.writeValue(this.FailureCount);
        dest.writeString(this.PCDName);
        dest.writeString(this.Address);
    }

    /**
     * Reads the eight fields in writeToParcel's order after super(in) has consumed Cellphone and
     * UserName.
     */
    protected SCMemberBean(Parcel in) {
        super(in);
        this.Password = in.readString();
        this.Email = in.readString();
        this.TrueName = in.readString();
        this.NickName = in.readString();
        this.CellphoneChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.FailureCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.PCDName = in.readString();
        this.Address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shadows the base class CREATOR. The framework looks up CREATOR on the concrete class, so
     * SCMemberBean objects come back as SCMemberBean.
     */
    public static final Parcelable.Creator<SCMemberBean> CREATOR = new Parcelable.Creator<SCMemberBean>() {
        @Override
        public SCMemberBean createFromParcel(Parcel source) {
            return new SCMemberBean(source);
        }

        @Override
        public SCMemberBean[] newArray(int size) {
            return new SCMemberBean[size];
        }
    };
}
