/*
 * Carries one content string, which stays null until setContent is called.
 */
package com.talnelio.base.data.event;

public class QiPeiEvent {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
