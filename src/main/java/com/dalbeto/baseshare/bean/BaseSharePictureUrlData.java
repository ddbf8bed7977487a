/*
 * Read-only input for a share with a picture and a link. Subclasses assign the protected type,
 * title, message, URL and image path, and only the getters expose them.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseSharePictureUrlData {
    protected int Type;
    protected String Title;
    protected String Message;
    protected String Url;
    protected String ImagePath;

    public int getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }

    public String getUrl() {
        return Url;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
