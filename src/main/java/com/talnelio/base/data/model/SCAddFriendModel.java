/*
 * Stores a page number, an ID string and a list of SCIMUserBean, and saves and restores them
 * through a Parcel. writeToParcel writes Page, ID and List in that order. The Parcel constructor
 * must read them in exactly that order; otherwise the int, string and list slots are read wrongly.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

//新朋友界面
public class SCAddFriendModel implements Parcelable {
    /**
     * Page has no initializer, so a new instance starts at 0 until setPage changes it.
     */
    private int Page;
    private String ID;
    private ArrayList<SCIMUserBean> List =  new ArrayList<>();

    public SCAddFriendModel() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeString(this.ID);
        dest.writeTypedList(this.List);
    }

    /**
     * readString gives back null when ID was null on write, and createTypedArrayList gives back
     * null when List was null, so the empty default list is not guaranteed after a restore.
     */
    protected SCAddFriendModel(Parcel in) {
        this.Page = in.readInt();
        this.ID = in.readString();
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCAddFriendModel> CREATOR = new Parcelable.Creator<SCAddFriendModel>() {
        @Override
        public SCAddFriendModel createFromParcel(Parcel source) {
            return new SCAddFriendModel(source);
        }

        @Override
        public SCAddFriendModel[] newArray(int size) {
            return new SCAddFriendModel[size];
        }
    };
}
