/*
 * Chat message record that extends SCEntityBaseBean and implements the jiguang IMUI IMessage
 * interface, so a message list can render it directly. Getters and setters hold the raw fields,
 * and the Parcel methods copy them after the base fields. The IMessage methods derive view data
 * from those fields. getType and getMessageStatus compare the sender with the signed-in identity
 * from SCAccountManager, getFromUser builds a display user with a fallback avatar, and
 * getMediaFilePath turns Body into a path for image and voice messages.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.shared.util.NetUtilKt;

import java.util.HashMap;

public class SCChatMessageBean extends SCEntityBaseBean implements IMessage {

    /**
     * FromMember : false  $发送方为成员$
     * FromStaff : false  $发送方为员工$
     * FromId : $发送人ID$
     * FromHeadImg :   $发送方头像$
     * FromEnterpriseId : $发送企业ID$
     * FromNames : $发送方昵称$
     * TargetType : 0  $接收对象类型$
     * Target : $接收对象ID$
     * TargetEnterpriseId :   $接收方企业ID$
     * FilePrefix :    $视频、语音消息专用$
     * MessageType : 0  $消息类型$
     * RowData :    $实体消息附加数据$
     * ImKey : $IM消息唯一标识$
     * Body : $消息内容$
     */

    private Boolean FromMember;
    private Boolean FromStaff;
    /**
     * $发送人ID$
     */
    private String FromId;
    /**
     * $发送方头像$
     */
    private String FromHeadImg;
    private String FromEnterpriseId;
    /**
     * $发送方昵称$
     */
    private String FromNames;
    private Integer TargetType;
    private String Target;
    private String TargetEnterpriseId;
    /**
     * $视频、语音消息专用$
     */
    private String FilePrefix;
    /**
     * $消息类型$
     */

    private Integer MessageType_2;

    public Boolean getFromMember() {
        return FromMember;
    }

    public void setFromMember(Boolean fromMember) {
        FromMember = fromMember;
    }

    public Boolean getFromStaff() {
        return FromStaff;
    }

    public void setFromStaff(Boolean fromStaff) {
        FromStaff = fromStaff;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromHeadImg() {
        return FromHeadImg;
    }

    public void setFromHeadImg(String fromHeadImg) {
        FromHeadImg = fromHeadImg;
    }

    public String getFromEnterpriseId() {
        return FromEnterpriseId;
    }

    public void setFromEnterpriseId(String fromEnterpriseId) {
        FromEnterpriseId = fromEnterpriseId;
    }

    public String getFromNames() {
        return FromNames;
    }

    public void setFromNames(String fromNames) {
        FromNames = fromNames;
    }

    public Integer getTargetType() {
        return TargetType;
    }

    public void setTargetType(Integer targetType) {
        TargetType = targetType;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getTargetEnterpriseId() {
        return TargetEnterpriseId;
    }

    public void setTargetEnterpriseId(String targetEnterpriseId) {
        TargetEnterpriseId = targetEnterpriseId;
    }

    public String getFilePrefix() {
        return FilePrefix;
    }

    public void setFilePrefix(String filePrefix) {
        FilePrefix = filePrefix;
    }

    public Integer getMessageType() {
        return MessageType_2;
    }

    public void setMessageType(Integer messageType) {
        MessageType_2 = messageType;
    }

    public String getRowData() {
        return RowData;
    }

    public void setRowData(String rowData) {
        RowData = rowData;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    /**
     * Fills the public MsgId field. That field is carried through the parcel, but getMsgId does
     * not return it.
     */
    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public Integer getSendType() {
        return SendType;
    }

    public void setSendType(Integer sendType) {
        SendType = sendType;
    }

    /**
     * The id reported to the list comes from the base bean's getId(), not from MsgId.
     */
    @Override
    public String getMsgId() {
        return getId();
    }
    /**
     * $实体消息附加数据$
     */
    public String RowData;
    /**
     * $IM消息唯一标识$
     */
    public String ImKey;
    public Integer SendType;

    public String MsgId;
    /**
     * $消息内容$
     */
    private String Body;

    public SCChatMessageBean() {
    }

    /**
     * Rebuilds a message written by writeToParcel. super(in) consumes the base fields, then each
     * field is read in exactly the written order, so a field added or moved here must change in
     * writeToParcel too. Boolean and Integer fields use readValue, so a null comes back as null.
     */
    protected SCChatMessageBean(Parcel in) {
        super(in);
        FromMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        FromStaff = (Boolean) in.readValue(Boolean.class.getClassLoader());
        FromId = in.readString();
        FromHeadImg = in.readString();
        FromEnterpriseId = in.readString();
        FromNames = in.readString();
        TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
        Target = in.readString();
        TargetEnterpriseId = in.readString();
        FilePrefix = in.readString();
        MessageType_2 = (Integer) in.readValue(Integer.class.getClassLoader());
        RowData = in.readString();
        ImKey = in.readString();
        MsgId = in.readString();
        Body = in.readString();
        SendType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Writes the base fields first, then this class's fields in the order the Parcel constructor
     * reads them. Wrapper types go through writeValue so null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(FromMember);
        dest.writeValue(FromStaff);
        dest.writeString(FromId);
        dest.writeString(FromHeadImg);
        dest.writeString(FromEnterpriseId);
        dest.writeString(FromNames);
        dest.writeValue(TargetType);
        dest.writeString(Target);
        dest.writeString(TargetEnterpriseId);
        dest.writeString(FilePrefix);
        dest.writeValue(MessageType_2);
        dest.writeString(RowData);
        dest.writeString(ImKey);
        dest.writeString(MsgId);
        dest.writeString(Body);
        dest.writeValue(SendType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory the platform looks up when unparceling. It delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<SCChatMessageBean> CREATOR = new Creator<SCChatMessageBean>() {
        @Override
        public SCChatMessageBean createFromParcel(Parcel source) {
            return new SCChatMessageBean(source);
        }

        @Override
        public SCChatMessageBean[] newArray(int size) {
            return new SCChatMessageBean[size];
        }
    };

    /**
     * Builds a new SCUserBean on each call, with FromNames as the member name in a new
     * SCMemberBean. The avatar is FromHeadImg, or a placeholder under the NetUtilKt image base
     * when FromHeadImg is null. For example, null FromHeadImg with TargetType 0 gives the base
     * followed by MemberNoPic.png, and any other TargetType gives EnterpriseNoPic.png. TargetType
     * is only unboxed in the null case, and an empty but non-null FromHeadImg is used as is.
     */
    @Override
    public IUser getFromUser() {
        SCUserBean user = new SCUserBean();
        SCMemberBean member = new SCMemberBean();
        member.setUserName(FromNames);

        user.setMember(member);

        if (FromHeadImg == null) {
            if (TargetType == 0) {
                user.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt() + "MemberNoPic.png");
            } else {
                user.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt() + "EnterpriseNoPic.png");
            }
        } else {
            user.setHeadImgUrl(FromHeadImg);
        }

        return user;
    }

    /**
     * The list's time text is the base bean's createOn string, passed on unformatted.
     */
    @Override
    public String getTimeString() {
        return getCreateOn();
    }

    /**
     * Returns the ordinal of an IMUI MessageType, so the result follows that enum's declaration
     * order. A message counts as sent when TargetType is 0 and FromId equals the signed-in
     * identity ID, or when TargetType is 1 and FromEnterpriseId equals it; otherwise it counts as
     * received. Codes 0 to 5 map to text, image, voice, file, custom and location, and any other
     * code falls back to custom. Example: TargetType 1 with a matching FromEnterpriseId and
     * MessageType_2 2 yields SEND_VOICE.ordinal().
     */
    @Override
    public int getType() {
        // TargetType and MessageType_2 are unboxed, and FromId or FromEnterpriseId is
        // dereferenced, so those in the branch taken must be non-null.
        if ((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID())) || (TargetType == 1 && FromEnterpriseId.equals(SCAccountManager.GetInstance().GetIdentityID()))) {
            if (MessageType_2 == 0) {
                return MessageType.SEND_TEXT.ordinal();
            } else if (MessageType_2 == 1) {
                return MessageType.SEND_IMAGE.ordinal();
            } else if (MessageType_2 == 2) {
                return MessageType.SEND_VOICE.ordinal();
            } else if (MessageType_2 == 3) {
                return MessageType.SEND_FILE.ordinal();
            } else if (MessageType_2 == 4) {
                return MessageType.SEND_CUSTOM.ordinal();
            } else if (MessageType_2 == 5) {
                return MessageType.SEND_LOCATION.ordinal();
            } else  {
                return MessageType.SEND_CUSTOM.ordinal();
            }
        } else {
            if (MessageType_2 == 0) {
                return MessageType.RECEIVE_TEXT.ordinal();
            } else if (MessageType_2 == 1) {
                return MessageType.RECEIVE_IMAGE.ordinal();
            } else if (MessageType_2 == 2) {
                return MessageType.RECEIVE_VOICE.ordinal();
            } else if (MessageType_2 == 3) {
                return MessageType.RECEIVE_FILE.ordinal();
            } else if (MessageType_2 == 4) {
                return MessageType.RECEIVE_CUSTOM.ordinal();
            } else if (MessageType_2 == 5) {
                return MessageType.RECEIVE_LOCATION.ordinal();
            } else  {
                return MessageType.RECEIVE_CUSTOM.ordinal();
            }
        }
    }

    /**
     * Uses the same sender test as getType, so the two must change together. Only the two success
     * states are produced.
     */
    @Override
    public MessageStatus getMessageStatus() {
        if ((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID()))
                || (TargetType == 1 && FromEnterpriseId.equals(SCAccountManager.GetInstance().GetIdentityID()))) {
            return MessageStatus.SEND_SUCCEED;
        } else {
            return MessageStatus.RECEIVE_SUCCEED;
        }
    }

    @Override
    public String getText() {
        return Body;
    }

    /**
     * Code 1 maps Body through SCAlgorithm.GetThumbPath and code 2 through
     * SCAlgorithm.GetAudioPath. Every other code returns Body unchanged, and MessageType_2 must be
     * non-null.
     */
    @Override
    public String getMediaFilePath() {
        if (MessageType_2 == 1) {
            return SCAlgorithm.GetThumbPath(Body);
        } else if (MessageType_2 == 2) {
            return SCAlgorithm.GetAudioPath(Body);
        } else {
            return Body;
        }
    }

    /**
     * This bean keeps no duration, progress or extras; these methods return fixed 0 or null.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public String getProgress() {
        return null;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }
}
