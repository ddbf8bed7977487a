/*
 * Search request that adds one Conversation entity in Data; SCFindMsgRequest has the identical
 * shape.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.db.entity.Conversation;

public class SCFindConversationRequest extends SCSearchParamRequest {
    private Conversation Data;

    public Conversation getData() {
        return Data;
    }

    public void setData(Conversation data) {
        Data = data;
    }
}
