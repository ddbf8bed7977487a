/*
 * Carries the extra metadata attached to a chat message: the sender and the sender's enterprise
 * identity, the target's identity and kind, the group kind and member ids, the message kind, the
 * IM key, keywords and time. The object travels between components only as an Android Parcel. The
 * Parcel constructor and writeToParcel read and write the same eighteen values in the same order,
 * and CREATOR rebuilds instances from that stream. The only constructor shown takes a Parcel, so
 * the setters adjust an instance after it has been read.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 消息附加信息
 */
public class SCLBSExtraBean implements Parcelable {
    private String Id;//Id
    private String ConversationId;//会话Id
    private String FromId;//员工,会员Id(来源)
    private String FromName;//员工,会员名(来源)
    private String FromHeadImg;//员工,会员头像(来源)
    private String FromCertifyId;//企业Id(来源)
    private String FromCertifyName;//企业名(来源)
    private String FromCertifyHeadImg;//企业头像(来源)

    private String TargetId;//目标Id
    private String TargetName;//目标名称
    private String TargetHeadImg;//目标头像
    /**
     * Being a primitive int written with writeInt, an unset value is 0, so it reads back as the
     * first target kind rather than as missing.
     */
    private int TargetType;//目标类型 0 员工,会员 1 企业

    private int GType;//群组类型
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through the Parcel
     * as null, not as an empty list.
     */
    private ArrayList<String> GMembers;//群成员

    private int MessageType;//消息类型
    private String ImKey;//IM key
    private String Keywords;//关键字

    private String MsgTime;//消息时间

    /**
     * Reads the values in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so adding, removing or reordering a field here without the same change in
     * writeToParcel shifts every later read onto the wrong value.
     */
    protected SCLBSExtraBean(Parcel in) {
        Id = in.readString();
        ConversationId = in.readString();
        FromId = in.readString();
        FromName = in.readString();
        FromHeadImg = in.readString();
        FromCertifyId = in.readString();
        FromCertifyName = in.readString();
        FromCertifyHeadImg = in.readString();
        TargetId = in.readString();
        TargetName = in.readString();
        TargetHeadImg = in.readString();
        TargetType = in.readInt();
        GType = in.readInt();
        GMembers = in.createStringArrayList();
        MessageType = in.readInt();
        ImKey = in.readString();
        Keywords = in.readString();
        MsgTime = in.readString();
    }

    /**
     * Used by the Android framework to rebuild single instances and arrays of this type when it
     * unparcels them, for example from an Intent extra.
     */
    public static final Creator<SCLBSExtraBean> CREATOR = new Creator<SCLBSExtraBean>() {
        @Override
        public SCLBSExtraBean createFromParcel(Parcel in) {
            return new SCLBSExtraBean(in);
        }

        @Override
        public SCLBSExtraBean[] newArray(int size) {
            return new SCLBSExtraBean[size];
        }
    };

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public String getFromHeadImg() {
        return FromHeadImg;
    }

    public void setFromHeadImg(String fromHeadImg) {
        FromHeadImg = fromHeadImg;
    }

    public String getFromCertifyId() {
        return FromCertifyId;
    }

    public void setFromCertifyId(String fromCertifyId) {
        FromCertifyId = fromCertifyId;
    }

    public String getFromCertifyName() {
        return FromCertifyName;
    }

    public void setFromCertifyName(String fromCertifyName) {
        FromCertifyName = fromCertifyName;
    }

    public String getFromCertifyHeadImg() {
        return FromCertifyHeadImg;
    }

    public void setFromCertifyHeadImg(String fromCertifyHeadImg) {
        FromCertifyHeadImg = fromCertifyHeadImg;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public String getTargetHeadImg() {
        return TargetHeadImg;
    }

    public void setTargetHeadImg(String targetHeadImg) {
        TargetHeadImg = targetHeadImg;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    public int getGType() {
        return GType;
    }

    public void setGType(int GType) {
        this.GType = GType;
    }

    /**
     * Returns the stored list reference typed as Object, so callers need a cast to
     * ArrayList<String> to use it as a list.
     */
    public Object getGMembers() {
        return GMembers;
    }

    public void setGMembers(ArrayList<String> GMembers) {
        this.GMembers = GMembers;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    /**
     * 0 means the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be appended here and read at the same position in the Parcel constructor.
     * The flags argument is not needed because every value is a String, an int or a String list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Id);
        parcel.writeString(ConversationId);
        parcel.writeString(FromId);
        parcel.writeString(FromName);
        parcel.writeString(FromHeadImg);
        parcel.writeString(FromCertifyId);
        parcel.writeString(FromCertifyName);
        parcel.writeString(FromCertifyHeadImg);
        parcel.writeString(TargetId);
        parcel.writeString(TargetName);
        parcel.writeString(TargetHeadImg);
        parcel.writeInt(TargetType);
        parcel.writeInt(GType);
        parcel.writeStringList(GMembers);
        parcel.writeInt(MessageType);
        parcel.writeString(ImKey);
        parcel.writeString(Keywords);
        parcel.writeString(MsgTime);
    }
}
