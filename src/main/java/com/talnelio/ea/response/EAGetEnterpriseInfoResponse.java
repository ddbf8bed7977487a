/*
 * Response wrapping one EnterpriseInfoBean as Result on top of SCBaseResponse; Result stays null
 * until it is set.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.EnterpriseInfoBean;

public class EAGetEnterpriseInfoResponse extends SCBaseResponse
{
    EnterpriseInfoBean Result;


    public EnterpriseInfoBean getResult() {
        return Result;
    }

    public void setResult(EnterpriseInfoBean result) {
        Result = result;
    }
}
