/*
 * Room entity for table zxx, holding one non-null text column, XXX, which is its primary key.
 */
package com.talnelio.base;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "zxx")
public class ZXX {
    @NonNull
    @PrimaryKey
    private String XXX;

    @NonNull
    public String getXXX() {
        return XXX;
    }

    public void setXXX(@NonNull String XXX) {
        this.XXX = XXX;
    }
}
