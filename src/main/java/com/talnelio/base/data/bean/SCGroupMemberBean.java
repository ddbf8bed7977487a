/*
 * Describes one friend entry used by group chat screens: owner and friend ids, the friend's
 * enterprise id, a record id, an optional remark name and the friend's full user object. It is a
 * plain Parcelable, and writeToParcel and the Parcel constructor handle its six fields in the same
 * fixed order.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群聊界面使用 好友信息实体类
 */
public class SCGroupMemberBean implements Parcelable {

    private String UserId;
    private String FriendId;
    private String BelongFriendEnterprise;
    private String Id;
    //备注名称
    private String RemarkName;
    /**
     * Item一行显示的信息
     */
    private SCIMUserBean FriendObj;

    public String getBelongFriendEnterprise() {
        return BelongFriendEnterprise;
    }

    public void setBelongFriendEnterprise(String belongFriendEnterprise) {
        BelongFriendEnterprise = belongFriendEnterprise;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFriendId() {
        return FriendId;
    }

    public void setFriendId(String friendId) {
        FriendId = friendId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public SCIMUserBean getFriendObj() {
        return FriendObj;
    }

    public void setFriendObj(SCIMUserBean friendObj) {
        FriendObj = friendObj;
    }

    public SCGroupMemberBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because values are read back by
        // position and carry no field names.
        dest.writeString(this.UserId);
        dest.writeString(this.FriendId);
        dest.writeString(this.BelongFriendEnterprise);
        dest.writeString(this.Id);
        dest.writeString(this.RemarkName);
        dest.writeParcelable(this.FriendObj, flags);
    }

    protected SCGroupMemberBean(Parcel in) {
        this.UserId = in.readString();
        this.FriendId = in.readString();
        this.BelongFriendEnterprise = in.readString();
        this.Id = in.readString();
        this.RemarkName = in.readString();
        // FriendObj may be absent: writeParcelable stores a null marker and readParcelable returns
        // null for it.
        this.FriendObj = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCGroupMemberBean> CREATOR = new Parcelable.Creator<SCGroupMemberBean>() {
        @Override
        public SCGroupMemberBean createFromParcel(Parcel source) {
            return new SCGroupMemberBean(source);
        }

        @Override
        public SCGroupMemberBean[] newArray(int size) {
            return new SCGroupMemberBean[size];
        }
    };
}
