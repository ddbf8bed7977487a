package com.talnelio.base.data.request;

/**
 * Body of a text message (serialised into the message Body).
 */
public class SCTxtMsgRequest {
    private String Content;

    public void setContent(String content) {
        Content = content;
    }
}
