/*
 * Carries one SCChatMessageBean as Result beside the status fields inherited from SCBaseResponse;
 * Result is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCChatMessageBean;

/**
 * SCComment: 获取消息处理返回包
 */
public class SCProcessMsgResponse extends SCBaseResponse{

    private SCChatMessageBean Result;

    public SCChatMessageBean getResult() {
        return Result;
    }

    public void setResult(SCChatMessageBean result) {
        Result = result;
    }
}
