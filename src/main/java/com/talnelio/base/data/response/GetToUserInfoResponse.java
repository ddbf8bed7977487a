/*
 * Carries a WalletBean as Result beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.WalletBean;

public class GetToUserInfoResponse extends SCBaseResponse {
    WalletBean Result;

    public WalletBean getResult() {
        return Result;
    }

    public void setResult(WalletBean result) {
        Result = result;
    }
}
