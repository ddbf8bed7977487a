/*
 * Room database holding the single zxx table, shared through one lazily built instance that hands
 * out the ZXXX access object.
 */
package com.talnelio.base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = ZXX.class, version = 1, exportSchema = false)
public abstract class ZXXXX extends RoomDatabase {
    private static final String DB_NAME = "ZXX.db";
    private static volatile ZXXXX instance;

    /**
     * Synchronized so that concurrent first calls build only one database; later calls ignore the
     * context argument and return the cached instance.
     */
    public static synchronized ZXXXX getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static ZXXXX create(final Context context) {
        return Room.databaseBuilder(
                context,
                ZXXXX.class,
                DB_NAME).
                allowMainThreadQueries().//允许主线程读写
                build();
    }

    public abstract ZXXX GETXXX();
}
