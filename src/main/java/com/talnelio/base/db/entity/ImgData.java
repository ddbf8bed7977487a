package com.talnelio.base.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Name and head image of a user or company by its id; Name, Url and Path hold DES-encoded values.
 */
@Entity(tableName = "imgs")
public class ImgData {
    /**
     * Room requires the primary key to be non-null. The table holds one row per Id, whether that
     * id belongs to a user or to a company.
     */
    @NonNull
    @PrimaryKey
    private String Id;
    private String Name;
    private String Url;
    private String Path;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }
}
