// Stand-in for RongCloud's ImageMessage ("RC:ImgMsg"). Content JSON: {"imageUri": url of the image, "extra"}.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends JsonMessage {
    public ImageMessage(byte[] data) {
        super(data);
    }

    public Uri getMediaUrl() {
        return Uri.parse(json.optString("imageUri"));
    }
}
