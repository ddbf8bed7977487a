/*
 * Read-only text share input whose protected title and message are assigned by subclasses.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseShareTextData {
    protected String Title;
    protected String Message;

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }
}
