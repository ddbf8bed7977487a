/*
 * Keeps three lists of SCContactBean, List, ShowList and SelectList, plus an int SelectAction, and
 * carries them through a Parcel in that order. In memory the lists may share SCContactBean
 * objects. After parceling, each list is rebuilt on its own, so an entry that sat in two lists
 * comes back as two distinct objects. Code that finds a selected entry by identity rather than by
 * content would then stop matching.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

/**
 * 我的联系
 */
public class SCMyContactModel implements Parcelable {

    /*所有好友列表*/
    private ArrayList<SCContactBean> List = new ArrayList<>();
    /*显示列表*/
    private ArrayList<SCContactBean> ShowList = new ArrayList<>();
    /*选中列表*/
    private ArrayList<SCContactBean> SelectList = new ArrayList<>();
    /*选择过程中操作*/
    private int SelectAction = -1;

    public ArrayList<SCContactBean> getShowList() {
        return ShowList;
    }

    public void setShowList(ArrayList<SCContactBean> ShowList) {
        this.ShowList = ShowList;
    }

    /**
     * SelectAction is -1 until it is set; this class only stores and parcels the value.
     */
    public int getSelectAction() {
        return SelectAction;
    }

    public void setSelectAction(int SelectAction) {
        this.SelectAction = SelectAction;
    }

    public ArrayList<SCContactBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCContactBean> SelectList) {
        this.SelectList = SelectList;
    }

    public ArrayList<SCContactBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCContactBean> List) {
        this.List = List;
    }


    public SCMyContactModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int is written last, after the three lists, and the constructor below reads it last too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.ShowList);
        dest.writeTypedList(this.SelectList);
        dest.writeInt(this.SelectAction);
    }

    protected SCMyContactModel(Parcel in) {
        this.List = in.createTypedArrayList(SCContactBean.CREATOR);
        this.ShowList = in.createTypedArrayList(SCContactBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCContactBean.CREATOR);
        this.SelectAction = in.readInt();
    }

    public static final Creator<SCMyContactModel> CREATOR = new Creator<SCMyContactModel>() {
        @Override
        public SCMyContactModel createFromParcel(Parcel source) {
            return new SCMyContactModel(source);
        }

        @Override
        public SCMyContactModel[] newArray(int size) {
            return new SCMyContactModel[size];
        }
    };
}
