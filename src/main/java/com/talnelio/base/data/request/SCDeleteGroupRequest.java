/*
 * Request carrying a single string in Data, stored as given.
 */
package com.talnelio.base.data.request;

public class SCDeleteGroupRequest  extends  SCBaseRequest {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
