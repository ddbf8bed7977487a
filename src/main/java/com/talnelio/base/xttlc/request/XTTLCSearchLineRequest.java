/*
 * Adds a sender and a receiver, both of type ReceiveAndSendUserBean, to whatever
 * XTTLCCarCitysRequest already carries.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;

public class XTTLCSearchLineRequest extends XTTLCCarCitysRequest {
    /**
     * Sender and Receiver share a type, so only the field a bean is stored in marks which role it
     * plays.
     */
    ReceiveAndSendUserBean Sender;
    ReceiveAndSendUserBean Receiver;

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
