/*
 * Read-only picture share input whose protected type and image path are assigned by subclasses.
 */
package com.dalbeto.baseshare.bean;

public abstract class BaseSharePictureData {
    protected int Type;
    protected String ImagePath;

    public int getType() {
        return Type;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
