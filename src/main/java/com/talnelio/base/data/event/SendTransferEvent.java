/*
 * A mutable holder built with the implicit no-argument constructor and filled field by field
 * through its setters. Every field has an object type, so any value that was never set reads back
 * as null.
 */
package com.talnelio.base.data.event;

/**
 * A transfer was made: the chat (TargetID, Type, Title) gets a message with Content.
 */
public class SendTransferEvent {
    private String Id;
    /**
     * Type is a boxed Integer, so unboxing it to an int before setType has been called throws
     * NullPointerException.
     */
    private Integer Type;
    private String Content;
    private String TargetID;
    private String Title;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTargetID() {
        return TargetID;
    }

    public void setTargetID(String targetID) {
        TargetID = targetID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
