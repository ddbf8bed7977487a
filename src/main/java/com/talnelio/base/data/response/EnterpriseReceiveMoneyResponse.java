/*
 * Carries an EnterpriseReceiveMoneyResultBean as Result beside the status fields inherited from
 * SCBaseResponse; Result stays null until setResult is called.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.EnterpriseReceiveMoneyResultBean;

public class EnterpriseReceiveMoneyResponse extends SCBaseResponse{
    EnterpriseReceiveMoneyResultBean Result;

    public EnterpriseReceiveMoneyResultBean getResult() {
        return Result;
    }

    public void setResult(EnterpriseReceiveMoneyResultBean result) {
        Result = result;
    }
}
