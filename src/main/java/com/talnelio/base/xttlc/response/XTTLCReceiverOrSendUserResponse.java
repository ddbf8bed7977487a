/*
 * Extends SCBaseResponse with one ReceiveOrSendUserBean stored under the field name
 * ReceiveAndSendUser. getReceiveAndSendUser and setReceiveAndSendUser read and replace that field
 * directly.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.ReceiveOrSendUserBean;

/**
 * 获取联系人信息
 */

public class XTTLCReceiverOrSendUserResponse extends SCBaseResponse{
    ReceiveOrSendUserBean ReceiveAndSendUser;

    public ReceiveOrSendUserBean getReceiveAndSendUser() {
        return ReceiveAndSendUser;
    }

    public void setReceiveAndSendUser(ReceiveOrSendUserBean receiveAndSendUser) {
        ReceiveAndSendUser = receiveAndSendUser;
    }
}
