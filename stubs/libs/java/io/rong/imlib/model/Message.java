// Stand-in for RongCloud IMLib's Message: a received message, its object name and its decoded content.
package io.rong.imlib.model;

/**
 * Unlike RongIMClient's Message, this one has no sender, conversation or ids.
 */
public class Message {
    private final String objectName;
    private final MessageContent content;

    public Message(String objectName, MessageContent content) {
        this.objectName = objectName;
        this.content = content;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }
}
