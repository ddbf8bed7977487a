/*
 * Extends SCBaseResponse with a single ReceiveOrSendUserBean held in Result, which the getter and
 * setter read and replace directly.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.ReceiveOrSendUserBean;

/**
 * 提交数据等
 */

public class XTTLCReceiveOrSendUserResponse extends SCBaseResponse {
    ReceiveOrSendUserBean Result;

    public ReceiveOrSendUserBean getResult() {
        return Result;
    }

    public void setResult(ReceiveOrSendUserBean result) {
        Result = result;
    }
}
