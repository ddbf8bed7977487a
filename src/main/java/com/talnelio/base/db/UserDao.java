package com.talnelio.base.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.talnelio.base.db.entity.User;

/**
 * Room DAO for the users table; a login of the same account replaces the row.
 */
@Dao
public interface UserDao {
    /**
     * A row with the same Username replaces the old one. All given users share one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User... users);
}
