/*
 * Search request adding a Conversation entity in Data, shaped exactly like
 * SCFindConversationRequest.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.db.entity.Conversation;

public class SCFindMsgRequest extends SCSearchParamRequest {
    private Conversation Data;

    public Conversation getData() {
        return Data;
    }

    public void setData(Conversation data) {
        Data = data;
    }
}
