/*
 * Conversation summary built on SCEntityBaseBean. It holds sender and target ids, names and
 * avatars, a Type code, the last message and a list of latest messages as SCMessage entities. It
 * moves between components as a Parcelable. The base fields are written first and this class's
 * fields follow in a fixed order that the Parcel constructor reads back.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;

import com.talnelio.base.db.entity.SCMessage;

import java.util.ArrayList;

public class SCConversationBean extends SCEntityBaseBean {

    /**
     * FromId :   $发送方ID$
     * FromName :   $发送方名称$
     * FromHeadImg :    $发送方头像$
     * TargetId :   $接收方ID$
     * TargetName :    $接收方名称$
     * TargetHeadImg :    $接收方头像$
     * Type : 0  $接收方类型$
     */

    private String FromId;
    private String FromName;
    private String FromHeadImg;
    private String TargetId;
    private String TargetName;
    private String TargetHeadImg;
    private Integer Type;
    /**
     * LastMsg is a separate reference from LatestMsgs, and nothing here keeps it equal to any
     * element of the list.
     */
    private SCMessage LastMsg;
    private ArrayList<SCMessage> LatestMsgs;

    public ArrayList<SCMessage> getLatestMsgs() {
        return LatestMsgs;
    }

    public void setLatestMsgs(ArrayList<SCMessage> latestMsgs) {
        LatestMsgs = latestMsgs;
    }

    public SCMessage getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(SCMessage lastMsg) {
        LastMsg = lastMsg;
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

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public SCConversationBean() {
    }

    /**
     * The SCMessage values are parceled inline. LastMsg goes through writeParcelable, and
     * LatestMsgs through writeTypedList, which writes a count followed by each element's own
     * writeToParcel output.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.FromId);
        dest.writeString(this.FromName);
        dest.writeString(this.FromHeadImg);
        dest.writeString(this.TargetId);
        dest.writeString(this.TargetName);
        dest.writeString(this.TargetHeadImg);
        dest.writeValue(this.Type);
        dest.writeParcelable(this.LastMsg, flags);
        dest.writeTypedList(this.LatestMsgs);
    }

    protected SCConversationBean(Parcel in) {
        super(in);
        this.FromId = in.readString();
        this.FromName = in.readString();
        this.FromHeadImg = in.readString();
        this.TargetId = in.readString();
        this.TargetName = in.readString();
        this.TargetHeadImg = in.readString();
        this.Type = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads LastMsg with SCMessage's class loader and rebuilds the list through
        // SCMessage.CREATOR. A null list written by writeTypedList comes back as null rather than
        // empty.
        this.LastMsg = in.readParcelable(SCMessage.class.getClassLoader());
        this.LatestMsgs = in.createTypedArrayList(SCMessage.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Platform factory that delegates to the protected Parcel constructor.
     */
    public static final Creator<SCConversationBean> CREATOR = new Creator<SCConversationBean>() {
        @Override
        public SCConversationBean createFromParcel(Parcel source) {
            return new SCConversationBean(source);
        }

        @Override
        public SCConversationBean[] newArray(int size) {
            return new SCConversationBean[size];
        }
    };
}
