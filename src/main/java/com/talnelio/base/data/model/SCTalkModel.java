/*
 * Holds a page number, starting at 1, and a list of conversation entities, and passes the page
 * through a Parcel as a single int.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.db.entity.Conversation;

import java.util.ArrayList;

public class SCTalkModel implements Parcelable {

    private int Page = 1;
    /**
     * The initializer runs under both constructors, so List is not null until setList is called
     * with null.
     */
    private ArrayList<Conversation> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<Conversation> getList() {
        return List;
    }

    public void setList(ArrayList<Conversation> list) {
        List = list;
    }

    public SCTalkModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
    }

    protected SCTalkModel(Parcel in) {
        // Reads back the one int written by writeToParcel.
        this.Page = in.readInt();
    }

    public static final Creator<SCTalkModel> CREATOR = new Creator<SCTalkModel>() {
        @Override
        public SCTalkModel createFromParcel(Parcel source) {
            return new SCTalkModel(source);
        }

        @Override
        public SCTalkModel[] newArray(int size) {
            return new SCTalkModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
