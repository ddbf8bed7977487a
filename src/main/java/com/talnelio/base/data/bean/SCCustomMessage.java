/*
 * Carries a custom instant-message payload for the RongCloud IM library in two forms. One form is
 * a UTF-8 JSON byte array built by encode and read back by the byte-array constructor. The other
 * is an Android Parcel written by writeToParcel and rebuilt through CREATOR and the Parcel
 * constructor. Both forms handle the same four string fields: MessageId, content, extra and
 * mBase64.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this message type to the IM library, so the sending and receiving sides must
 * register the same value.
 */
@MessageTag(value = "DY:Notify", flag = 3)
public class SCCustomMessage extends MessageContent {

    private String MessageId;
    private String content;
    private String extra;
    private int type;
    private String mBase64;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getmBase64() {
        return mBase64;
    }

    public void setmBase64(String mBase64) {
        this.mBase64 = mBase64;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Decodes the JSON text made by encode. A JSONException from malformed text is swallowed at
     * the constructor, which leaves every field null.
     */
    public SCCustomMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // has() guards each read, so a missing key keeps the field null rather than the empty
            // string that optString returns for absent keys.
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
            if (jsonObj.has("MessageId")) {
                setMessageId(jsonObj.optString("MessageId"));
            }
            if (jsonObj.has("mBase64")) {
                setmBase64(jsonObj.optString("mBase64"));
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public byte[] encode() {
        // JSONObject.put with a null value removes the key, so a null field is left out of the
        // JSON, and the decoding constructor's has() checks then keep it null on the other side.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("MessageId", getMessageId());
            jsonObj.put("content", getContent());
            jsonObj.put("extra", getExtra());
            jsonObj.put("mBase64", getmBase64());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // These UTF-8 bytes are exactly what the byte-array constructor decodes, so both sides
            // must keep the same charset.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Field order here must match the Parcel constructor exactly, because a parcel holds values by
     * position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, MessageId);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, mBase64);
    }

    protected SCCustomMessage(Parcel in) {
        this.MessageId = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
        this.mBase64 = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel code finds this static field by the name CREATOR to rebuild the message,
     * and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SCCustomMessage> CREATOR = new Parcelable.Creator<SCCustomMessage>() {
        @Override
        public SCCustomMessage createFromParcel(Parcel source) {
            return new SCCustomMessage(source);
        }

        @Override
        public SCCustomMessage[] newArray(int size) {
            return new SCCustomMessage[size];
        }
    };
}
