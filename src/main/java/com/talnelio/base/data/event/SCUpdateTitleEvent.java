/*
 * Carries the new title as a string that is fixed by the constructor and read back through
 * getName.
 */
package com.talnelio.base.data.event;

//更新标题
public class SCUpdateTitleEvent {

    public SCUpdateTitleEvent(String name) {
        this.Name = name;
    }

    private String Name;

    public String getName() {
        return Name;
    }
}
