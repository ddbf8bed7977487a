/*
 * The Data payload is a single Boolean flag, which may be true, false or null.
 */
package com.talnelio.base.data.request;

public class SCSlientGroupMsgRequest extends SCBaseRequest {
    private Boolean Data;

    public Boolean getData() {
        return Data;
    }

    public void setData(Boolean data) {
        Data = data;
    }
}
