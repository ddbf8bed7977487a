package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

//添加群聊缓存类
public class SCAddGroupModel implements Parcelable {
    /**
     * Id is parcelled along with Page and List, so it survives a restore from a Parcel.
     */
    private int Page;
    private String Id;
    private ArrayList<SCGroupBean> List = new ArrayList<>();

    public SCAddGroupModel() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Page, Id and List are written; the read side must read these three, in this
        // order.
        dest.writeInt(this.Page);
        dest.writeString(this.Id);
        dest.writeTypedList(this.List);
    }

    protected SCAddGroupModel(Parcel in) {
        this.Page = in.readInt();
        this.Id = in.readString();
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Parcelable.Creator<SCAddGroupModel> CREATOR = new Parcelable.Creator<SCAddGroupModel>() {
        @Override
        public SCAddGroupModel createFromParcel(Parcel source) {
            return new SCAddGroupModel(source);
        }

        @Override
        public SCAddGroupModel[] newArray(int size) {
            return new SCAddGroupModel[size];
        }
    };
}
