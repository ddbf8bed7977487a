/*
 * Carries one Conversation as Result beside the status fields inherited from SCBaseResponse;
 * Result is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.db.entity.Conversation;

/**
 * SCComment: 单个会话返回包
 */
public class SCFindConversationResponse extends SCBaseResponse{
    private Conversation Result;

    public Conversation getResult() {
        return Result;
    }

    public void setResult(Conversation result) {
        Result = result;
    }
}
