/*
 * Holds a page number, starting at 1, and a list of SCContactBean, written to and read from a
 * Parcel in the order Page then List.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

/*普通列表*/
public class SCNormalListModel implements Parcelable {

    /*页码*/
    private int Page = 1;
    /*列表*/
    private ArrayList<SCContactBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public ArrayList<SCContactBean> getList() {
        return List;
    }

    /**
     * Stores the given reference as is. Passing null leaves List null; writeTypedList then records
     * it as null, and createTypedArrayList reads back null.
     */
    public void setList(ArrayList<SCContactBean> List) {
        this.List = List;
    }


    public SCNormalListModel() {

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

    /**
     * What is read replaces the defaults from the field initializers; for example, a written Page
     * of 2 gives Page 2 here.
     */
    protected SCNormalListModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCContactBean.CREATOR);
    }

    public static final Creator<SCNormalListModel> CREATOR = new Creator<SCNormalListModel>() {
        @Override
        public SCNormalListModel createFromParcel(Parcel source) {
            return new SCNormalListModel(source);
        }

        @Override
        public SCNormalListModel[] newArray(int size) {
            return new SCNormalListModel[size];
        }
    };
}
