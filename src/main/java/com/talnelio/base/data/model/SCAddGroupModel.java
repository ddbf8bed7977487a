package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

//添加群聊缓存类
public class SCAddGroupModel implements Parcelable {
    /**
     * Id is not parcelled, so it comes back null after the model is restored from a Parcel.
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
        // Only Page and List are written; the read side must stay limited to these two, in this
        // order.
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
    }

    protected SCAddGroupModel(Parcel in) {
        this.Page = in.readInt();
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
