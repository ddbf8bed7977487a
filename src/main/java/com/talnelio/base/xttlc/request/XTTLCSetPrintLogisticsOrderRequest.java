/*
 * Extends SCBaseRequest with a single string in Data, which is stored and returned exactly as the
 * setter received it.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCBaseRequest;

/**
 * 订单打印
 */

public class XTTLCSetPrintLogisticsOrderRequest extends SCBaseRequest {
    String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
