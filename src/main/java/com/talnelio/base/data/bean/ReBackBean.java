/*
 * Holds a message type code and a message id. The type is a primitive int, so it reads 0 until
 * set.
 */
package com.talnelio.base.data.bean;

public class ReBackBean {

    // 消息类型
    int DYMsgType;
    // 消息ID
    String MessageId;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public int getDYMsgType() {
        return DYMsgType;
    }

    public void setDYMsgType(int DYMsgType) {
        this.DYMsgType = DYMsgType;
    }
}
