/*
 * Carries a list of Conversation as Result beside the inherited SCBaseResponse status fields; the
 * list is null until setResult stores one.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.db.entity.Conversation;

import java.util.ArrayList;

/**
 * SCComment: 多个会话返回包
 */
public class SCConversationsResponse extends SCBaseResponse{
    private ArrayList<Conversation> Result;

    public ArrayList<Conversation> getResult() {
        return Result;
    }

    public void setResult(ArrayList<Conversation> result) {
        Result = result;
    }
}
