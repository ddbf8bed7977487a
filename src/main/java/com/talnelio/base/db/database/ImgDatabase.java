/*
 * Keeps a single Room database in the file img.db holding the imgs table. getInstance creates it
 * lazily, and callers reach the rows through the ImgDao that Room's generated subclass returns.
 */
package com.talnelio.base.db.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.ImgDao;

/**
 * Names and head images of users and companies by id.
 */
@Database(entities = ImgData.class, version = 1, exportSchema = false)
public abstract class ImgDatabase extends RoomDatabase {
    private static final String DB_NAME = "img.db";
    private static volatile ImgDatabase instance;

    /**
     * Synchronized so concurrent first calls share one database; the context is used only by the
     * call that actually builds it.
     */
    public static synchronized ImgDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static ImgDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                ImgDatabase.class,
                DB_NAME).
                allowMainThreadQueries().//允许主线程读写
                build();
    }

    public abstract ImgDao getImgDao();
}
