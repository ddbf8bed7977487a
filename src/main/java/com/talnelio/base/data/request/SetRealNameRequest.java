/*
 * Wraps one SetRealNameBean in the package-private Data field, which is null until setData is
 * called.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SetRealNameBean;

public class SetRealNameRequest extends SCBaseRequest {
    SetRealNameBean Data;

    public SetRealNameBean getData() {
        return Data;
    }

    public void setData(SetRealNameBean data) {
        Data = data;
    }
}
