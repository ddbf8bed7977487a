/*
 * Wraps one IM user bean for passing through a Parcel; writeToParcel stores it with
 * writeParcelable, which also records its class name, and the protected constructor restores it
 * with the SCIMUserBean class loader.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

public class SCUserDetailModel implements Parcelable {

    /**
     * Null until setUser is called; a null user survives the round trip as null.
     */
    private SCIMUserBean User;

    public SCIMUserBean getUser() {
        return User;
    }

    public void setUser(SCIMUserBean user) {
        User = user;
    }

    public SCUserDetailModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.User, flags);
    }

    protected SCUserDetailModel(Parcel in) {
        this.User = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    public static final Creator<SCUserDetailModel> CREATOR = new Creator<SCUserDetailModel>() {
        @Override
        public SCUserDetailModel createFromParcel(Parcel source) {
            return new SCUserDetailModel(source);
        }

        @Override
        public SCUserDetailModel[] newArray(int size) {
            return new SCUserDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
