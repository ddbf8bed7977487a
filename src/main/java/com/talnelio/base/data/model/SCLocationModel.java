/*
 * Wraps one SCGroupBean so it can travel through a Parcel as part of this model.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

/**
 * 位置
 */
public class SCLocationModel implements Parcelable {

    private SCGroupBean Group;


    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean Group) {
        this.Group = Group;
    }

    public SCLocationModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the bean's class along with its content and accepts a null Group.
     * The flags are passed on unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Group, flags);
    }

    /**
     * The SCGroupBean class loader is passed so the stored class name can be resolved when
     * reading. A Group written as null comes back as null.
     */
    protected SCLocationModel(Parcel in) {
        this.Group = in.readParcelable(SCGroupBean.class.getClassLoader());
    }

    public static final Creator<SCLocationModel> CREATOR = new Creator<SCLocationModel>() {
        @Override
        public SCLocationModel createFromParcel(Parcel source) {
            return new SCLocationModel(source);
        }

        @Override
        public SCLocationModel[] newArray(int size) {
            return new SCLocationModel[size];
        }
    };
}
