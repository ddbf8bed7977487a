package com.talnelio.base.data.request;

/**
 * Body of a voice message: Content is the Base64 audio, Duration its length in seconds.
 */
public class SCVcMsgRequest {
    private String Content;
    private String Duration;

    public void setContent(String content) {
        Content = content;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}
