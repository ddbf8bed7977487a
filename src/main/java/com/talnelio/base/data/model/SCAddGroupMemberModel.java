/*
 * Keeps one page's state for adding people to a group. It holds a list of adapter items, a page
 * number, a full list of SCIMUserBean and a selected list. writeToParcel writes Page first, then
 * GroupList, List and SelectList, which is not the order the fields are declared in. The Parcel
 * constructor reads the values in that same written order. Any change to one side must be made to
 * the other as well.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

//添加至群聊成员页面缓存
public class SCAddGroupMemberModel implements Parcelable {
    /**
     * Elements are typed only by the MultiItemEntity interface, so the Parcel calls depend on each
     * element's real class being something a Parcel can write.
     */
    private ArrayList<MultiItemEntity> GroupList = new ArrayList<>();
    private int Page;
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();

    public SCAddGroupMemberModel() {
    }

    public ArrayList<MultiItemEntity> getGroupList() {
        return GroupList;
    }

    public void setGroupList(ArrayList<MultiItemEntity> groupList) {
        GroupList = groupList;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    public ArrayList<SCIMUserBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCIMUserBean> selectList) {
        SelectList = selectList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        // writeList writes each element with a type tag through Parcel.writeValue, which throws at
        // runtime if an element is not a type Parcel supports, such as a Parcelable.
        dest.writeList(this.GroupList);
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.SelectList);
    }

    protected SCAddGroupMemberModel(Parcel in) {
        this.Page = in.readInt();
        // readList adds items to an existing list, so a new list is created first; the class
        // loader of MultiItemEntity is used to resolve the element classes named in the Parcel.
        this.GroupList = new ArrayList<>();
        in.readList(this.GroupList, MultiItemEntity.class.getClassLoader());
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCAddGroupMemberModel> CREATOR = new Parcelable.Creator<SCAddGroupMemberModel>() {
        @Override
        public SCAddGroupMemberModel createFromParcel(Parcel source) {
            return new SCAddGroupMemberModel(source);
        }

        @Override
        public SCAddGroupMemberModel[] newArray(int size) {
            return new SCAddGroupMemberModel[size];
        }
    };
}
