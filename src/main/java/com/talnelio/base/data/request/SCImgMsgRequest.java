package com.talnelio.base.data.request;

/**
 * Body of an image message: the uploaded file's URI.
 */
public class SCImgMsgRequest {
    private String ImageUri;

    public void setImageUri(String imageUri) {
        ImageUri = imageUri;
    }
}
