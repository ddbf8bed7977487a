/*
 * Parcelable holder for message metadata. It holds message and conversation IDs, sender details
 * with a second set of certify fields, target details and type, a group type with member IDs, a
 * message type, a key, keywords and a time string. Values enter and leave only through plain
 * accessors. writeToParcel and the Parcel constructor walk the parceled fields in one fixed order,
 * and CREATOR connects them to Android's Parcel machinery.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SCExtraBean implements Parcelable {

    /**
     * Leaves the strings and the member list null and the int fields at 0 until setters fill them.
     */
    public SCExtraBean() {
    }


    public int getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(int sendStatus) {
        SendStatus = sendStatus;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    private int SendStatus;
    private String Id;
    private String ConversationId;
    private String FromId;
    private String FromName;
    private String FromHeadImg;
    private String FromCertifyId;
    private String FromCertifyName;
    private String FromCertifyHeadImg;
    private String TargetId;
    private String TargetName;
    private String TargetHeadImg;
    /**
     * TargetType, GType and MessageType are primitive ints, so an unset value reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int TargetType;
    private int GType;
    /**
     * The list is held by reference: getGMembers hands out and setGMembers keeps the caller's own
     * list, so later changes on either side show up in this bean and in what gets parceled.
     */
    private ArrayList<String> GMembers;
    private int MessageType;
    private String ImKey;
    private String Keywords;
    /**
     * MsgTime is stored as a string, so any parsing into a time value happens outside this bean.
     */
    private String MsgTime;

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

    public ArrayList<String> getGMembers() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.ConversationId);
        dest.writeString(this.FromId);
        dest.writeString(this.FromName);
        dest.writeString(this.FromHeadImg);
        dest.writeString(this.FromCertifyId);
        dest.writeString(this.FromCertifyName);
        dest.writeString(this.FromCertifyHeadImg);
        dest.writeString(this.TargetId);
        dest.writeString(this.TargetName);
        dest.writeString(this.TargetHeadImg);
        // The ints go through writeInt with no null tag, which matches their primitive fields.
        dest.writeInt(this.TargetType);
        dest.writeInt(this.GType);
        // writeStringList writes a count and then each string. A null GMembers is written as -1
        // and createStringArrayList reads that back as null, while an empty list comes back as an
        // empty list.
        dest.writeStringList(this.GMembers);
        dest.writeInt(this.MessageType);
        dest.writeString(this.ImKey);
        dest.writeString(this.Keywords);
        dest.writeString(this.MsgTime);
    }

    /**
     * Reads in writeToParcel's order: eleven strings, then TargetType, GType, the member list and
     * MessageType, then ImKey, Keywords and MsgTime. A new parceled field must go at the same
     * position in both methods, or every later value shifts.
     */
    protected SCExtraBean(Parcel in) {
        this.Id = in.readString();
        this.ConversationId = in.readString();
        this.FromId = in.readString();
        this.FromName = in.readString();
        this.FromHeadImg = in.readString();
        this.FromCertifyId = in.readString();
        this.FromCertifyName = in.readString();
        this.FromCertifyHeadImg = in.readString();
        this.TargetId = in.readString();
        this.TargetName = in.readString();
        this.TargetHeadImg = in.readString();
        this.TargetType = in.readInt();
        this.GType = in.readInt();
        this.GMembers = in.createStringArrayList();
        this.MessageType = in.readInt();
        this.ImKey = in.readString();
        this.Keywords = in.readString();
        this.MsgTime = in.readString();
    }

    /**
     * Android's Parcel code looks up this static field by the name CREATOR to rebuild an
     * SCExtraBean, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SCExtraBean> CREATOR = new Parcelable.Creator<SCExtraBean>() {
        @Override
        public SCExtraBean createFromParcel(Parcel source) {
            return new SCExtraBean(source);
        }

        @Override
        public SCExtraBean[] newArray(int size) {
            return new SCExtraBean[size];
        }
    };
}
