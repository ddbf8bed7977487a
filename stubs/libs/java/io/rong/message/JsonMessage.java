// Part of the RongCloud IMLib stand-in: the JSON body that the stand-in server carries as a message's "content"
// string (UTF-8), with the "extra" field every message type has.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

abstract class JsonMessage extends MessageContent {
    final JSONObject json;

    JsonMessage(byte[] data) {
        JSONObject o;
        try {
            o = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            o = new JSONObject();
        }
        json = o;
    }

    public String getExtra() {
        return json.optString("extra", null);
    }

    @Override
    public byte[] encode() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
