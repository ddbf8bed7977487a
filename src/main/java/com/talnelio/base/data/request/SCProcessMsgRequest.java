/*
 * Request wrapping a single SCChatMessageBean in Data, stored by reference without copying.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCChatMessageBean;

public class SCProcessMsgRequest  extends  SCBaseRequest{
    private SCChatMessageBean Data;

    public SCChatMessageBean getData() {
        return Data;
    }

    public void setData(SCChatMessageBean data) {
        Data = data;
    }
}
