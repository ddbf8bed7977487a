/*
 * Room DAO for the identitys table: rows are read and deleted by Id, and inserts replace rows that
 * clash on a unique key.
 */
package com.talnelio.base.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talnelio.base.db.entity.Identity;

import java.util.List;

@Dao
public interface IdentityDao {
    @Query("SELECT * FROM identitys WHERE Id = :Id")
    List<Identity> getIdentitysFromId(String Id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Identity... identities);

    /**
     * Unlike deleteAll, removes only rows whose userId also matches.
     */
    @Query("DELETE  FROM identitys WHERE Id = :Id AND userId = :userId")
    void deleteForId(String Id, String userId);

    @Query("DELETE  FROM identitys WHERE Id = :Id")
    void deleteAll(String Id);
}
