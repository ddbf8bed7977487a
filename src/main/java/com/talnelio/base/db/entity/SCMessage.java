/*
 * Adapts a stored chat Message row into the IMessage form the chat UI list expects, and works out
 * every display field from the row's JSON strings each time it is read. getRowData holds an
 * "extra" object with the sender's name and avatar. getBody holds the payload fields content,
 * imageUri, duration, longitude and latitude, which getText, getMediaFilePath and getDuration
 * read. getType and getMessageStatus share one test for "sent by me": FromId (target type 0) or
 * FromCertifyId (target type 1) must equal the current account's identity ID.
 */
package com.talnelio.base.db.entity;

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
import com.talnelio.base.data.bean.SCMemberBean;
import com.talnelio.base.data.bean.SCUserBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.shared.util.NetUtilKt;

import java.util.HashMap;

public class SCMessage extends Message implements Parcelable, IMessage {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String getMsgId() {
        // The UI's message id is the entity's own id.
        return getId();
    }

    @Override
    public IUser getFromUser() {
        // The row is parsed twice: first the outer JSON, then the text stored in its "extra" node,
        // because the sender details are nested there as a JSON string.
        JKJson tobj = new JKJson();
        tobj.LoadString(getRowData());
        JKJson exobj=new JKJson();
        exobj.LoadString(tobj.GetNodeText("extra"));
        SCUserBean userBean=new SCUserBean();
        SCMemberBean scMemberBean=new SCMemberBean();
        scMemberBean.setUserName(exobj.GetNodeText("FromName"));
        userBean.setMember(scMemberBean);
        String headimg=exobj.GetNodeText("FromHeadImg");
        // An empty avatar or the literal text "null" falls back to a default image under the image
        // base URL: target type 0 gets the member picture, any other type the enterprise picture.
        if(StringUtils.isEmpty(headimg)||headimg.equals("null")){
            if(getTargetType()==0){
                userBean.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt()+"MemberNoPic.png");
            }else{
                userBean.setHeadImgUrl(NetUtilKt.INSTANCE.getImageUrlKt()+"EnterpriseNoPic.png");
            }
        }else{
            userBean.setHeadImgUrl(headimg);
        }
        return userBean;
    }

    @Override
    public String getTimeString() {
        return getCreateOn();
    }

    @Override
    public int getType() {
        // Returns an enum ordinal, so reordering MessageType changes these codes. Example: target
        // type 1, FromCertifyId equal to our identity, message type 2 gives SEND_VOICE; the same
        // row from someone else falls through to RECEIVE_VOICE. Type 3 reuses the text view, as
        // type 0 does.
        if(getTargetType()==0){
            if(getFromId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                if(getMessageType()==0){
                    return IMessage.MessageType.SEND_TEXT.ordinal();
                }else if(getMessageType()==1){
                    return IMessage.MessageType.SEND_IMAGE.ordinal();
                }else if(getMessageType()==2){
                    return IMessage.MessageType.SEND_VOICE.ordinal();
                }else if(getMessageType()==3){
                    return IMessage.MessageType.SEND_TEXT.ordinal();
                }else if(getMessageType()==4){
                    return IMessage.MessageType.SEND_LOCATION.ordinal();
                }else{
                    return IMessage.MessageType.SEND_CUSTOM.ordinal();
                }
            }
        }else if(getTargetType()==1){
            if(getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                if(getMessageType()==0){
                    return IMessage.MessageType.SEND_TEXT.ordinal();
                }else if(getMessageType()==1){
                    return IMessage.MessageType.SEND_IMAGE.ordinal();
                }else if(getMessageType()==2){
                    return IMessage.MessageType.SEND_VOICE.ordinal();
                }else if(getMessageType()==3){
                    return IMessage.MessageType.SEND_TEXT.ordinal();
                }else if(getMessageType()==4){
                    return IMessage.MessageType.SEND_LOCATION.ordinal();
                }else{
                    return IMessage.MessageType.SEND_CUSTOM.ordinal();
                }
            }
        }
        // Reached for messages from other senders and for every target type other than 0 or 1,
        // which are all shown as received; any message type above 4 or below 0 becomes custom.
        if(getMessageType()==0){
            return IMessage.MessageType.RECEIVE_TEXT.ordinal();
        }else if(getMessageType()==1){
            return IMessage.MessageType.RECEIVE_IMAGE.ordinal();
        }else if(getMessageType()==2){
            return IMessage.MessageType.RECEIVE_VOICE.ordinal();
        }else if(getMessageType()==3){
            return IMessage.MessageType.RECEIVE_TEXT.ordinal();
        }else if(getMessageType()==4){
            return IMessage.MessageType.RECEIVE_LOCATION.ordinal();
        }else{
            return IMessage.MessageType.RECEIVE_CUSTOM.ordinal();
        }
    }

    @Override
    public MessageStatus getMessageStatus() {
        // Uses the same outgoing test as getType; only SEND_SUCCEED or RECEIVE_SUCCEED is ever
        // returned, never a pending or failed state.
        if(getTargetType()==0){
            if(getFromId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                return MessageStatus.SEND_SUCCEED;
            }
        }else if(getTargetType()==1){
            if(getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                return MessageStatus.SEND_SUCCEED;
            }
        }
        return MessageStatus.RECEIVE_SUCCEED;
    }

    @Override
    public String getText() {
        JKJson tjson=new JKJson();
        tjson.LoadString(getBody());
        return tjson.GetNodeText("content");
    }

    /**
     *      文件全地址
     * @return
     */

    @Override
    public String getMediaFilePath() {
        JKJson tjson=new JKJson();
        tjson.LoadString(getBody());
        // The result depends on the message type. Type 1 gives a thumbnail path built from
        // imageUri. Type 2 gives a written audio file. Type 4 gives "longitude_latitude", e.g.
        // "120.1_30.2". Any other type gives the raw "content".
        if(getMessageType()==1){//图片
            return SCAlgorithm.GetThumbPath(tjson.GetNodeText("imageUri"));
        }else if(getMessageType()==2){//声音
            // Each call Base64-decodes "content" into a new GUID-named .amr file under the public
            // cache's Music folder and returns that file's path.
            String tpath=JKFile.GetPublicCachePath()+"/Music/"+ JKRandom.MakeGUID()+".amr";
            byte [] bp = JKConvert.toByteArray(tjson.GetNodeText("content"));
            JKFile.WriteFile(tpath,JKEncryption.Base64Decryptor(bp));
            return tpath;
        }else if(getMessageType()==4){
            return tjson.GetNodeText("longitude")+"_"+ tjson.GetNodeText("latitude");
        }
        return tjson.GetNodeText("content");
    }


    /**
     * 长度
     * @return
     */
    @Override
    public long getDuration() {
        JKJson tjson=new JKJson();
        tjson.LoadString(getBody());
        // The duration comes from the body's "duration" node and is converted through
        // JKConvert.toLong.
        return JKConvert.toLong(tjson.GetNodeText("duration"));
    }

    @Override
    public String getProgress() {
        return null;
    }

    /**
     * 扩展自定义文本
     * @return
     */

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    /**
     * createFromParcel reads nothing from the parcel and returns a new message with no fields set,
     * matching what writeToParcel stores.
     */
    public static final Creator<SCMessage> CREATOR = new Creator<SCMessage>() {
        @Override
        public SCMessage createFromParcel(Parcel source) {
            return new SCMessage();
        }

        @Override
        public SCMessage[] newArray(int size) {
            return new SCMessage[size];
        }
    };
}
