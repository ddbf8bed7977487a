/*
 * Extends SCBaseRequest with one LogisticsOrderBean and two ReceiveAndSendUserBean values, a
 * sender and a receiver. Each accessor reads or replaces its own field directly, with no checks
 * and no copying, and each field stays null until its setter is called.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;

/**
 * 添加订单信息
 */

public class XTTLCOrderRequest extends SCBaseRequest {
    LogisticsOrderBean LogisticsOrder;
    /**
     * Sender and Receiver share one type, so only the field it is stored in marks which role a
     * bean plays, and calling the wrong setter swaps the roles.
     */
    ReceiveAndSendUserBean Sender;
    ReceiveAndSendUserBean Receiver;

    public LogisticsOrderBean getLogisticsOrder() {
        return LogisticsOrder;
    }

    public void setLogisticsOrder(LogisticsOrderBean logisticsOrder) {
        LogisticsOrder = logisticsOrder;
    }

    public ReceiveAndSendUserBean getSender() {
        return Sender;
    }

    public void setSender(ReceiveAndSendUserBean sender) {
        Sender = sender;
    }

    public ReceiveAndSendUserBean getReceiver() {
        return Receiver;
    }

    public void setReceiver(ReceiveAndSendUserBean receiver) {
        Receiver = receiver;
    }
}
