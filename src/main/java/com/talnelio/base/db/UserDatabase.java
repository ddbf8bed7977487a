/*
 * Keeps a single Room database in the file user.db holding the users table. getInstance builds it
 * on first use, and every caller then reaches the table through the UserDao that Room's generated
 * subclass returns.
 */
package com.talnelio.base.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talnelio.base.db.entity.User;

/**
 * The cached logins.
 */
@Database(entities = User.class, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {
    private static final String DB_NAME = "user.db";
    private static volatile UserDatabase instance;

    /**
     * Synchronized so concurrent first calls build only one database; later calls ignore the
     * context they pass.
     */
    public static synchronized UserDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static UserDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                UserDatabase.class,
                DB_NAME).
                allowMainThreadQueries().//允许主线程读写
                build();
    }

    public abstract UserDao getUserDao();
}
