/*
 * Pairs an SCRowDataBean with a conversation id string. The no-argument constructor leaves both
 * fields null, so a sender fills them through setScRowDataBean and setConversationId, and a
 * receiver must allow for either one being unset.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class SCDeleteLastMsgEvent {

    SCRowDataBean scRowDataBean;

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    String ConversationId;

    public SCDeleteLastMsgEvent() {
        this.scRowDataBean = scRowDataBean;
        this.ConversationId = ConversationId;
    }

}
