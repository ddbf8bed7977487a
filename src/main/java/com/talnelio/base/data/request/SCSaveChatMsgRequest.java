/*
 * Wraps one SCChatMessageBean in Data on top of SCBaseRequest. Data remains null until setData
 * assigns it.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCChatMessageBean;

public class SCSaveChatMsgRequest extends SCBaseRequest {
    private SCChatMessageBean Data;

    public SCChatMessageBean getData() {
        return Data;
    }

    public void setData(SCChatMessageBean data) {
        Data = data;
    }
}
