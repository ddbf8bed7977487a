/*
 * Holds a success flag and an int status, both fixed at construction because the class declares no
 * setters.
 */
package com.talnelio.base.data.event;

public class SCIMLoginEvent {

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getStatus() {
        return Status;
    }

    private int Status;

    public SCIMLoginEvent(boolean isSuccess, int status) {
        this.isSuccess = isSuccess;
        this.Status = status;
    }
}
