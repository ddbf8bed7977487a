// Stand-in for PictureSelector 2.0's PictureMimeType: the kinds of media a picker can be opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The MIME type the system picker is asked for. */
    public static String toIntentType(int mimeType) {
        return mimeType == 1 ? "image/*" : mimeType == 2 ? "video/*" : mimeType == 3 ? "audio/*" : "*/*";
    }
}
