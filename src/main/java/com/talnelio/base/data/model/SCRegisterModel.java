/*
 * Holds five Strings, Account, Password, ConfirmPassword, Code and RndCode, plus one boolean flag,
 * and carries them through a Parcel. No checks run in this class. The two password fields are
 * never compared, and the setters accept empty or null values as given. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order: five strings, then one byte.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册
 */
public class SCRegisterModel implements Parcelable {


    /*账户*/
    private String Account;
    /*密码*/
    private String Password;
    /*密码确认*/
    private String ConfirmPassword;
    /*验证码*/
    private String Code;
    /*随机数*/
    private String RndCode;
    /*选中服务协议*/
    private boolean SelectServiceAgreement;

    /**
     * Every String field starts as null, because none has an initializer.
     */
    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String RndCode) {
        this.RndCode = RndCode;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String ConfirmPassword) {
        this.ConfirmPassword = ConfirmPassword;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public boolean isSelectServiceAgreement() {
        return SelectServiceAgreement;
    }

    public void setSelectServiceAgreement(boolean SelectServiceAgreement) {
        this.SelectServiceAgreement = SelectServiceAgreement;
    }


    public SCRegisterModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The strings are written as Account, Password, ConfirmPassword, Code, RndCode. The flag
     * follows as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Account);
        dest.writeString(this.Password);
        dest.writeString(this.ConfirmPassword);
        dest.writeString(this.Code);
        dest.writeString(this.RndCode);
        dest.writeByte(this.SelectServiceAgreement ? (byte) 1 : (byte) 0);
    }

    /**
     * Strings are read back by position, so reordering just one side would silently move values
     * between fields; for example, Password could land in Account. A nonzero final byte restores
     * the flag as true.
     */
    protected SCRegisterModel(Parcel in) {
        this.Account = in.readString();
        this.Password = in.readString();
        this.ConfirmPassword = in.readString();
        this.Code = in.readString();
        this.RndCode = in.readString();
        this.SelectServiceAgreement = in.readByte() != 0;
    }

    public static final Creator<SCRegisterModel> CREATOR = new Creator<SCRegisterModel>() {
        @Override
        public SCRegisterModel createFromParcel(Parcel source) {
            return new SCRegisterModel(source);
        }

        @Override
        public SCRegisterModel[] newArray(int size) {
            return new SCRegisterModel[size];
        }
    };
}
