// Stand-in for RongCloud's VoiceMessage ("RC:VcMsg"). Content JSON: {"content": the audio in Base64,
// "duration": seconds, "extra"}. On receipt the client saves the audio to a file and sets its Uri.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends JsonMessage {
    private Uri uri;

    public VoiceMessage(byte[] data) {
        super(data);
    }

    public String getBase64() {
        return json.optString("content", null);
    }

    public int getDuration() {
        return json.optInt("duration");
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
