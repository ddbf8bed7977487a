package com.talnelio.base.data;

/**
 * The self-update file (update.json): the newest version, where to get it and what changed.
 */
public class UpdateBean {
    /**
     * There are no setters, so the values come only from the parsed file.
     */
    private String Version;
    private String Path;
    private String Description;

    public String getVersion() {
        return Version;
    }

    public String getPath() {
        return Path;
    }

    public String getDescription() {
        return Description;
    }
}
