package com.talnelio.base.data.event;

/**
 * A group member was picked for an @ mention; Content is the name to insert.
 */
public class ChoiceAiGroupMemberEvent {
    private String Content;

    public String getContent() {
        return Content;
    }

    /**
     * Content is set once here. There is no setter.
     */
    public ChoiceAiGroupMemberEvent(String content) {
        this.Content = content;
    }
}
