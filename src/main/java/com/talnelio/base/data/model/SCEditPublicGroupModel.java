/*
 * Holds the editable state of a public group's settings as an Android Parcelable: the group bean,
 * the selected image, profile strings, member and admin lists, five permission flags and a list of
 * member IDs for the muted state. Setters store references as given and getters return them
 * unchanged, so the lists stay shared with the caller. writeToParcel and the protected Parcel
 * constructor behind CREATOR move the fields in one fixed order, which both must keep.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCEditPublicGroupModel implements Parcelable {

    /**
     * 群组数据
     */
    private SCGroupBean Data;
    /**
     * 是否允许成员邀请
     */
    private boolean AllowMemberInvite = false;
    /**
     * 是否允许自由加入
     */
    private boolean AllowJoinFree = false;
    /**
     * 是否允许发言
     */
    private boolean AllowSay = false;
    /**
     * 是否不可被搜索
     */
    private boolean CanNotSearch = false;
    /**
     * 是否禁言
     */
    private boolean Slience = false;
    /**
     * 禁言成员ID
     */
    private ArrayList<String> SlienceID=new ArrayList<>();
    /**
     * 选择的图片
     */
    public int SelectImage = -1;
    /**
     * ID
     */
    private String Id;
    /**
     * 头像
     */
    private String HeadImage;
    /**
     * 企业名称
     */
    private String Name;
    /**
     * 简称
     */
    private String EasyName;
    /**
     * 企业账号
     */
    private String Number;
    /**
     * 企业成员
     */
    private ArrayList<SCIMUserBean> MemberList = new ArrayList<>();
    /**
     * 管理员
     */
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();


    /**
     * Data may be null, and readParcelable returns null for a null written at 857.
     */
    public SCGroupBean getData() {
        return Data;
    }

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

    /**
     * CanNotSearch is the negated sense: true marks the group as not searchable.
     */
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

    /**
     * Returns the live ID list; it starts empty and is written last in the parcel.
     */
    public ArrayList<String> getSlienceID() {
        return SlienceID;
    }

    public void setSlienceID(ArrayList<String> slienceID) {
        SlienceID = slienceID;
    }

    public void setData(SCGroupBean data) {
        Data = data;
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

    /**
     * SelectImage is also a public field, so it can change without this setter; it starts at -1.
     */
    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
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



    /**
     * Leaves defaults in place: false flags, empty lists, SelectImage at -1 and null strings and
     * Data.
     */
    public SCEditPublicGroupModel() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are placed in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout and must match the reads in the Parcel
        // constructor one for one.
        dest.writeParcelable(this.Data, flags);
        dest.writeInt(this.SelectImage);
        dest.writeString(this.HeadImage);
        dest.writeString(this.Name);
        dest.writeString(this.EasyName);
        dest.writeString(this.Number);
        dest.writeString(this.Id);
        dest.writeTypedList(this.MemberList);
        dest.writeTypedList(this.AdminList);
        // Each flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.AllowMemberInvite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowJoinFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowSay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CanNotSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Slience ? (byte) 1 : (byte) 0);
        // writeStringList records the count first, so a null list is read back as null rather than
        // empty.
        dest.writeStringList(this.SlienceID);
    }

    protected SCEditPublicGroupModel(Parcel in) {
        // Reads Data with SCGroupBean's class loader so the stored class name resolves.
        this.Data = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.SelectImage = in.readInt();
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        this.Id = in.readString();
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        // Any nonzero byte reads back as true.
        this.AllowMemberInvite = in.readByte() != 0;
        this.AllowJoinFree = in.readByte() != 0;
        this.AllowSay = in.readByte() != 0;
        this.CanNotSearch = in.readByte() != 0;
        this.Slience = in.readByte() != 0;
        // createStringArrayList builds a new list, replacing the empty one from the field
        // initializer.
        this.SlienceID = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR to rebuild the model, and createFromParcel delegates to
     * the protected constructor.
     */
    public static final Creator<SCEditPublicGroupModel> CREATOR = new Creator<SCEditPublicGroupModel>() {
        @Override
        public SCEditPublicGroupModel createFromParcel(Parcel source) {
            return new SCEditPublicGroupModel(source);
        }

        @Override
        public SCEditPublicGroupModel[] newArray(int size) {
            return new SCEditPublicGroupModel[size];
        }
    };
}
