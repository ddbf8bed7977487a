/*
 * Holds a group conversation's admin list and an integer type as an Android Parcelable. The admin
 * list has no initializer, so it stays null until setAdmins is called. writeToParcel writes the
 * type and then the list, and the protected Parcel constructor behind CREATOR reads them in that
 * order, so both must change together.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 群聊会话
 */

public class SCGroupDetailModel implements Parcelable {
    /**
     * 管理员
     */
    private ArrayList<SCIMUserBean> Admins;


    /**
     * 类型
     */
    private int Type;

    /**
     * 管理员
     */
    public ArrayList<SCIMUserBean> getAdmins() {
        // May return null on a fresh model, since Admins has no initializer.
        return Admins;
    }

    public void setAdmins(ArrayList<SCIMUserBean> admins) {
        Admins = admins;
    }


    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }


    public SCGroupDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Admins is written as a -1 count and later rebuilt as null, not as an empty list.
        dest.writeInt(this.Type);
        dest.writeTypedList(this.Admins);
    }

    /**
     * Reads Type first and then the admin list through SCIMUserBean.CREATOR, mirroring the write
     * order at 1255 and 1256.
     */
    protected SCGroupDetailModel(Parcel in) {
        this.Type = in.readInt();
        this.Admins = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCGroupDetailModel> CREATOR = new Parcelable.Creator<SCGroupDetailModel>() {
        @Override
        public SCGroupDetailModel createFromParcel(Parcel source) {
            return new SCGroupDetailModel(source);
        }

        @Override
        public SCGroupDetailModel[] newArray(int size) {
            return new SCGroupDetailModel[size];
        }
    };
}
