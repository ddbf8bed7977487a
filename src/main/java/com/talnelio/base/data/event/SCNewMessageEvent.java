/*
 * Carries the Conversation entity given to the constructor. getData returns it as stored and
 * setData replaces it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.db.entity.Conversation;

public class SCNewMessageEvent {

    Conversation data;

    public Conversation getData() {
        return data;
    }

    public void setData(Conversation data) {
        this.data = data;
    }

    public SCNewMessageEvent(Conversation data) {
        this.data = data;
    }

}
