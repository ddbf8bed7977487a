/*
 * Request wrapping a single SCContactBean in Data; SCAddContactsRequest carries the list form of
 * the same bean.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCContactBean;

public class SCAddContactRequest  extends SCBaseRequest {
    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }
}
