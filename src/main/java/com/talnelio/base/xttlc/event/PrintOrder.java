/*
 * Event object carrying one XTTLCOrderResponse; the setter stores and the getter returns that same
 * reference.
 */
package com.talnelio.base.xttlc.event;

import com.talnelio.base.xttlc.response.XTTLCOrderResponse;

public class PrintOrder {

    XTTLCOrderResponse xttlcOrderResponse;

    public XTTLCOrderResponse getXttlcOrderResponse() {
        return xttlcOrderResponse;
    }

    public void setXttlcOrderResponse(XTTLCOrderResponse xttlcOrderResponse) {
        this.xttlcOrderResponse = xttlcOrderResponse;
    }
}
