/*
 * Holds one string, str, which stays null until setStr assigns it.
 */
package com.talnelio.base.data.event;

public class SetChatEvent {
    String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
