package com.talnelio.base.data.event;

import android.graphics.Bitmap;

/**
 * An image to share and the bytes of its thumbnail.
 */
public class SCCompressBitmapEvent {
    private Bitmap Bitmap;
    private byte[] Data;

    public Bitmap getBitmap() {
        return Bitmap;
    }

    public byte[] getData() {
        return Data;
    }

    /**
     * The bitmap and the byte array are kept by reference, not copied.
     */
    public SCCompressBitmapEvent(Bitmap bitmap, byte[] data) {
        this.Bitmap = bitmap;
        this.Data = data;
    }
}
