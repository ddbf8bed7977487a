/*
 * Holds a group's image choice, name, short name, number, member and admin user lists, five
 * permission flags and a list of string IDs, and serializes them through an Android Parcel.
 * writeToParcel writes thirteen values in a fixed order, and the Parcel constructor reads them
 * back in the same order. The no-argument constructor sets every flag false and gives SlienceID,
 * MemberList and AdminList empty lists. The Parcel constructor replaces such starting values with
 * what it reads.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCCreatePublicGroupModel implements Parcelable {


    public boolean isSlience() {
        return Slience;
    }

    public void setSlience(boolean slience) {
        Slience = slience;
    }

    //开启全员禁言
    private boolean Slience;

    public boolean isAllowMemberInvite() {
        return AllowMemberInvite;
    }

    public void setAllowMemberInvite(boolean allowMemberInvite) {
        AllowMemberInvite = allowMemberInvite;
    }

    //允许群成员邀请好友
    private boolean AllowMemberInvite;

    public boolean isAllowJoinFree() {
        return AllowJoinFree;
    }

    public void setAllowJoinFree(boolean allowJoinFree) {
        AllowJoinFree = allowJoinFree;
    }

    private boolean AllowJoinFree;

    public boolean isAllowSay() {
        return AllowSay;
    }

    public void setAllowSay(boolean allowSay) {
        AllowSay = allowSay;
    }

    private  boolean AllowSay;

    public boolean isCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    private boolean CanNotSearch;

    public ArrayList<String> getSlienceID() {
        return SlienceID;
    }

    public void setSlienceID(ArrayList<String> slienceID) {
        SlienceID = slienceID;
    }

    /**
     * Starts empty. It is the last value in the Parcel, and a null list written with
     * writeStringList reads back as null.
     */
    private  ArrayList<String> SlienceID;

    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    /**
     * After a Parcel round trip each entry is a new SCIMUserBean built by its CREATOR, or the list
     * is null if null was written.
     */
    private ArrayList<SCIMUserBean> AdminList;

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    /**
     * This field is public as well as having accessors. It defaults to -1 and is the first value
     * in the Parcel.
     */
    public int SelectImage = -1;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    private String HeadImage;

    public ArrayList<SCIMUserBean> getMemberList() {
        return MemberList;
    }

    public void setMemberList(ArrayList<SCIMUserBean> memberList) {
        MemberList = memberList;
    }

    /**
     * Written before AdminList, and rebuilt from the Parcel as new SCIMUserBean objects.
     */
    private ArrayList<SCIMUserBean> MemberList;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;

    public String getEasyName() {
        return EasyName;
    }

    public void setEasyName(String easyName) {
        EasyName = easyName;
    }

    private String EasyName;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    private String Number;

    public SCCreatePublicGroupModel(){
        this.AllowMemberInvite = false;
        this.AllowJoinFree = false;
        this.AllowSay = false;
        this.CanNotSearch = false;
        this.Slience = false;
        this.SlienceID = new ArrayList<>();
        this.MemberList = new ArrayList<>();
        this.AdminList = new ArrayList<>();
    }

    /**
     * It assigns defaults before reading, but every one of those fields is then assigned again
     * from the Parcel. The result therefore depends only on the Parcel contents.
     */
    protected SCCreatePublicGroupModel(Parcel in) {
        this.AllowMemberInvite = false;
        this.AllowJoinFree = false;
        this.AllowSay = false;
        this.CanNotSearch = false;
        this.Slience = false;
        this.SlienceID = new ArrayList<>();
        this.SelectImage = in.readInt();
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        // The two lists must be read member list first, then admin list, because both hold
        // SCIMUserBean and a swap would not be detected.
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        // Five flags follow the two lists. Each is one byte, and any nonzero value means true.
        this.AllowMemberInvite = in.readByte() != 0;
        this.AllowJoinFree = in.readByte() != 0;
        this.AllowSay = in.readByte() != 0;
        this.CanNotSearch = in.readByte() != 0;
        this.Slience = in.readByte() != 0;
        this.SlienceID = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor. For example, if AllowSay were
        // written third but read fourth, AllowSay and CanNotSearch would silently trade values.
        dest.writeInt(this.SelectImage);
        dest.writeString(this.HeadImage);
        dest.writeString(this.Name);
        dest.writeString(this.EasyName);
        dest.writeString(this.Number);
        dest.writeTypedList(this.MemberList);
        dest.writeTypedList(this.AdminList);
        dest.writeByte(this.AllowMemberInvite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowJoinFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowSay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CanNotSearch ? (byte) 1 : (byte) 0);
        // Slience is written before SlienceID, matching the last two reads in the Parcel
        // constructor.
        dest.writeByte(this.Slience ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.SlienceID);
    }

    public static final Creator<SCCreatePublicGroupModel> CREATOR = new Creator<SCCreatePublicGroupModel>() {
        @Override
        public SCCreatePublicGroupModel createFromParcel(Parcel source) {
            return new SCCreatePublicGroupModel(source);
        }

        @Override
        public SCCreatePublicGroupModel[] newArray(int size) {
            return new SCCreatePublicGroupModel[size];
        }
    };
}
