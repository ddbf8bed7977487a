/*
 * Carries the five strings of a forgotten-password form as an Android Parcelable: account, Code,
 * RndCode, password and its confirmation. Each has a plain getter and setter with no checks.
 * writeToParcel writes them in an order that differs from the declarations, and the protected
 * Parcel constructor behind CREATOR reads them in that same written order.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCForgotModel implements Parcelable {


    /**
     * 用户名
     */
    private String Account;
    /**
     * Code is kept separate from RndCode, and both are parcelled independently.
     */
    private String Code;
    /**
     * 验证码
     */
    private String RndCode;
    /**
     * 密码
     */
    private String Password;
    /**
     * 确认密码
     */
    private String ConfirmPassword;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public SCForgotModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is Account, Password, ConfirmPassword, Code, RndCode, not the
        // declaration order; the reads at 991 to 995 must follow it.
        dest.writeString(this.Account);
        dest.writeString(this.Password);
        dest.writeString(this.ConfirmPassword);
        dest.writeString(this.Code);
        dest.writeString(this.RndCode);
    }

    /**
     * Any string that was null when written is read back as null.
     */
    protected SCForgotModel(Parcel in) {
        this.Account = in.readString();
        this.Password = in.readString();
        this.ConfirmPassword = in.readString();
        this.Code = in.readString();
        this.RndCode = in.readString();
    }

    public static final Parcelable.Creator<SCForgotModel> CREATOR = new Parcelable.Creator<SCForgotModel>() {
        @Override
        public SCForgotModel createFromParcel(Parcel source) {
            return new SCForgotModel(source);
        }

        @Override
        public SCForgotModel[] newArray(int size) {
            return new SCForgotModel[size];
        }
    };
}
