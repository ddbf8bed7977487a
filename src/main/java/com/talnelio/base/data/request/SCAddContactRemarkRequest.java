/*
 * Request wrapping one ContactRemark in a private Data field; the setter keeps the caller's
 * reference.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.ContactRemark;

public class SCAddContactRemarkRequest extends SCBaseRequest {
    private ContactRemark Data;

    public ContactRemark getData() {
        return Data;
    }

    public void setData(ContactRemark data) {
        Data = data;
    }
}
