/*
 * Static helpers that turn chat payloads into rows of three databases (chat messages,
 * conversations and per-user image records) and read the image records back. Each conversation
 * save builds a Conversation keyed by identity, target and target type. It posts that Conversation
 * on the default EventBus as an SCNewMessageEvent and inserts it. It then inserts up to three
 * ImgData rows whose name and url go through DesUtils.encode with the value from
 * SCBaseActivity.getZXX(). getImgPath and getUserImfo reverse that with DesUtils.decode and the
 * same getZXX() value, so both sides must see the same value. getSCRowDataBean builds an outgoing
 * payload of the shape the save methods read.
 */
package com.talnelio.base.db;

import android.content.Context;

import com.google.gson.Gson;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCNewMessageEvent;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.Message;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.view.SCBaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state: every method is static, and each database access opens its store through
 * getInstance(context) on that call.
 */
public class DBUtils {

    /**
     * Copies an SCMessage field by field into a new Message and inserts it into the chat store; a
     * null context or null message returns without writing anything.
     */
    public static void saveDB(Context context, SCMessage message){
        if (context == null){
            return;
        }
        if (message == null){
            return;
        }
        Message message1 = new Message();

        // certifyId comes from the signed-in account, not from the message, so the row is filed
        // under the current certificate whichever side sent it.
        message1.setCertifyId(SCAccountManager.getCertificateId());
        message1.setSendType(message.getSendType());
        message1.setMsgId(message.getMsgId());
        message1.setImKey(message.getImKey());
        message1.setRowData(message.getRowData());
        message1.setHTMLBody(message.getHTMLBody());
        message1.setMessageType(message.getMessageType());
        message1.setTargetId(message.getTargetId());
        message1.setFromCertifyId(message.getFromCertifyId());
        message1.setCreateBy(message.getCreateBy());
        message1.setConversationId(message.getConversationId());
        message1.setTargetType(message.getTargetType());
        message1.setFromId(message.getFromId());

        message1.setId(message.getId());
        message1.setBody(message.getBody());
        message1.setCreateOn(message.getCreateOn());
        message1.setDeleteBy(message.getDeleteBy());
        message1.setDeleted(message.getDeleted());
        message1.setDeleteOn(message.getDeleteOn());
        message1.setDisabled(message.getDisabled());
        message1.setUpdateBy(message.getUpdateBy());
        message1.setUpdateOn(message.getUpdateOn());

        // Whether a row with an id already present is replaced or rejected is left to the chat
        // DAO's insert.
        ChatDatabase.getInstance(context).getChatDao().insert(message1);
    }

    /**
     * Writes a fresh conversation row when the payload's extra carries a conversation id; a null
     * id skips everything, while a null scRowDataBean or extra throws NullPointerException at this
     * check.
     */
    public static void saveConversation(Context context, String IdentityID, String TargetID, SCRowDataBean scRowDataBean) {
        if (scRowDataBean.getExtra().getConversationId() != null) {
            Conversation conversation = new Conversation();
            // The row key is IdentityID_TargetID_targetType, so IdentityID "u1", TargetID "t9" and
            // target type 2 give "u1_t9_2". A null IdentityID is concatenated as "null" here, even
            // though the identity column below falls back to the certificate id.
            conversation.setId(IdentityID+"_"+TargetID+"_"+scRowDataBean.getExtra().getTargetType());
            conversation.setConversationId(scRowDataBean.getExtra().getConversationId());
            conversation.setUpdateOn(scRowDataBean.getTimeString());
            conversation.setType(scRowDataBean.getExtra().getTargetType());
            // The conversation's from fields take the certificate id, name and head image; the
            // plain from id goes only into the last message and the first ImgData row.
            conversation.setFromId(scRowDataBean.getExtra().getFromCertifyId());
            conversation.setTargetId(scRowDataBean.getExtra().getTargetId());
            conversation.setFromName(scRowDataBean.getExtra().getFromCertifyName());
            conversation.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());
            conversation.setTargetName(scRowDataBean.getExtra().getTargetName());
            conversation.setIdentityID(IdentityID==null || IdentityID.length()==0?SCAccountManager.getCertificateId() : IdentityID);
            SCMessage scMessage = new SCMessage();
            scMessage.setMessageType(scRowDataBean.getExtra().getMessageType());
            scMessage.setFromId(scRowDataBean.getExtra().getFromId());
            scMessage.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());
            SCTxtMsgRequest request = null;
            // Only message type 0 puts its text content into the last-message body; for any other
            // type the body is whatever JKJsonSerialization.GetString returns for null.
            if (scRowDataBean.getExtra().getMessageType()==0) {
                request = new SCTxtMsgRequest();
                request.setContent(scRowDataBean.getContent());
            }
            scMessage.setBody(JKJsonSerialization.GetString(request));
            conversation.setLastMsg(scMessage);
            // The event is posted before the insert, so a subscriber that reads the conversation
            // table straight away may still find the old row or none.
            EventBus.getDefault().post(new SCNewMessageEvent(conversation));
            ConversationDatabase.getInstance(context).getConversationDao().insert(conversation);
            //保存图片数据列表
            String zxx = SCBaseActivity.getZXX();
            // Caches name and head image for up to three ids: the sender, the target and the
            // sender certificate. Here the sender row is inserted even with a null id, while the
            // other two are skipped when their id is null.
            ImgData img = new ImgData();
            img.setId(scRowDataBean.getExtra().getFromId());
            img.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(), zxx));
            img.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(), zxx));
            ImgDatabase.getInstance(context).getImgDao().insert(img);

            ImgData img1 = new ImgData();
            img1.setId(scRowDataBean.getExtra().getTargetId());
            img1.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(), zxx));
            img1.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(), zxx));
            if (img1.getId()!=null) {
                ImgDatabase.getInstance(context).getImgDao().insert(img1);
            }

            ImgData img2 = new ImgData();
            img2.setId(scRowDataBean.getExtra().getFromCertifyId());
            img2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(),  zxx));
            img2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(), zxx));
            if (img2.getId()!=null) {
                ImgDatabase.getInstance(context).getImgDao().insert(img2);
            }
        }
    }

    /**
     * Follows the same steps as saveConversation, but a null scRowDataBean returns quietly and the
     * stored conversation id is the conversationId argument. All three ImgData rows are inserted
     * without an id check. IdentityID is the fourth argument here but the second in
     * saveConversation, so callers must not swap them.
     */
    public static void saveSendConversation(Context context, String conversationId, String TargetID, String IdentityID, SCRowDataBean scRowDataBean) {
        if (scRowDataBean!= null) {
            // The payload's conversation id only gates the write; its value is not stored on this
            // path.
            if (scRowDataBean.getExtra().getConversationId() != null) {
                Conversation conversation = new Conversation();
                conversation.setId(IdentityID + "_" + TargetID + "_" + scRowDataBean.getExtra().getTargetType());
                conversation.setConversationId(conversationId);
                conversation.setUpdateOn(scRowDataBean.getTimeString());
                conversation.setType(scRowDataBean.getExtra().getTargetType());
                conversation.setFromId(scRowDataBean.getExtra().getFromCertifyId());
                conversation.setTargetId(scRowDataBean.getExtra().getTargetId());
                conversation.setFromName(scRowDataBean.getExtra().getFromCertifyName());
                conversation.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());
                conversation.setTargetName(scRowDataBean.getExtra().getTargetName());
                conversation.setIdentityID(IdentityID == null || IdentityID.length() == 0 ? SCAccountManager.getCertificateId() : IdentityID);
                SCMessage scMessage = new SCMessage();
                scMessage.setMessageType(scRowDataBean.getExtra().getMessageType());
                scMessage.setFromId(scRowDataBean.getExtra().getFromId());
                scMessage.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());
                SCTxtMsgRequest request = null;
                if (scRowDataBean.getExtra().getMessageType() == 0) {
                    request = new SCTxtMsgRequest();
                    request.setContent(scRowDataBean.getContent());
                }
                scMessage.setBody(JKJsonSerialization.GetString(request));
                conversation.setLastMsg(scMessage);
                EventBus.getDefault().post(new SCNewMessageEvent(conversation));
                ConversationDatabase.getInstance(context).getConversationDao().insert(conversation);
                //保存图片数据列表
                String zxx = SCBaseActivity.getZXX();
                ImgData img = new ImgData();
                img.setId(scRowDataBean.getExtra().getFromId());
                img.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(), zxx));
                img.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img);

                ImgData img1 = new ImgData();
                img1.setId(scRowDataBean.getExtra().getTargetId());
                img1.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(), zxx));
                img1.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img1);

                ImgData img2 = new ImgData();
                img2.setId(scRowDataBean.getExtra().getFromCertifyId());
                img2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(), zxx));
                img2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img2);
            }
        }
    }

    /**
     * Updates the stored conversation for this identity, target and target type when one exists,
     * and otherwise creates it as saveConversation does. In both cases the event is posted and the
     * row is inserted.
     */
    public static void saveReciveConversation(Context context, String IdentityID, String targetId, SCRowDataBean scRowDataBean) {
        if (scRowDataBean.getExtra().getConversationId() != null) {
            // The lookup key is IdentityID_targetId_targetType, the key the rows are saved under.
            Conversation cov = ConversationDatabase.getInstance(context).getConversationDao().getConversation(IdentityID+"_"+ targetId+"_"+scRowDataBean.getExtra().getTargetType());
            // An existing row keeps its stored conversation id, and its identity column is set to
            // IdentityID as passed, with no fallback to the certificate id.
            if (cov!=null) {
                cov.setUpdateOn(scRowDataBean.getTimeString());
                cov.setType(scRowDataBean.getExtra().getTargetType());
                cov.setFromId(scRowDataBean.getExtra().getFromCertifyId());
                cov.setTargetId(scRowDataBean.getExtra().getTargetId());
                cov.setFromName(scRowDataBean.getExtra().getFromCertifyName());
                cov.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());
                cov.setTargetName(scRowDataBean.getExtra().getTargetName());
                cov.setIdentityID(IdentityID);
                SCMessage scMessage = new SCMessage();
                scMessage.setMessageType(scRowDataBean.getExtra().getMessageType());
                scMessage.setFromId(scRowDataBean.getExtra().getFromId());
                scMessage.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());
                SCTxtMsgRequest request = null;
                // In this branch type 7 also carries its text, so a type 7 payload with content
                // "hi" gets a body serialized from a request holding "hi"; the new-row branch
                // below keeps type 0 only.
                if (scRowDataBean.getExtra().getMessageType()==0 || scRowDataBean.getExtra().getMessageType()== 7) {
                    request = new SCTxtMsgRequest();
                    request.setContent(scRowDataBean.getContent());
                }
                scMessage.setBody(JKJsonSerialization.GetString(request));
                cov.setLastMsg(scMessage);
                EventBus.getDefault().post(new SCNewMessageEvent(cov));
                ConversationDatabase.getInstance(context).getConversationDao().insert(cov);
                //保存图片数据列表
                String zxx = SCBaseActivity.getZXX();
                ImgData img = new ImgData();
                img.setId(scRowDataBean.getExtra().getFromId());
                img.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(), zxx));
                img.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img);

                ImgData img1 = new ImgData();
                img1.setId(scRowDataBean.getExtra().getTargetId());
                img1.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(), zxx));
                img1.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img1);

                ImgData img2 = new ImgData();
                img2.setId(scRowDataBean.getExtra().getFromCertifyId());
                img2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(), zxx));
                img2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(), zxx));
                // Only the certificate row is guarded against a null id here; the sender and
                // target rows are inserted regardless.
                if (img2.getId()!=null) {
                    ImgDatabase.getInstance(context).getImgDao().insert(img2);
                }
            }else {
                Conversation conversation = new Conversation();
                conversation.setId(IdentityID + "_" + targetId + "_" + scRowDataBean.getExtra().getTargetType());
                // A newly created row here takes its conversation id from the payload.
                conversation.setConversationId(scRowDataBean.getExtra().getConversationId());
                conversation.setUpdateOn(scRowDataBean.getTimeString());
                conversation.setType(scRowDataBean.getExtra().getTargetType());
                conversation.setFromId(scRowDataBean.getExtra().getFromCertifyId());
                conversation.setTargetId(scRowDataBean.getExtra().getTargetId());
                conversation.setFromName(scRowDataBean.getExtra().getFromCertifyName());
                conversation.setFromHeadImg(scRowDataBean.getExtra().getFromCertifyHeadImg());
                conversation.setTargetName(scRowDataBean.getExtra().getTargetName());
                conversation.setIdentityID(IdentityID == null || IdentityID.length() == 0 ? SCAccountManager.getCertificateId() : IdentityID);
                SCMessage scMessage = new SCMessage();
                scMessage.setMessageType(scRowDataBean.getExtra().getMessageType());
                scMessage.setFromId(scRowDataBean.getExtra().getFromId());
                scMessage.setFromCertifyId(scRowDataBean.getExtra().getFromCertifyId());
                SCTxtMsgRequest request = null;
                if (scRowDataBean.getExtra().getMessageType() == 0) {
                    request = new SCTxtMsgRequest();
                    request.setContent(scRowDataBean.getContent());
                }
                scMessage.setBody(JKJsonSerialization.GetString(request));
                conversation.setLastMsg(scMessage);
                EventBus.getDefault().post(new SCNewMessageEvent(conversation));
                ConversationDatabase.getInstance(context).getConversationDao().insert(conversation);
                //保存图片数据列表
                String zxx = SCBaseActivity.getZXX();
                ImgData img = new ImgData();
                img.setId(scRowDataBean.getExtra().getFromId());
                img.setName(DesUtils.encode(scRowDataBean.getExtra().getFromName(), zxx));
                img.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img);

                ImgData img1 = new ImgData();
                img1.setId(scRowDataBean.getExtra().getTargetId());
                img1.setName(DesUtils.encode(scRowDataBean.getExtra().getTargetName(), zxx));
                img1.setUrl(DesUtils.encode(scRowDataBean.getExtra().getTargetHeadImg(), zxx));
                ImgDatabase.getInstance(context).getImgDao().insert(img1);

                ImgData img2 = new ImgData();
                img2.setId(scRowDataBean.getExtra().getFromCertifyId());
                img2.setName(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyName(), zxx));
                img2.setUrl(DesUtils.encode(scRowDataBean.getExtra().getFromCertifyHeadImg(), zxx));
                // Unlike saveConversation, this branch inserts the target and certificate rows
                // without checking their ids.
                ImgDatabase.getInstance(context).getImgDao().insert(img2);
            }
        }
    }

    /**
     * Stores one received message built from the payload plus a separately passed body object;
     * nothing is written when the extra or its conversation id is null.
     */
    public static void saveMessage(Context context, SCRowDataBean scRowDataBean, Object object){
        SCExtraBean scExtraBean = scRowDataBean.getExtra();
        if (scExtraBean==null){
            return;
        }
        if (scExtraBean.getConversationId()==null){
            return;
        }
        Message message = new Message();
        message.setCertifyId(scRowDataBean.getExtra().getFromCertifyId());
        // Send type 3, message type 0 and the IM key are fixed here, whatever message type the
        // payload itself carries.
        message.setSendType(3);
        message.setMsgId(scExtraBean.getId());
        message.setImKey("RongCloud");
        // The whole payload is kept as Gson JSON in rowData, while the body is the object
        // serialized with JKJsonSerialization.
        message.setRowData(new Gson().toJson(scRowDataBean));
        message.setMessageType(0);
        message.setTargetId(scExtraBean.getTargetId());
        message.setFromCertifyId(scExtraBean.getFromCertifyId());
        // createBy reads as name[certificate id], so fromName "Ann" and certificate "c42" give
        // "Ann[c42]"; a null name gives "null[c42]".
        message.setCreateBy(scExtraBean.getFromName() + "[" + scExtraBean.getFromCertifyId() + "]");
        message.setTargetType(scExtraBean.getTargetType());
        message.setBody(JKJsonSerialization.GetString(object));
        message.setCreateOn(scRowDataBean.getTimeString());
        message.setDeleted(false);
        message.setDisabled(false);
        // The extra's id fills both id and msgId.
        message.setId(scExtraBean.getId());
        message.setFromId(scExtraBean.getFromId());
        message.setConversationId(scExtraBean.getConversationId());

        ChatDatabase.getInstance(context).getChatDao().insert(message);
    }

    /**
     * Builds an outgoing payload: content, conversation, target and title come from the arguments,
     * every sender field comes from SCAccountManager, and keywords repeat the content.
     */
    public static SCRowDataBean getSCRowDataBean(String content, String conversationId, String tTargetID, int nType, String tTitle, final int MessageType){
        SCRowDataBean scRowDataBean = new SCRowDataBean();
        scRowDataBean.setContent(content);
        SCExtraBean bean = new SCExtraBean();
        bean.setConversationId(conversationId);

        bean.setTargetId(tTargetID);
        bean.setTargetType(nType);

        bean.setFromCertifyHeadImg(SCAccountManager.headimg);
        bean.setFromCertifyId(SCAccountManager.getCertificateId());
        bean.setFromCertifyName(SCAccountManager.Identityname);

        bean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        bean.setFromId(SCAccountManager.GetInstance().GetUserID());
        bean.setFromName(SCAccountManager.GetInstance().GetUserName());
        bean.setKeywords(content);
        bean.setImKey("RongCloud");

        bean.setTargetName(tTitle);
        // msgTime is the current time as yyyy-MM-dd HH:mm:ss in the default locale and time zone,
        // followed by the literal "T.".
        bean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) +"T.");
        bean.setMessageType(MessageType);

        scRowDataBean.setExtra(bean);
        return scRowDataBean;
    }

    /**
     * Returns the local image path for userid when it decodes to a non-empty path of an existing
     * file. Otherwise it returns the decoded url, and it returns "" when userid has no image row.
     */
    public static String getImgPath(Context context, String userid){

        ImgData imgData = ImgDatabase.getInstance(context).getImgDao().getImgById(userid);
        if (imgData!= null){
            String path = DesUtils.decode(imgData.getPath(), SCBaseActivity.getZXX());
            String url = DesUtils.decode(imgData.getUrl(), SCBaseActivity.getZXX());
            if (path==null || path.length()==0){
                return url;
            }
            // A path whose file has been deleted falls back to the url, so a removed local copy
            // still yields something to load.
            File f = new File(path);
            if (!f.exists()){
                return url;
            }
            return path;
        }
        return "";
    }

    /**
     * Returns the stored row with name and url decoded in place, or null when userid has no row;
     * path and other fields are returned as stored.
     */
    public static ImgData getUserImfo(Context context, String userid){
        ImgData imgData = ImgDatabase.getInstance(context).getImgDao().getImgById(userid);
        if (imgData!= null){
            String name = DesUtils.decode(imgData.getName(), SCBaseActivity.getZXX());
            imgData.setUrl(DesUtils.decode(imgData.getUrl(), SCBaseActivity.getZXX()));
            imgData.setName(name);
        }
        return imgData;
    }
}
