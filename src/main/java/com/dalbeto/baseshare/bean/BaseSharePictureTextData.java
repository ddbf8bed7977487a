/*
 * Read-only input for a picture-with-text share. Subclasses assign the protected type, title,
 * message and image path, and only the getters expose them.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseSharePictureTextData {
    protected int Type;
    protected String Title;
    protected String Message;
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

    public String getImagePath() {
        return ImagePath;
    }
}
