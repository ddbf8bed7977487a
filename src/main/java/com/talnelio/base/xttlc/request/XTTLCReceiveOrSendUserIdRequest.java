/*
 * Extends SCBaseRequest with a single string id, ReceiveOrSendUserId, which the getter and setter
 * pass through unchanged, null included.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCBaseRequest;

/**
 * 请求联系人时需要的数据封装
 */

public class XTTLCReceiveOrSendUserIdRequest extends SCBaseRequest {
    String ReceiveOrSendUserId;

    public String getReceiveOrSendUserId() {
        return ReceiveOrSendUserId;
    }

    public void setReceiveOrSendUserId(String receiveOrSendUserId) {
        ReceiveOrSendUserId = receiveOrSendUserId;
    }
}
