/*
 * Holds one request from a sending member to a receiving member, which may also point at a group.
 * It keeps both members as ids and as optional user objects, the two sides' enterprise ids, the
 * request and reply text, and nullable type, processed and agreed values. Instances are moved as a
 * Parcelable. writeToParcel lets SCEntityBaseBean write its part first and then appends this
 * class's fields. The Parcel constructor reads them back in exactly that order, so the two lists
 * must always change together.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友申请模型
 */
public class SCFriendApplyBean extends SCEntityBaseBean {

    /**
     * Id of the requesting member. MemberFrom carries the full user object for the same side, and
     * the two are parceled independently, so either may be null while the other is set.
     */
    private String MemberIDFrom;
    private SCIMUserBean MemberFrom;

    private String MemberIDTo;
    private SCIMUserBean MemberTo;

    private String GroupID;
    private SCGroupBean Group;

    /**
     * 请求方所属的企业ID
     */
    private String FromBelongEnterprise;
    /**
     * 被请求方所属的企业ID
     */
    private String ToBelongEnterprise;

    /**
     * 申请内容
     */
    private String ApplyContent;
    /**
     * 回复内容
     */
    private String ReplyCoutent;
    /**
     * 申请类型
     */
    private Integer ApplyType;
    /**
     * 是否已经处理
     */
    private Boolean IsProcess;

    /**
     * 是否通过
     */
    private Boolean IsAgree;

    public String getMemberIDFrom() {
        return MemberIDFrom;
    }

    public void setMemberIDFrom(String memberIDFrom) {
        MemberIDFrom = memberIDFrom;
    }

    public SCIMUserBean getMemberFrom() {
        return MemberFrom;
    }

    public void setMemberFrom(SCIMUserBean memberFrom) {
        MemberFrom = memberFrom;
    }

    public String getMemberIDTo() {
        return MemberIDTo;
    }

    public void setMemberIDTo(String memberIDTo) {
        MemberIDTo = memberIDTo;
    }

    public SCIMUserBean getMemberTo() {
        return MemberTo;
    }

    public void setMemberTo(SCIMUserBean memberTo) {
        MemberTo = memberTo;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }

    public String getFromBelongEnterprise() {
        return FromBelongEnterprise;
    }

    public void setFromBelongEnterprise(String fromBelongEnterprise) {
        FromBelongEnterprise = fromBelongEnterprise;
    }

    public String getToBelongEnterprise() {
        return ToBelongEnterprise;
    }

    public void setToBelongEnterprise(String toBelongEnterprise) {
        ToBelongEnterprise = toBelongEnterprise;
    }

    public String getApplyContent() {
        return ApplyContent;
    }

    public void setApplyContent(String applyContent) {
        ApplyContent = applyContent;
    }

    public String getReplyCoutent() {
        return ReplyCoutent;
    }

    public void setReplyCoutent(String replyCoutent) {
        ReplyCoutent = replyCoutent;
    }

    public Integer getApplyType() {
        return ApplyType;
    }

    public void setApplyType(Integer applyType) {
        ApplyType = applyType;
    }

    /**
     * The getter and setter names drop the Is prefix of the field. The Boolean stays null when no
     * state was set.
     */
    public Boolean getProcess() {
        return IsProcess;
    }

    public void setProcess(Boolean process) {
        IsProcess = process;
    }

    public Boolean getAgree() {
        return IsAgree;
    }

    public void setAgree(Boolean agree) {
        IsAgree = agree;
    }

    public SCFriendApplyBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first because the Parcel constructor calls super(in) before
        // reading anything here. A parcel is read strictly by position, so the base part must come
        // before these fields on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.MemberIDFrom);
        dest.writeParcelable(this.MemberFrom, flags);
        dest.writeString(this.MemberIDTo);
        dest.writeParcelable(this.MemberTo, flags);
        dest.writeString(this.GroupID);
        dest.writeParcelable(this.Group, flags);
        dest.writeString(this.FromBelongEnterprise);
        dest.writeString(this.ToBelongEnterprise);
        dest.writeString(this.ApplyContent);
        dest.writeString(this.ReplyCoutent);
        // writeValue is used for the boxed Integer and Booleans so a null survives the round trip.
        // readValue below restores it with a cast, and nothing is unboxed.
        dest.writeValue(this.ApplyType);
        dest.writeValue(this.IsProcess);
        dest.writeValue(this.IsAgree);
    }

    protected SCFriendApplyBean(Parcel in) {
        // Reads mirror writeToParcel one for one. Adding or reordering a field on only one side
        // shifts every later read; for example, a string would be read where a parcelable was
        // written.
        super(in);
        this.MemberIDFrom = in.readString();
        // Nested beans are read with their own class's loader so that readParcelable can
        // instantiate the class name written by writeParcelable.
        this.MemberFrom = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.MemberIDTo = in.readString();
        this.MemberTo = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.GroupID = in.readString();
        this.Group = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.FromBelongEnterprise = in.readString();
        this.ToBelongEnterprise = in.readString();
        this.ApplyContent = in.readString();
        this.ReplyCoutent = in.readString();
        this.ApplyType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.IsProcess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsAgree = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a request, and newArray when a parcel holds an
     * array of them.
     */
    public static final Parcelable.Creator<SCFriendApplyBean> CREATOR = new Parcelable.Creator<SCFriendApplyBean>() {
        @Override
        public SCFriendApplyBean createFromParcel(Parcel source) {
            return new SCFriendApplyBean(source);
        }

        @Override
        public SCFriendApplyBean[] newArray(int size) {
            return new SCFriendApplyBean[size];
        }
    };
}
