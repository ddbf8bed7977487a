/*
 * Keeps a page number and a list of SCBlacklistBean for a paged list, and carries both across a
 * Parcel. The page is written first and then the list, and they are read back in that order.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCBlackListModel implements Parcelable {
    /**
     * A new instance starts at page 1 rather than 0; a restored instance takes whatever page value
     * was written.
     */
    private int Page = 1;
    private ArrayList<SCBlacklistBean> List = new ArrayList<>();

    public SCBlackListModel() {
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCBlacklistBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCBlacklistBean> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
    }

    protected SCBlackListModel(Parcel in) {
        this.Page = in.readInt();
        // A null list written earlier comes back as null, not as the empty default list.
        this.List = in.createTypedArrayList(SCBlacklistBean.CREATOR);
    }

    /**
     * The unqualified Creator resolves to Parcelable.Creator, because a class inherits the member
     * types of the interfaces it implements.
     */
    public static final Creator<SCBlackListModel> CREATOR = new Creator<SCBlackListModel>() {
        @Override
        public SCBlackListModel createFromParcel(Parcel source) {
            return new SCBlackListModel(source);
        }

        @Override
        public SCBlackListModel[] newArray(int size) {
            return new SCBlackListModel[size];
        }
    };
}
