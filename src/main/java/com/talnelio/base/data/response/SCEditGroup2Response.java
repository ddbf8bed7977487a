/*
 * Carries one SCGroupBean as Result beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCEditGroup2Response extends SCBaseResponse {


    private SCGroupBean Result;

    public SCGroupBean getResult() {
        return Result;
    }

    public void setResult(SCGroupBean result) {
        Result = result;
    }
}
