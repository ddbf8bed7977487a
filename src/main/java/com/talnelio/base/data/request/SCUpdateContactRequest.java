/*
 * Wraps one SCContactBean in Data on top of SCBaseRequest. getData returns the same object that
 * was set, not a copy.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCContactBean;

public class SCUpdateContactRequest extends SCBaseRequest {
    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }
}
