/*
 * Holds one chat message, which Room keeps in the messages table, with a getter and setter per
 * field. The row key is the pair Id and ConversationId, so the same Id may appear once in each
 * conversation. Every field is an object type, so missing values read back as null, and each Room
 * column takes its field's name.
 */
package com.talnelio.base.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A chat message as the server sends it and as the messages table keeps it; the field names are the JSON keys.
 */
@Entity(tableName = "messages", primaryKeys = {"Id", "ConversationId"})
public class Message {
    // Id and ConversationId are @NonNull because Room rejects nullable primary-key columns. Their
    // columns are created NOT NULL, so SQLite refuses a row where either is null.
    @NonNull
    private String Id;
    private String CertifyId;
    private String FromId;
    private String FromCertifyId;
    // TargetType, MessageType and SendType are boxed Integers, so unboxing one that was never set
    // throws NullPointerException. The class gives their values no meaning.
    private Integer TargetType;
    private String Target;
    private String TargetId;
    @NonNull
    private String ConversationId;
    private Integer MessageType;
    // Body, HTMLBody and RowData are independent strings; setting one never fills the others.
    private String Body;
    private String HTMLBody;
    private String RowData;
    private String ImKey;
    private String MsgId;
    private Integer SendType;
    // Deleted and Disabled are boxed Booleans and may be null, which tests as neither true nor
    // false and throws if unboxed.
    private Boolean Deleted;
    private Boolean Disabled;
    // The fields from CreateOn to DeleteBy are kept as strings exactly as received. Nothing here
    // parses them, so any sorting on them compares text.
    private String CreateOn;
    private String CreateBy;
    private String UpdateOn;
    private String UpdateBy;
    private String DeleteOn;
    private String DeleteBy;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCertifyId() {
        return CertifyId;
    }

    public void setCertifyId(String certifyId) {
        CertifyId = certifyId;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromCertifyId() {
        return FromCertifyId;
    }

    public void setFromCertifyId(String fromCertifyId) {
        FromCertifyId = fromCertifyId;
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

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public Integer getMessageType() {
        return MessageType;
    }

    public void setMessageType(Integer messageType) {
        MessageType = messageType;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getHTMLBody() {
        return HTMLBody;
    }

    // The parameter hTMLBody differs from the field HTMLBody in case, so the assignment reaches
    // the field.
    public void setHTMLBody(String hTMLBody) {
        HTMLBody = hTMLBody;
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

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public Integer getSendType() {
        return SendType;
    }

    public void setSendType(Integer sendType) {
        SendType = sendType;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getDeleteOn() {
        return DeleteOn;
    }

    public void setDeleteOn(String deleteOn) {
        DeleteOn = deleteOn;
    }

    public String getDeleteBy() {
        return DeleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        DeleteBy = deleteBy;
    }
}
