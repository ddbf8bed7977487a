/*
 * Request naming a single target id, ToId, stored as an unchecked string.
 */
package com.talnelio.base.data.request;

public class GetToUserInfoRequest  extends  SCBaseRequest{
    String ToId;

    public String getToId() {
        return ToId;
    }

    public void setToId(String toId) {
        ToId = toId;
    }
}
