package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

/**
 * A message was sent or received and is to be shown in its chat.
 */
public class SCAddMessageEvent {
    private SCRowDataBean Data;
    /**
     * Type is 0 until setType is called, and this class has no getter for it.
     */
    private int Type;

    public SCRowDataBean getData() {
        return Data;
    }

    public void setType(int type) {
        Type = type;
    }

    public SCAddMessageEvent(SCRowDataBean data) {
        Data = data;
    }
}
