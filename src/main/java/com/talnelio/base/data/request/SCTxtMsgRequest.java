package com.talnelio.base.data.request;

/**
 * Body of a text message (serialised into the message Body).
 */
public class SCTxtMsgRequest {
    /**
     * content is null until set.
     */
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
