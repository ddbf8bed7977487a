/*
 * Gathers the data shown for a public group, its picture, names, number and id, the group bean,
 * member and admin lists, five boolean settings and a list of string ids, and flattens all of it
 * into a Parcel. writeToParcel and the protected Parcel constructor handle the same fifteen fields
 * in one fixed order. A Parcel has no field names, so adding or moving a field needs the same
 * change on both sides or every later read shifts.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCShowPublicGroupModel implements Parcelable {


    private String HeadImage;
    private String Name;
    private String EasyName;
    private String Number;
    private String Id;
    private boolean ShowMember;
    private SCGroupBean Data;

    /**
     * Unlike SlienceID these two lists have no initializer, so they stay null until set; the
     * typed-list calls write a null list and read it back as null.
     */
    private ArrayList<SCIMUserBean> MemberList;
    private ArrayList<SCIMUserBean> AdminList;
    /**
     * These five flags start false and are each stored in the Parcel as one byte.
     */
    private boolean AllowMemberInvite = false;
    private boolean AllowJoinFree = false;
    private boolean AllowSay = false;
    private boolean CanNotSearch = false;
    private boolean Slience = false;
    /**
     * Starts empty; writeStringList and createStringArrayList also keep a null here as null.
     */
    private ArrayList<String> SlienceID = new ArrayList<>();

    public boolean isAllowMemberInvite() {
        return AllowMemberInvite;
    }

    public void setAllowMemberInvite(boolean allowMemberInvite) {
        AllowMemberInvite = allowMemberInvite;
    }

    public boolean isAllowJoinFree() {
        return AllowJoinFree;
    }

    public void setAllowJoinFree(boolean allowJoinFree) {
        AllowJoinFree = allowJoinFree;
    }

    public boolean isAllowSay() {
        return AllowSay;
    }

    public void setAllowSay(boolean allowSay) {
        AllowSay = allowSay;
    }

    public boolean isCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    public boolean isSlience() {
        return Slience;
    }

    public void setSlience(boolean slience) {
        Slience = slience;
    }

    public ArrayList<String> getSlienceID() {
        return SlienceID;
    }

    public void setSlienceID(ArrayList<String> slienceID) {
        SlienceID = slienceID;
    }

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }

    public boolean isShowMember() {
        return ShowMember;
    }

    public void setShowMember(boolean showMember) {
        ShowMember = showMember;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public ArrayList<SCIMUserBean> getMemberList() {
        return MemberList;
    }

    public void setMemberList(ArrayList<SCIMUserBean> memberList) {
        MemberList = memberList;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEasyName() {
        return EasyName;
    }

    public void setEasyName(String easyName) {
        EasyName = easyName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }


    public SCShowPublicGroupModel() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HeadImage);
        dest.writeString(this.Name);
        dest.writeString(this.EasyName);
        dest.writeString(this.Number);
        dest.writeString(this.Id);
        // Booleans go out as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.ShowMember ? (byte) 1 : (byte) 0);
        // A null Data is written as an absent Parcelable and comes back as null.
        dest.writeParcelable(this.Data, flags);
        dest.writeTypedList(this.MemberList);
        dest.writeTypedList(this.AdminList);
        dest.writeByte(this.AllowMemberInvite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowJoinFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowSay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CanNotSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Slience ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.SlienceID);
    }

    protected SCShowPublicGroupModel(Parcel in) {
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        this.Id = in.readString();
        // Reads the byte written for ShowMember; it must come right after Id and before Data to
        // match the writer.
        this.ShowMember = in.readByte() != 0;
        // The SCGroupBean class loader is used to find the bean's CREATOR from the class name
        // stored in the Parcel.
        this.Data = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AllowMemberInvite = in.readByte() != 0;
        this.AllowJoinFree = in.readByte() != 0;
        this.AllowSay = in.readByte() != 0;
        this.CanNotSearch = in.readByte() != 0;
        this.Slience = in.readByte() != 0;
        // Rebuilds the list from the count and strings written by writeStringList, so for the list
        // ["a","b"] it reads 2 and then each string.
        this.SlienceID = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SCShowPublicGroupModel> CREATOR = new Parcelable.Creator<SCShowPublicGroupModel>() {
        @Override
        public SCShowPublicGroupModel createFromParcel(Parcel source) {
            return new SCShowPublicGroupModel(source);
        }

        @Override
        public SCShowPublicGroupModel[] newArray(int size) {
            return new SCShowPublicGroupModel[size];
        }
    };

    /**
     * Returns 0, declaring no special objects such as file descriptors in the flattened contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
