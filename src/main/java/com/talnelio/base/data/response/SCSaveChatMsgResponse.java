/*
 * Carries one SCChatMessageBean as Result beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCChatMessageBean;

public class SCSaveChatMsgResponse extends SCBaseResponse{

    private SCChatMessageBean Result;

    public SCChatMessageBean getResult() {
        return Result;
    }

    public void setResult(SCChatMessageBean result) {
        Result = result;
    }
}
