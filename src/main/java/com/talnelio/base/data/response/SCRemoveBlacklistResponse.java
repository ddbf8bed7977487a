/*
 * Carries one SCBlacklistBean as Result beside the status fields inherited from SCBaseResponse; it
 * is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCBlacklistBean;

public class SCRemoveBlacklistResponse extends SCBaseResponse {
    private SCBlacklistBean Result;

    public SCBlacklistBean getResult() {
        return Result;
    }

    public void setResult(SCBlacklistBean result) {
        Result = result;
    }
}
