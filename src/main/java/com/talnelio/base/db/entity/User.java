/*
 * Holds one row of the users table, keyed by the non-null Username, with one getter and setter per
 * column.
 */
package com.talnelio.base.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The cached login of an account; ClientID, TokenID and UserId hold DES-encoded values.
 */
@Entity(tableName = "users")
public class User {
    /**
     * Room forbids a null primary key, so Username must be set before the row is written. Two User
     * objects with the same Username map to the same row key.
     */
    @NonNull
    @PrimaryKey
    private String Username;
    private String ClientID;
    private String TokenID;
    private String UserId;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getTokenID() {
        return TokenID;
    }

    public void setTokenID(String tokenID) {
        TokenID = tokenID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
