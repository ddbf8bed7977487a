/*
 * Request wrapping a single EnterpriseReceiveMoneyBean in Data; the setter stores the caller's
 * reference without copying it.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.EnterpriseReceiveMoneyBean;

public class EnterpriseReceiveMoneyRequest extends SCBaseRequest {
    EnterpriseReceiveMoneyBean Data;

    public EnterpriseReceiveMoneyBean getData() {
        return Data;
    }

    public void setData(EnterpriseReceiveMoneyBean data) {
        Data = data;
    }
}
