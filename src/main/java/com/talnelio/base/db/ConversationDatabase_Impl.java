/*
 * Opens and manages a SQLite database holding one `conversations` table. The open-helper callback
 * creates the tables on first creation and checks the table's on-disk shape after migrations. On
 * open, it stores the database and starts invalidation tracking before any registered callbacks
 * run. `clearAllTables` empties the table inside a transaction and then tries to reclaim file
 * space. `getConversationDao` lazily creates one DAO that every caller shares.
 */
package com.talnelio.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ConversationDatabase_Impl extends ConversationDatabase {
  /**
   * Volatile so the unlocked first read in `getConversationDao` sees a DAO that another thread has
   * fully published.
   */
  private volatile ConversationDao _conversationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version 4 and the two hash strings let `RoomOpenHelper` decide whether to create,
    // migrate or reject the existing file. The first hash must equal the one written into
    // `room_master_table` in `createAllTables`.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only `Id` is NOT NULL and the primary key. Every other column accepts null, which
        // matches the false notNull flags checked in `validateMigration`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`Id` TEXT NOT NULL, `ConversationId` TEXT, `IdentityID` TEXT, `Deleted` INTEGER, `Disabled` INTEGER, `CreateOn` TEXT, `CreateBy` TEXT, `UpdateOn` TEXT, `UpdateBy` TEXT, `DeleteOn` TEXT, `DeleteBy` TEXT, `FromId` TEXT, `FromName` TEXT, `FromHeadImg` TEXT, `TargetId` TEXT, `TargetName` TEXT, `TargetHeadImg` TEXT, `Type` INTEGER, `isSelect` INTEGER, `isShowCB` INTEGER, `LastMsg` TEXT, `LatestMsgs` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so rerunning this rewrites the
        // stored identity hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cceadafbc1c4b1a79cd496bbaebefd54\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `conversations` is dropped, so `room_master_table` and its stored hash survive.
        _db.execSQL("DROP TABLE IF EXISTS `conversations`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // `mCallbacks` is null when no callbacks were registered, and the loop is then skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the tracker initialised before user `onOpen` callbacks
        // run, because those callbacks may already issue queries through this database object.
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
        // Describes the expected table: 22 columns, `Id` at primary-key position 1 and all others
        // at 0, with no foreign keys or indices. The map capacity of 22 matches that column count.
        final HashMap<String, TableInfo.Column> _columnsconversations = new HashMap<String, TableInfo.Column>(22);
        _columnsconversations.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsconversations.put("ConversationId", new TableInfo.Column("ConversationId", "TEXT", false, 0));
        _columnsconversations.put("IdentityID", new TableInfo.Column("IdentityID", "TEXT", false, 0));
        _columnsconversations.put("Deleted", new TableInfo.Column("Deleted", "INTEGER", false, 0));
        _columnsconversations.put("Disabled", new TableInfo.Column("Disabled", "INTEGER", false, 0));
        _columnsconversations.put("CreateOn", new TableInfo.Column("CreateOn", "TEXT", false, 0));
        _columnsconversations.put("CreateBy", new TableInfo.Column("CreateBy", "TEXT", false, 0));
        _columnsconversations.put("UpdateOn", new TableInfo.Column("UpdateOn", "TEXT", false, 0));
        _columnsconversations.put("UpdateBy", new TableInfo.Column("UpdateBy", "TEXT", false, 0));
        _columnsconversations.put("DeleteOn", new TableInfo.Column("DeleteOn", "TEXT", false, 0));
        _columnsconversations.put("DeleteBy", new TableInfo.Column("DeleteBy", "TEXT", false, 0));
        _columnsconversations.put("FromId", new TableInfo.Column("FromId", "TEXT", false, 0));
        _columnsconversations.put("FromName", new TableInfo.Column("FromName", "TEXT", false, 0));
        _columnsconversations.put("FromHeadImg", new TableInfo.Column("FromHeadImg", "TEXT", false, 0));
        _columnsconversations.put("TargetId", new TableInfo.Column("TargetId", "TEXT", false, 0));
        _columnsconversations.put("TargetName", new TableInfo.Column("TargetName", "TEXT", false, 0));
        _columnsconversations.put("TargetHeadImg", new TableInfo.Column("TargetHeadImg", "TEXT", false, 0));
        _columnsconversations.put("Type", new TableInfo.Column("Type", "INTEGER", false, 0));
        _columnsconversations.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", false, 0));
        _columnsconversations.put("isShowCB", new TableInfo.Column("isShowCB", "INTEGER", false, 0));
        _columnsconversations.put("LastMsg", new TableInfo.Column("LastMsg", "TEXT", false, 0));
        _columnsconversations.put("LatestMsgs", new TableInfo.Column("LatestMsgs", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysconversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesconversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoconversations = new TableInfo("conversations", _columnsconversations, _foreignKeysconversations, _indicesconversations);
        // Reads the real schema from the opened file. Any difference in a column's name, type,
        // nullability or key position makes the comparison fail.
        final TableInfo _existingconversations = TableInfo.read(_db, "conversations");
        if (! _infoconversations.equals(_existingconversations)) {
          // Throwing stops the open here rather than letting queries run later against a table
          // that does not match the `Conversation` entity.
          throw new IllegalStateException("Migration didn't properly handle conversations(com.talnelio.base.db.entity.Conversation).\n"
                  + " Expected:\n" + _infoconversations + "\n"
                  + " Found:\n" + _existingconversations);
        }
      }
    }, "cceadafbc1c4b1a79cd496bbaebefd54", "c43b631ef314c182a531827d41616733");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration chooses the concrete SQLite implementation that
    // backs this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only `conversations` is observed, so invalidation observers are notified just for writes to
    // that table.
    return new InvalidationTracker(this, "conversations");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the DELETE and VACUUM can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conversations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the DELETE failed. A full checkpoint copies WAL pages into the main file so
      // the following VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConversationDao getConversationDao() {
    // Fast path without a lock once the DAO exists. The second null check inside `synchronized`
    // makes sure two racing threads still create only one `ConversationDao_Impl`.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }
}
