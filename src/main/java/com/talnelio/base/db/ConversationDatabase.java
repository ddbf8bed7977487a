/*
 * A process-wide Room database over the Conversation entity in conversation.db. The two converter
 * classes map field types that SQLite cannot store directly. getInstance creates the single
 * instance on first use, and callers reach the rows through getConversationDao.
 */
package com.talnelio.base.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.TypeConverters;
import androidx.room.RoomDatabase;

import com.talnelio.base.db.entity.Conversation;

/**
 * The local list of conversations with their last message; older versions are dropped and rebuilt.
 */
@Database(entities = Conversation.class, version = 4, exportSchema = false)
@TypeConverters({ConversationConverter.class, ConversationListConverter.class})
public abstract class ConversationDatabase extends RoomDatabase {
    private static final String DB_NAME = "conversation.db";
    private static volatile ConversationDatabase instance;

    // The method is synchronized, so only one instance is ever built; calls after the first ignore
    // their Context and return that instance.
    public static synchronized ConversationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static ConversationDatabase create(final Context context) {
        // fallbackToDestructiveMigration makes an upgrade with no migration path delete and
        // recreate the tables, losing the stored conversations instead of throwing.
        return Room.databaseBuilder(
                context,
                ConversationDatabase.class,
                DB_NAME).
                allowMainThreadQueries().//允许主线程读写
                fallbackToDestructiveMigration().
                build();
    }

    public abstract ConversationDao getConversationDao();
}
