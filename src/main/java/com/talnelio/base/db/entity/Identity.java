/*
 * Holds one row of the identitys table, keyed by Id, with a getter and setter per field. The boxed
 * and list fields read as null until they are set.
 */
package com.talnelio.base.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.ArrayList;

/**
 * A cached identity of the logged-in user; the text columns hold DES-encoded values.
 */
@Entity(tableName = "identitys")
public class Identity {
    /**
     * Room needs a non-null primary key. Id is distinct from userId and identityID, so several
     * rows may carry the same userId.
     */
    @NonNull
    @PrimaryKey
    private String Id;
    private String userId;
    private String identityID;
    private String noString;
    private String phone;
    private String name;
    private Boolean Part;
    private Integer GroupType;
    /**
     * AdminUserIds is a list, not a single string, and getAdminUserIds returns the stored list
     * itself, so edits made through it change this object.
     */
    private ArrayList<String> AdminUserIds;
    private String OwnerId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The lower-case fields take a Value-suffixed parameter, because a parameter with the same
     * name would hide the field.
     */
    public void setUserId(String userIdValue) {
        userId = userIdValue;
    }

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityIDValue) {
        identityID = identityIDValue;
    }

    public String getNoString() {
        return noString;
    }

    public void setNoString(String noStringValue) {
        noString = noStringValue;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phoneValue) {
        phone = phoneValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String nameValue) {
        name = nameValue;
    }

    public Boolean getPart() {
        return Part;
    }

    public void setPart(Boolean part) {
        Part = part;
    }

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public ArrayList<String> getAdminUserIds() {
        return AdminUserIds;
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        AdminUserIds = adminUserIds;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }
}
