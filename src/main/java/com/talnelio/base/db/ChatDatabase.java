/*
 * A process-wide Room database over the Message entity in chat.db. getInstance builds it on the
 * first call and returns that same instance to every later caller, who reach the messages through
 * getChatDao.
 */
package com.talnelio.base.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talnelio.base.db.entity.Message;

/**
 * The local copy of the chat messages.
 */
@Database(entities = Message.class, version = 1, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {
    private static final String DB_NAME = "chat.db";
    private static volatile ChatDatabase instance;

    /**
     * The method is synchronized, so concurrent first calls build only one database. Later calls
     * ignore their Context argument.
     */
    public static synchronized ChatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static ChatDatabase create(final Context context) {
        // No migration is registered, so raising version 1 without adding one makes Room throw
        // when it opens an existing file.
        return Room.databaseBuilder(
                context,
                ChatDatabase.class,
                DB_NAME).
                allowMainThreadQueries().//允许主线程读写
                build();
    }

    public abstract ChatDao getChatDao();
}
