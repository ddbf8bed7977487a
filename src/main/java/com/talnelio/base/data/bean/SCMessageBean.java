/*
 * Models one chat message for a list UI built on the imui IMessage interface, and also parcels
 * itself on top of SCEntityBaseBean. The routing fields decide the message's direction: getType
 * and getMessageStatus compare the sender ids with the current account's identity id to choose
 * between sent and received. Message content lives in JSON strings. getText, getMediaFilePath and
 * getDuration parse Body, and getFromUser parses the nested "extra" object inside RowData.
 * writeToParcel and the Parcel constructor move the base fields first, then the thirteen fields
 * declared here in one fixed order.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.blankj.utilcode.util.StringUtils;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.serialization.JKJson;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.shared.util.NetUtilKt;

import java.util.HashMap;

/**
 * 消息
 */
public class SCMessageBean extends SCEntityBaseBean implements IMessage {
    /**
     * 所属项目,企业Id,个人用户Id(来源)
     */
    private String FromId;
    public String getFromId() {
        return FromId;
    }

    public void setFromId(String FromId) {
        this.FromId = FromId;
    }
    /**
     * 所属企业,个人用户标志
     */
    private String FromCertifyId;
    public String getFromCertifyId() {
        return FromCertifyId;
    }

    public void setFromCertifyId(String FromCertifyId) {
        this.FromCertifyId = FromCertifyId;
    }
    /**
     * 目标类型 0 个人 1 企业 2 项目 3 店铺 4 商品
     */
    private Integer TargetType;
    public Integer getTargetType() {
        return TargetType;
    }

    public void setTargetType(Integer TargetType) {
        this.TargetType = TargetType;
    }
    /**
     * 目标标志
     */
    private String Target;

    public String getTarget() {
        return Target;
    }

    @Override
    public HashMap<String, String> getExtras() {
        // Always null, so the message list receives no extra key/value pairs.
        return null;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }
    /**
     * 目标所属标志
     */
    private String TargetId;
    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String TargetId) {
        this.TargetId = TargetId;
    }
    /**
     * 会话Id
     */
    private String ConversationId;
    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String ConversationId) {
        this.ConversationId = ConversationId;
    }
    /**
     * 消息类型 0 文本 1 图片 2 语音 3 表情 4 位置 5 活动 6 报名 7 好友 8 名片 9 收藏 10 现场分享 11 配置消息
     */
    private Integer MessageType;
    public Integer getMessageType() {
        return MessageType;
    }

    public void setMessageType(Integer MessageType) {
        this.MessageType = MessageType;
    }
    /**
     * 消息明细,JSON格式
     */
    private String Body;
    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
    }
    /**
     * HTML消息体
     */
    private String HTMLBody;
    public String getHTMLBody() {
        return HTMLBody;
    }

    public void setHTMLBody(String HTMLBody) {
        this.HTMLBody = HTMLBody;
    }
    /**
     * IM集成体
     */
    private String RowData;
    public String getRowData() {
        return RowData;
    }

    public void setRowData(String RowData) {
        this.RowData = RowData;
    }
    /**
     * IM KEY
     */
    private String ImKey;
    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String ImKey) {
        this.ImKey = ImKey;
    }
    /**
     * IM消息Id
     */
    private String MsgId;

    /**
     * There is no separate getter for this field; getMsgId below returns the entity id instead.
     * This value is read only by writeToParcel.
     */
    public void setMsgId(String MsgId) {
        this.MsgId = MsgId;
    }
    /**
     * 发送类型
     */
    private Integer SendType;

    public Integer getSendType() {
        return SendType;
    }

    public void setSendType(Integer sendType) {
        SendType = sendType;
    }

    public SCMessageBean() {
        super();
    }

    /**
     * 重载父类方法
     */

    @Override
    public String getMsgId() {
        // Returns the id held by SCEntityBaseBean, not the IM MsgId field, so the UI identifies
        // messages by entity id.
        return getId();
    }

    /**
     * Builds the sender shown in the UI from RowData. RowData's "extra" node is itself a JSON
     * string, so it is loaded into a second JKJson before FromName and FromHeadImg are read.
     */
    @Override
    public IUser getFromUser() {
        JKJson mJKJson=new JKJson();
        mJKJson.LoadString(RowData);
        JKJson mJKJs=new JKJson();
        mJKJs.LoadString(mJKJson.GetNodeText("extra"));
        // Only the user name and the head image are filled in; the name goes on a new SCMemberBean
        // attached as the user's member.
        SCUserBean mJKSysUser=new SCUserBean();
        SCMemberBean mManBean=new SCMemberBean();
        mManBean.setUserName(mJKJs.GetNodeText("FromName"));
        mJKSysUser.setMember(mManBean);
        String headImg = mJKJs.GetNodeText("FromHeadImg");
        // An empty head image or the literal text "null" selects a default picture under the image
        // base URL. Any TargetType other than 0 gets EnterpriseNoPic.png, and 0 gets
        // MemberNoPic.png. Example: headImg "null" with TargetType 1 gives the base URL followed
        // by EnterpriseNoPic.png. TargetType is unboxed here, so it must be set.
        if(StringUtils.isEmpty(headImg) || headImg.equals("null")){
            if(TargetType != 0){
                mJKSysUser.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt() + "EnterpriseNoPic.png");
            }else{
                mJKSysUser.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt() + "MemberNoPic.png");
            }
        }else{
            mJKSysUser.setHeadImgUrl(headImg);
        }
        return mJKSysUser;
    }
    
    @Override
    public String getTimeString() {
        // Returns the creation time kept by the base class unchanged.
        return getCreateOn();
    }
    
    @Override
    public int getType() {
        // A message counts as outgoing when TargetType is 0 and FromId equals the current identity
        // id, or TargetType is 1 and FromCertifyId does; any other TargetType always counts as
        // incoming. TargetType and MessageType are unboxed and the matching sender id is
        // dereferenced, so these must be set. The enum ordinal is returned as the int view type.
        // Example: TargetType 1, a matching FromCertifyId and MessageType 2 give SEND_VOICE's
        // ordinal.
        if((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID())) || (TargetType == 1 && FromCertifyId.equals(SCAccountManager.GetInstance().GetIdentityID()))){
            if(MessageType == 0){
                return IMessage.MessageType.SEND_TEXT.ordinal();
            }else if(MessageType == 1){
                return IMessage.MessageType.SEND_IMAGE.ordinal();
            }else if(MessageType == 2){
                return IMessage.MessageType.SEND_VOICE.ordinal();
            }else if(MessageType == 3){
                return IMessage.MessageType.SEND_TEXT.ordinal();
            }else if(MessageType == 4){
                return IMessage.MessageType.SEND_LOCATION.ordinal();
            }else{
                // Every MessageType not listed above, such as 5 and higher, falls to the custom
                // layout.
                return IMessage.MessageType.SEND_CUSTOM.ordinal();
            }
        }else{
            if(MessageType == 0){
                return IMessage.MessageType.RECEIVE_TEXT.ordinal();
            }else if(MessageType == 1){
                return IMessage.MessageType.RECEIVE_IMAGE.ordinal();
            }else if(MessageType == 2){
                return IMessage.MessageType.RECEIVE_VOICE.ordinal();
            }else if(MessageType == 3){
                return IMessage.MessageType.RECEIVE_TEXT.ordinal();
            }else if(MessageType == 4){
                return IMessage.MessageType.RECEIVE_LOCATION.ordinal();
            }else{
                return IMessage.MessageType.RECEIVE_CUSTOM.ordinal();
            }
        }
    }
    
    @Override
    public IMessage.MessageStatus getMessageStatus() {
        // Uses the same outgoing test as getType. A message is only ever reported as sent or
        // received successfully, never as in progress or failed.
        if((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID())) || (TargetType == 1 && FromCertifyId.equals(SCAccountManager.GetInstance().GetIdentityID()))){
            return IMessage.MessageStatus.SEND_SUCCEED;
        }else{
            return IMessage.MessageStatus.RECEIVE_SUCCEED;
        }
    }
    
    @Override
    public String getText() {
        // Returns the "content" node of the Body JSON; for voice messages this node holds Base64
        // audio rather than text.
        JKJson mJKJson=new JKJson();
        mJKJson.LoadString(Body);
        return mJKJson.GetNodeText("content");
    }
    
    @Override
    public String getMediaFilePath() {
        // The result depends on MessageType. Type 1 passes imageUri through
        // SCAlgorithm.GetThumbPath, type 2 writes the audio to a file and returns its path, and
        // type 4 returns the coordinates. Every other type returns the content node.
        JKJson mJKJson=new JKJson();
        mJKJson.LoadString(Body);
        if(MessageType == 1){
            return SCAlgorithm.GetThumbPath(mJKJson.GetNodeText("imageUri"));
        }else if(MessageType == 2){
            // A fresh GUID is generated on each call, so each call writes a new .amr file under
            // the public cache Music folder instead of reusing an earlier one.
            String mFilePath= JKFile.GetPublicCachePath()+"/Music/"+ JKRandom.MakeGUID()+".amr";
            // The content text is turned into bytes and Base64-decoded to get the raw audio that
            // is written to the file.
            byte[] mbBase64Decode= JKEncryption.Base64Decryptor(JKConvert.toByteArray(mJKJson.GetNodeText("content")));
            JKFile.WriteFile(mFilePath,mbBase64Decode);
            return mFilePath;
        }else if(MessageType == 4){
            // Longitude comes first, joined to latitude by an underscore; for example, longitude
            // 121.5 and latitude 31.2 give "121.5_31.2".
            return mJKJson.GetNodeText("longitude")+"_"+mJKJson.GetNodeText("latitude");
        }
        return mJKJson.GetNodeText("content");
    }
    
    @Override
    public String getProgress() {
        // No upload or download progress is reported.
        return null;
    }
    
    @Override
    public long getDuration() {
        // Reads the "duration" node from Body and converts it through JKConvert.toLong.
        JKJson mJKJson=new JKJson();
        mJKJson.LoadString(Body);
        return JKConvert.toLong(mJKJson.GetNodeText("duration"));
    }

    /**
     * 序列化方法
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields go first, matching super(in) in the Parcel constructor; the Integer
        // fields use writeValue so that null is kept.
        super.writeToParcel(dest, flags);
        dest.writeString(this.FromId);
        dest.writeString(this.FromCertifyId);
        dest.writeValue(this.TargetType);
        dest.writeString(this.Target);
        dest.writeString(this.TargetId);
        dest.writeString(this.ConversationId);
        dest.writeValue(this.MessageType);
        dest.writeString(this.Body);
        dest.writeString(this.HTMLBody);
        dest.writeString(this.RowData);
        dest.writeString(this.ImKey);
        dest.writeString(this.MsgId);
        dest.writeValue(this.SendType);
    }

    /**
     * Reads the thirteen fields in writeToParcel's order; MsgId is restored here even though
     * getMsgId does not return it.
     */
    protected SCMessageBean(Parcel in) {
        super(in);
        this.FromId = in.readString();
        this.FromCertifyId = in.readString();
        this.TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Target = in.readString();
        this.TargetId = in.readString();
        this.ConversationId = in.readString();
        this.MessageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Body = in.readString();
        this.HTMLBody = in.readString();
        this.RowData = in.readString();
        this.ImKey = in.readString();
        this.MsgId = in.readString();
        this.SendType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared on this class so that unparceling yields a SCMessageBean rather than a
     * SCEntityBaseBean.
     */
    public static final Parcelable.Creator<SCMessageBean> CREATOR = new Parcelable.Creator<SCMessageBean>() {
        @Override
        public SCMessageBean createFromParcel(Parcel source) {
            return new SCMessageBean(source);
        }

        @Override
        public SCMessageBean[] newArray(int size) {
            return new SCMessageBean[size];
        }
    };
}
