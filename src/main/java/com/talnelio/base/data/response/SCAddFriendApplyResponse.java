/*
 * Carries one SCFriendApplyBean as Result beside the status fields inherited from SCBaseResponse;
 * it is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCFriendApplyBean;

public class SCAddFriendApplyResponse extends SCBaseResponse {
    private SCFriendApplyBean Result;

    public SCFriendApplyBean getResult() {
        return Result;
    }

    public void setResult(SCFriendApplyBean result) {
        Result = result;
    }
}
