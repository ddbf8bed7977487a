package com.talnelio.base.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talnelio.base.db.entity.ImgData;

/**
 * Room DAO for the imgs table; a newer name or image of the same id replaces the row.
 */
@Dao
public interface ImgDao {
    /**
     * All given images share one transaction. A row with an existing Id replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImgData... imgs);

    /**
     * Returns null when no row has this Id.
     */
    @Query("SELECT * FROM imgs WHERE Id = :Id")
    ImgData getImgById(String Id);
}
