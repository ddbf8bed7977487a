/*
 * Request wrapping one SCContactBean in Data, the same payload shape as SCAddContactRequest.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCContactBean;

public class SCAddUAUserContactRequest  extends SCBaseRequest {
    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }
}
