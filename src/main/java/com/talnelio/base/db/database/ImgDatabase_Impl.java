/*
 * Supplies the Room plumbing behind ImgDatabase for its single imgs table, in the same shape as
 * UserDatabase_Impl. While the database is built, Room calls createOpenHelper, whose delegate
 * creates, drops and validates imgs. On each open the delegate records the connection and starts
 * invalidation tracking ahead of user callbacks. Change notification covers only imgs,
 * clearAllTables deletes its rows, and getImgDao lazily creates one ImgDao_Impl shared by all
 * callers.
 */
package com.talnelio.base.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talnelio.base.db.ImgDao;
import com.talnelio.base.db.ImgDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database implementation with a single imgs table at schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImgDatabase_Impl extends ImgDatabase {
  private volatile ImgDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 has to match the @Database version. RoomOpenHelper compares the identity
    // hash passed after the delegate with the one in room_master_table on open, so a schema edited
    // without a version bump fails there.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Id is the NOT NULL primary key, giving one row per Id; Name, Url and Path are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imgs` (`Id` TEXT NOT NULL, `Name` TEXT, `Url` TEXT, `Path` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"829cb199797dc57933c4e4356bea6231\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `imgs`");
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
        // Recording the connection first means tracker setup and callbacks run against a database
        // this instance already owns.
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
        // Describes imgs as Room expects it, with Id at primary-key position 1 and the other
        // columns at 0, and compares that with the table read from SQLite. A difference after a
        // migration throws IllegalStateException listing both shapes.
        final HashMap<String, TableInfo.Column> _columnsImgs = new HashMap<String, TableInfo.Column>(4);
        _columnsImgs.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsImgs.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsImgs.put("Url", new TableInfo.Column("Url", "TEXT", false, 0));
        _columnsImgs.put("Path", new TableInfo.Column("Path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("imgs", _columnsImgs, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "imgs");
        if (! _info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle imgs(com.talnelio.base.db.entity.ImgData).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
      }
    }, "829cb199797dc57933c4e4356bea6231", "93d1c6da27e8dbcd123dbf5c51e3fdbf");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "imgs");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `imgs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the WAL moves the deletion into the database file. VACUUM then reclaims the
      // space, but only when no outer transaction remains open, since SQLite refuses to vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImgDao getImgDao() {
    // The unlocked read of the volatile field returns the DAO cheaply once it exists; the repeated
    // null check under the lock keeps racing threads from building two instances.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new ImgDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
