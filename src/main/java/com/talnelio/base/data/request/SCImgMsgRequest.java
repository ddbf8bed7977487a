package com.talnelio.base.data.request;

/**
 * Body of an image message: the uploaded file's URI.
 */
public class SCImgMsgRequest {
    /**
     * Field names here are lower case, unlike the SC*Request classes.
     */
    private String imageUri;

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
