/*
 * Exposes the Timestamp, Succeed, Kicked, UserID, Message and ClientId fields inherited from
 * BaseResponse through getters and setters, so the response classes that extend it share one set
 * of status accessors.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.volley.BaseResponse;

public class SCBaseResponse extends BaseResponse {

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    /**
     * Returns a Boolean wrapper; a caller that unboxes it, as in if (r.getSucceed()), gets a
     * NullPointerException whenever it is null.
     */
    public Boolean getSucceed() {
        return Succeed;
    }

    public void setSucceed(Boolean succeed) {
        Succeed = succeed;
    }

    public Boolean getKicked() {
        return Kicked;
    }

    public void setKicked(Boolean kicked) {
        Kicked = kicked;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

}
