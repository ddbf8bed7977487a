/*
 * Extends SCBaseRequest with a contact id string and a ReceiveOrSendUserBean. The two are set and
 * read independently, so nothing here checks that the id matches the bean.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.xttlc.bean.ReceiveOrSendUserBean;

/**
 * 添加联系人
 */

public class XTTLCReceiveOrSendUserRequest extends SCBaseRequest {
    /**
     * This is the same id field with the same accessors as in XTTLCReceiveOrSendUserIdRequest,
     * declared again here rather than inherited.
     */
    String ReceiveOrSendUserId;
    ReceiveOrSendUserBean ReceiveOrSendUser;

    public String getReceiveOrSendUserId() {
        return ReceiveOrSendUserId;
    }

    public void setReceiveOrSendUserId(String receiveOrSendUserId) {
        ReceiveOrSendUserId = receiveOrSendUserId;
    }

    public ReceiveOrSendUserBean getReceiveOrSendUser() {
        return ReceiveOrSendUser;
    }

    public void setReceiveOrSendUser(ReceiveOrSendUserBean receiveOrSendUser) {
        ReceiveOrSendUser = receiveOrSendUser;
    }
}
