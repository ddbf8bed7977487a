/*
 * Search request built on SCSearchParamRequest that adds one string in Data.
 */
package com.talnelio.base.data.request;

public class SCConversationMsgsRequest extends SCSearchParamRequest {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
