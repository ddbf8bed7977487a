/*
 * Pairs a list of group beans with an int Select and moves both through a Parcel. The list is
 * written first and the int second, and the Parcel constructor reads them back in that same order;
 * changing the order on one side alone would misread the stream.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCSelectIdentityModel implements Parcelable {
    private ArrayList<SCGroupBean> List = new ArrayList<>();
    /**
     * Plain int with no range check here; it defaults to 0 and is parcelled as it stands.
     */
    private int Select;

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> list) {
        List = list;
    }

    public SCSelectIdentityModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeInt(this.Select);
    }

    protected SCSelectIdentityModel(Parcel in) {
        // Each element is rebuilt by SCGroupBean.CREATOR.
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.Select = in.readInt();
    }

    public static final Parcelable.Creator<SCSelectIdentityModel> CREATOR
            = new Parcelable.Creator<SCSelectIdentityModel>() {
        @Override
        public SCSelectIdentityModel createFromParcel(Parcel source) {
            return new SCSelectIdentityModel(source);
        }

        @Override
        public SCSelectIdentityModel[] newArray(int size) {
            return new SCSelectIdentityModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
