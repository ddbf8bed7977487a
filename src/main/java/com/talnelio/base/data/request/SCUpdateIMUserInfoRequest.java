/*
 * Wraps one SCIMInfoBean in Data. The setter keeps the caller's instance, so later edits to it are
 * seen through getData.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCIMInfoBean;

public class SCUpdateIMUserInfoRequest extends SCBaseRequest {
    private SCIMInfoBean Data;

    public SCIMInfoBean getData() {
        return Data;
    }

    public void setData(SCIMInfoBean data) {
        Data = data;
    }
}
