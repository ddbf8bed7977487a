package com.talnelio.base.data.event;

/**
 * A head image in the chat was long-pressed; Content is the name to @ mention.
 */
public class LongClickHeadViewEvent {
    private String Content;

    public String getContent() {
        return Content;
    }

    /**
     * Content is set once here. There is no setter.
     */
    public LongClickHeadViewEvent(String content) {
        this.Content = content;
    }
}
