/*
 * Holds one conversation, which Room stores as a row of the conversations table keyed by Id, with
 * one getter and setter per field. Every field is an object type, so a getter returns null for any
 * value that was never set or was absent. Room names each column after its field, so renaming a
 * field also renames its column.
 */
package com.talnelio.base.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.ArrayList;

/**
 * A conversation as the server sends it (FindConversation, Conversations) and as the conversations table keeps it; the field names are the JSON keys.
 */
@Entity(tableName = "conversations")
public class Conversation {
    /**
     * Room requires a non-null primary key. Id identifies the row and is separate from
     * ConversationId, so two rows may share a ConversationId.
     */
    @NonNull
    @PrimaryKey
    private String Id;
    private String ConversationId;
    private String IdentityID;
    /**
     * The Boolean and Integer fields are boxed. A caller that tests getDeleted() directly in an if
     * throws NullPointerException when the value is null, so check for null first.
     */
    private Boolean Deleted;
    private Boolean Disabled;
    private String CreateOn;
    private String CreateBy;
    private String UpdateOn;
    private String UpdateBy;
    private String DeleteOn;
    private String DeleteBy;
    private String FromId;
    private String FromName;
    private String FromHeadImg;
    private String TargetId;
    private String TargetName;
    private String TargetHeadImg;
    private Integer Type;
    private Integer isSelect;
    private Integer isShowCB;
    /**
     * LastMsg and LatestMsgs are SCMessage objects rather than text. The list is kept by
     * reference, so changing the list returned by getLatestMsgs changes this entity.
     */
    private SCMessage LastMsg;
    private ArrayList<SCMessage> LatestMsgs;

    public String getId() {
        return Id;
    }

    /**
     * Java is case-sensitive, so the parameter id does not hide the field Id, and the plain
     * assignment reaches the field.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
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

    public Integer getIsSelect() {
        return isSelect;
    }

    /**
     * The parameter is named isSelectValue because a parameter called isSelect would hide the
     * field, and the assignment would then write to itself.
     */
    public void setIsSelect(Integer isSelectValue) {
        isSelect = isSelectValue;
    }

    public Integer getIsShowCB() {
        return isShowCB;
    }

    public void setIsShowCB(Integer isShowCBValue) {
        isShowCB = isShowCBValue;
    }

    public SCMessage getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(SCMessage lastMsg) {
        LastMsg = lastMsg;
    }

    public ArrayList<SCMessage> getLatestMsgs() {
        return LatestMsgs;
    }

    public void setLatestMsgs(ArrayList<SCMessage> latestMsgs) {
        LatestMsgs = latestMsgs;
    }
}
