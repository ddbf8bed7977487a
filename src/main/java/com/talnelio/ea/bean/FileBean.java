/*
 * Carries a single saved file name string in a BaseBean subclass; the name stays null until
 * setSavedFileName is called.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

public class FileBean extends BaseBean {
    String SavedFileName;

    public String getSavedFileName() {
        return SavedFileName;
    }

    public void setSavedFileName(String savedFileName) {
        SavedFileName = savedFileName;
    }
}
