/*
 * A Parcelable holder of the typed account and password. It lets the two strings be put into an
 * Intent or saved state and rebuilt through CREATOR.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the login screen: the account and password typed in.
 */
public class SCLoginModel implements Parcelable {
    private String Account;
    private String Password;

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

    public SCLoginModel() {
    }

    /**
     * Account is written before Password, and the Parcel constructor reads them in that same
     * order. Reordering only one side would swap the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Account);
        dest.writeString(this.Password);
    }

    protected SCLoginModel(Parcel in) {
        this.Account = in.readString();
        this.Password = in.readString();
    }

    public static final Creator<SCLoginModel> CREATOR = new Creator<SCLoginModel>() {
        @Override
        public SCLoginModel createFromParcel(Parcel source) {
            return new SCLoginModel(source);
        }

        @Override
        public SCLoginModel[] newArray(int size) {
            return new SCLoginModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }
}
