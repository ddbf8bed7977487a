package com.talnelio.base.data.request;

/**
 * Body of a voice message: content is the Base64 audio, duration its length in seconds.
 */
public class SCVcMsgRequest {
    private String content;
    /**
     * The duration is text: five seconds is "5".
     */
    private String duration;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
