/*
 * Carries one int action code taken from the constructor; the class gives that value no meaning
 * and no range.
 */
package com.talnelio.base.data.event;

public class SCGoContactEvent {

    public SCGoContactEvent(int action) {
        this.Action = action;
    }

    private int Action;

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

}
