/*
 * Holds the latest chat message of a conversation, together with its sender, target and target
 * kind, message kind, IM id and JSON body, and the friend or group it belongs to. It extends
 * SCEntityBaseBean and parcels itself in two stages. The base class writes and reads its own
 * fields first, then this class appends its own in a fixed order that the Parcel constructor
 * mirrors. Nested beans go through writeParcelable and are read back with their own class loaders.
 * The Integer fields use writeValue so that null survives the trip.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCLastChatMsgBean extends com.talnelio.base.data.bean.SCEntityBaseBean {
    /**
     * 最新聊天消息
     */
    private SCChatMessageBean ChatMessage;
    public SCChatMessageBean getChatMessage() { return ChatMessage; }
    public void setChatMessage(SCChatMessageBean ChatMessage) { this.ChatMessage = ChatMessage; }
    /**
     * 所属项目,企业Id,个人用户Id(来源)
     */
    private String FromId;
    public String getFromId() { return FromId; }
    public void setFromId(String FromId) { this.FromId = FromId; }
    /**
     * 项目编号,企业编号(来源)
     */
    private String FromEnterpriseId;
    public String getFromEnterpriseId() { return FromEnterpriseId; }
    public void setFromEnterpriseId(String FromEnterpriseId) { this.FromEnterpriseId = FromEnterpriseId; }
    /**
     * 项目,企业标志名
     */
    private String FromNames;
    public String getFromNames() { return FromNames; }
    public void setFromNames(String FromNames) { this.FromNames = FromNames; }
    /**
     * 目标类型 0 个人 1 企业 2 项目 3 店铺 4 商品
     */
    private Integer TargetType;
    /**
     * Boxed Integer, so it may be null when the source data leaves it out; callers comparing it
     * with an int must check for null first.
     */
    public Integer getTargetType() { return TargetType; }
    public void setTargetType(Integer TargetType) { this.TargetType = TargetType; }
    /**
     * 当前目标标志
     */
    private String Target;
    public String getTarget() { return Target; }
    public void setTarget(String Target) { this.Target = Target; }
    /**
     * 目标编号
     */
    private String TargetEnterpriseId;
    public String getTargetEnterpriseId() { return TargetEnterpriseId; }
    public void setTargetEnterpriseId(String TargetEnterpriseId) { this.TargetEnterpriseId = TargetEnterpriseId; }
    /**
     * 消息类型 0 文本 1 图文 2 视音频 3 活动 4 位置 5 好友资料 99 绑定匹配消息
     */
    private Integer MessageType;
    public Integer getMessageType() { return MessageType; }
    public void setMessageType(Integer MessageType) { this.MessageType = MessageType; }
    /**
     * IM消息Id
     */
    private String MsgId;
    public String getMsgId() { return MsgId; }
    public void setMsgId(String MsgId) { this.MsgId = MsgId; }
    /**
     * 消息明细,JSON格式
     */
    private String Body;
    public String getBody() { return Body; }
    public void setBody(String Body) { this.Body = Body; }
    /**
     * 聊天用户
     */
    private com.talnelio.base.data.bean.SCIMUserBean FriendInfo;
    public com.talnelio.base.data.bean.SCIMUserBean getFriendInfo() { return FriendInfo; }
    public void setFriendInfo(com.talnelio.base.data.bean.SCIMUserBean FriendInfo) { this.FriendInfo = FriendInfo; }
    /**
     * 聊天群组
     */
    private com.talnelio.base.data.bean.SCGroupBean GroupInfo;
    public com.talnelio.base.data.bean.SCGroupBean getGroupInfo() { return GroupInfo; }
    public void setGroupInfo(com.talnelio.base.data.bean.SCGroupBean GroupInfo) { this.GroupInfo = GroupInfo; }
    /**
     * 构造函数
     */
    public SCLastChatMsgBean() {
        super();
    }

    /**
     * 序列化方法
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class must write first because the Parcel constructor calls super(in) before
        // reading anything here, so the base fields sit at the front of the stream.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.ChatMessage, flags);
        dest.writeString(this.FromId);
        dest.writeString(this.FromEnterpriseId);
        dest.writeString(this.FromNames);
        // writeValue puts a type tag before the number, which lets a null Integer be written and
        // read back as null; writeInt would need a non-null value.
        dest.writeValue(this.TargetType);
        dest.writeString(this.Target);
        dest.writeString(this.TargetEnterpriseId);
        dest.writeValue(this.MessageType);
        dest.writeString(this.MsgId);
        dest.writeString(this.Body);
        dest.writeParcelable(this.FriendInfo, flags);
        dest.writeParcelable(this.GroupInfo, flags);
    }

    /**
     * Mirrors writeToParcel value for value. readValue returns the boxed value or null, and the
     * cast matches the Integer written there.
     */
    protected SCLastChatMsgBean(Parcel in) {
        super(in);
        // readParcelable needs a class loader that can see the nested type, and it returns null
        // when the writer stored a null ChatMessage.
        this.ChatMessage = in.readParcelable(SCChatMessageBean.class.getClassLoader());
        this.FromId = in.readString();
        this.FromEnterpriseId = in.readString();
        this.FromNames = in.readString();
        this.TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Target = in.readString();
        this.TargetEnterpriseId = in.readString();
        this.MessageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.MsgId = in.readString();
        this.Body = in.readString();
        this.FriendInfo = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.GroupInfo = in.readParcelable(SCGroupBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared on this class so that unparceling builds a SCLastChatMsgBean, not the base class.
     */
    public static final Parcelable.Creator<SCLastChatMsgBean> CREATOR = new Parcelable.Creator<SCLastChatMsgBean>() {
        @Override
        public SCLastChatMsgBean createFromParcel(Parcel source) {
            return new SCLastChatMsgBean(source);
        }

        @Override
        public SCLastChatMsgBean[] newArray(int size) {
            return new SCLastChatMsgBean[size];
        }
    };
}
