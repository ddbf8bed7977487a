/*
 * Request wrapping one SCGroupBean in Data, stored by reference without copying.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCEditGroup2Request extends  SCBaseRequest{
    private SCGroupBean Data;

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }
}
