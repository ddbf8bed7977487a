/*
 * Supplies the Room plumbing behind UserDatabase for its one users table. Room calls
 * createOpenHelper while building the database. Its delegate creates, drops and validates the
 * table, and on open it stores the connection and starts the invalidation tracker before user
 * callbacks run. createInvalidationTracker limits change notification to users, clearAllTables
 * empties that table, and getUserDao hands every caller one shared UserDao_Impl.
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

/**
 * Room database implementation with a single users table at schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  private volatile UserDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must equal the @Database version. RoomOpenHelper checks the first hash string
    // against the one stored in room_master_table, which catches a schema that changed without a
    // migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Username is the NOT NULL primary key, so the table holds at most one row per username;
        // the other three columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`Username` TEXT NOT NULL, `ClientID` TEXT, `TokenID` TEXT, `UserId` TEXT, PRIMARY KEY(`Username`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"aeddafb26f7eb3fe5d07fa4a708279b0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and callbacks run, so they see a database
        // already bound to this instance.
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
        // Builds the expected users schema (type, not-null flag, and primary-key position 1 for
        // Username and 0 for the rest) and compares it with what SQLite reports. Any mismatch,
        // such as a column lost in a migration, throws IllegalStateException instead of letting
        // the app run on a wrong table.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsUsers.put("Username", new TableInfo.Column("Username", "TEXT", true, 1));
        _columnsUsers.put("ClientID", new TableInfo.Column("ClientID", "TEXT", false, 0));
        _columnsUsers.put("TokenID", new TableInfo.Column("TokenID", "TEXT", false, 0));
        _columnsUsers.put("UserId", new TableInfo.Column("UserId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("users", _columnsUsers, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "users");
        if (! _info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.talnelio.base.db.entity.User).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
      }
    }, "aeddafb26f7eb3fe5d07fa4a708279b0", "e3ae958792dfa35d19dcb666b71e7665");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "users");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes the deletion into the main file. VACUUM then shrinks the
      // file, but only outside any enclosing transaction, because SQLite rejects VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Double-checked locking on the volatile field: the unlocked read serves every later call, and
    // the second check inside the lock stops two threads from each creating a UserDao_Impl.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new UserDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
