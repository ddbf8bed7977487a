/*
 * Describes a user with number, type, member and enterprise details, status, business info,
 * contact type and avatar path. It also serves as the IUser shown by the IMUI message list. For
 * that list, SCRowDataBean.getFromUser fills only Member and HeadImgUrl. getDisplayName and
 * getAvatarFilePath read those two fields directly, so an instance handed to the list needs both
 * set. Parceling builds on SCEntityBaseBean: the base writes and reads its part first, then this
 * class handles its own fields in one fixed order.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IUser;

import com.talnelio.base.util.SCAlgorithm;

/**
 * 用户信息
 */
public class SCUserBean extends SCEntityBaseBean implements IUser {
    /**
     * 用户编号
     */
    private Integer Number;
    /**
     * 用户编号字符串
     */
    private String NumberString;

    /**
     * 用户类型，默认0
     */
    private Integer Type = 0;

    /**
     * 个人信息
     */
    private SCMemberBean Member;
    /**
     * 企业信息
     */
    private SCEnterpriseBean Enterprise;
    /**
     * 状态
     */
    private Integer Status;

    /**
     * 交易主营信息
     */
    private SCBusinessInfoWrapBean Business;



    /**
     * 联系类型
     */
    private Integer ContactType;

    /**
     * 头像路径
     */
    private String HeadImgUrl;

    public SCMemberBean getMember() {
        return Member;
    }

    public void setMember(SCMemberBean member) {
        Member = member;
    }

    public SCEnterpriseBean getEnterprise() {
        return Enterprise;
    }

    public void setEnterprise(SCEnterpriseBean enterprise) {
        Enterprise = enterprise;
    }

    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer number) {
        Number = number;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public SCBusinessInfoWrapBean getBusiness() {
        return Business;
    }

    public void setBusiness(SCBusinessInfoWrapBean business) {
        Business = business;
    }



    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    @Override
    public String getDisplayName() {
        // Member must be non-null here; the name comes straight from SCMemberBean.
        return Member.getUserName();
    }

    @Override
    public String getAvatarFilePath() {
        // Absolute http or https URLs are returned unchanged. Any other value, such as the
        // suffixed paths SCRowDataBean builds, goes through SCAlgorithm.GetThumbPath. HeadImgUrl
        // must not be null.
        if (HeadImgUrl.startsWith("http://") || HeadImgUrl.startsWith("https://")) {
            return HeadImgUrl;
        } else {
            return SCAlgorithm.GetThumbPath(HeadImgUrl);
        }
    }

    public SCUserBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) in the Parcel constructor consumes them before
        // this class reads its own.
        super.writeToParcel(dest, flags);
        // Integer fields use writeValue so null survives the round trip; nested beans use
        // writeParcelable and are read back with their own class loaders.
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeValue(this.Type);
        dest.writeParcelable(this.Member, flags);
        dest.writeParcelable(this.Enterprise, flags);
        dest.writeValue(this.Status);
        dest.writeParcelable(this.Business, flags);
        dest.writeString(this.HeadImgUrl);
        dest.writeValue(this.ContactType);
    }

    protected SCUserBean(Parcel in) {
        super(in);
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.NumberString = in.readString();
        // The default Type of 0 holds only for the no-argument constructor; here Type takes
        // whatever was parceled, null included.
        this.Type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Member = in.readParcelable(SCMemberBean.class.getClassLoader());
        this.Enterprise = in.readParcelable(SCEnterpriseBean.class.getClassLoader());
        this.Status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Business = in.readParcelable(SCBusinessInfoWrapBean.class.getClassLoader());
        this.HeadImgUrl = in.readString();
        this.ContactType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCUserBean> CREATOR = new Parcelable.Creator<SCUserBean>() {
        @Override
        public SCUserBean createFromParcel(Parcel source) {
            return new SCUserBean(source);
        }

        @Override
        public SCUserBean[] newArray(int size) {
            return new SCUserBean[size];
        }
    };
}
