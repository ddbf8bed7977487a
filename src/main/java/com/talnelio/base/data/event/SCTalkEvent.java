/*
 * Carries one Conversation database entity as a replaceable payload: the constructor or setMessage
 * stores it, and getMessage returns it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.db.entity.Conversation;

public class SCTalkEvent {
    private Conversation Message;

    public SCTalkEvent(Conversation message){
        Message = message;
    }

    public Conversation getMessage() {
        return Message;
    }

    public void setMessage(Conversation message) {
        Message = message;
    }
}
