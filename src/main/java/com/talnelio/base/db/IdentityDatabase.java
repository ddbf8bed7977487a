/*
 * A process-wide Room database over the Identity entity in identity.db. IdentityListConverter
 * stores its list fields as text, and getInstance lazily creates the single instance that every
 * caller shares.
 */
package com.talnelio.base.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.TypeConverters;
import androidx.room.RoomDatabase;

import com.talnelio.base.db.entity.Identity;

/**
 * The cached identities of the logged-in user.
 */
@Database(entities = Identity.class, version = 1, exportSchema = false)
@TypeConverters({IdentityListConverter.class})
public abstract class IdentityDatabase extends RoomDatabase {
    private static final String DB_NAME = "identity.db";
    private static volatile IdentityDatabase instance;

    // Synchronized lazy creation: concurrent first calls build only one database, and later calls
    // ignore the Context they pass.
    public static synchronized IdentityDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static IdentityDatabase create(final Context context) {
        // There is no destructive fallback here, so a version bump without a migration makes Room
        // throw on open instead of clearing the identities.
        return Room.databaseBuilder(
                context,
                IdentityDatabase.class,
                DB_NAME).
                allowMainThreadQueries().//允许主线程读写
                build();
    }

    public abstract IdentityDao getIdentityDao();
}
