/*
 * Opens the SQLite database behind ChatDatabase, which has one messages table, and hands out a
 * single shared ChatDao. createOpenHelper installs a RoomOpenHelper delegate that creates, drops
 * and validates the schema at version 1 and forwards create and open events to registered
 * callbacks. Room calls these hooks when the database is first opened. The invalidation tracker
 * watches only messages, so observable queries such as ChatDao.getMessages are notified after
 * writes to that table. clearAllTables empties the table and then compacts the file.
 */
package com.talnelio.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * volatile lets the double-checked lazy init in getChatDao publish a fully built DAO to other
   * threads.
   */
  private volatile ChatDao _chatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two hash strings passed after the delegate are the identity
    // hashes RoomOpenHelper compares with the row kept in room_master_table to detect a schema
    // mismatch when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is composite, so the same Id can exist in several conversations. Both Id
        // and ConversationId are NOT NULL because they form that key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`Id` TEXT NOT NULL, `CertifyId` TEXT, `FromId` TEXT, `FromCertifyId` TEXT, `TargetType` INTEGER, `Target` TEXT, `TargetId` TEXT, `ConversationId` TEXT NOT NULL, `MessageType` INTEGER, `Body` TEXT, `HTMLBody` TEXT, `RowData` TEXT, `ImKey` TEXT, `MsgId` TEXT, `SendType` INTEGER, `Deleted` INTEGER, `Disabled` INTEGER, `CreateOn` TEXT, `CreateBy` TEXT, `UpdateOn` TEXT, `UpdateBy` TEXT, `DeleteOn` TEXT, `DeleteBy` TEXT, PRIMARY KEY(`Id`, `ConversationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the identity hash, and INSERT OR REPLACE keeps exactly one
        // such row however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c118b67b0f892043f3defcaa0d7ae905\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only messages and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the guard before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up and before user
        // callbacks run, so both can use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 23 matches the column count. Each Column entry gives the name, the SQL type,
        // the not-null flag and the primary-key position, where 0 means the column is not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(23);
        _columnsMessages.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsMessages.put("CertifyId", new TableInfo.Column("CertifyId", "TEXT", false, 0));
        _columnsMessages.put("FromId", new TableInfo.Column("FromId", "TEXT", false, 0));
        _columnsMessages.put("FromCertifyId", new TableInfo.Column("FromCertifyId", "TEXT", false, 0));
        _columnsMessages.put("TargetType", new TableInfo.Column("TargetType", "INTEGER", false, 0));
        _columnsMessages.put("Target", new TableInfo.Column("Target", "TEXT", false, 0));
        _columnsMessages.put("TargetId", new TableInfo.Column("TargetId", "TEXT", false, 0));
        // Position 2 makes ConversationId the second part of the key, after Id at position 1; the
        // order must match the PRIMARY KEY clause.
        _columnsMessages.put("ConversationId", new TableInfo.Column("ConversationId", "TEXT", true, 2));
        _columnsMessages.put("MessageType", new TableInfo.Column("MessageType", "INTEGER", false, 0));
        _columnsMessages.put("Body", new TableInfo.Column("Body", "TEXT", false, 0));
        _columnsMessages.put("HTMLBody", new TableInfo.Column("HTMLBody", "TEXT", false, 0));
        _columnsMessages.put("RowData", new TableInfo.Column("RowData", "TEXT", false, 0));
        _columnsMessages.put("ImKey", new TableInfo.Column("ImKey", "TEXT", false, 0));
        _columnsMessages.put("MsgId", new TableInfo.Column("MsgId", "TEXT", false, 0));
        _columnsMessages.put("SendType", new TableInfo.Column("SendType", "INTEGER", false, 0));
        _columnsMessages.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", false, 0));
        _columnsMessages.put("Disabled", new TableInfo.Column("Disabled", "INTEGER", false, 0));
        _columnsMessages.put("CreateOn", new TableInfo.Column("CreateOn", "TEXT", false, 0));
        _columnsMessages.put("CreateBy", new TableInfo.Column("CreateBy", "TEXT", false, 0));
        _columnsMessages.put("UpdateOn", new TableInfo.Column("UpdateOn", "TEXT", false, 0));
        _columnsMessages.put("UpdateBy", new TableInfo.Column("UpdateBy", "TEXT", false, 0));
        _columnsMessages.put("DeleteOn", new TableInfo.Column("DeleteOn", "TEXT", false, 0));
        _columnsMessages.put("DeleteBy", new TableInfo.Column("DeleteBy", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        // Reads the table as it really exists. Any difference in columns, types, nullability, key
        // positions, foreign keys or indices throws here, so a migration that leaves messages
        // unlike the entity fails at open time rather than at first query.
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.talnelio.base.db.entity.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
      }
    }, "c118b67b0f892043f3defcaa0d7ae905", "ea00cd73d22a2a81a1bdd28fc98cdce8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the messages table is observed.
    return new InvalidationTracker(this, "messages");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction, and endTransaction sits in finally so the
      // transaction closes even if the DELETE throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. VACUUM is skipped while any
      // outer transaction is still open, since SQLite refuses to VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatDao getChatDao() {
    // The first null check skips the lock once the DAO exists. The second check inside the lock
    // stops two racing threads from each building a ChatDao_Impl.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }
}
