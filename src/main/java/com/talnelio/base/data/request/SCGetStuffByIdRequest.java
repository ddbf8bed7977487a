/*
 * Request carrying one string in Data; the setter accepts null and empty values unchanged.
 */
package com.talnelio.base.data.request;

public class SCGetStuffByIdRequest  extends    SCBaseRequest{
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
