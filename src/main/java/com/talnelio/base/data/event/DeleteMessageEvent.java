/*
 * Pairs a message id string with an SCRowDataBean. Both start null and are filled only through
 * their own setters, independently, so a receiver may see either one without the other.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class DeleteMessageEvent {

    String MsgId;
    SCRowDataBean scRowDataBean;

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }
}
