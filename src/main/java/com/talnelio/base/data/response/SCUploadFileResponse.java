/*
 * Carries three strings named Key, SavedFileName and URL in addition to the base response data.
 */
package com.talnelio.base.data.response;

public class SCUploadFileResponse extends SCBaseResponse {
    /**
     * These fields are public and also have accessors, so code may read or change them either way.
     */
    public String Key;
    public String SavedFileName;
    public String URL;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getSavedFileName() {
        return SavedFileName;
    }

    public void setSavedFileName(String savedFileName) {
        SavedFileName = savedFileName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
