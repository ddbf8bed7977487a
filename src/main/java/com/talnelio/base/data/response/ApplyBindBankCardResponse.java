/*
 * Carries an ApplyBindBankCard as Result beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.ApplyBindBankCard;

public class ApplyBindBankCardResponse extends SCBaseResponse {
    ApplyBindBankCard Result;

    public ApplyBindBankCard getResult() {
        return Result;
    }

    public void setResult(ApplyBindBankCard result) {
        Result = result;
    }

}
