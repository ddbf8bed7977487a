/*
 * Carries one SCMessage in Data. Unlike SCSaveChatMsgRequest, it holds the db entity type rather
 * than a bean.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.db.entity.SCMessage;

public class SCSendMsgRequest extends SCBaseRequest {
    private SCMessage Data;

    public SCMessage getData() {
        return Data;
    }

    public void setData(SCMessage data) {
        Data = data;
    }
}
