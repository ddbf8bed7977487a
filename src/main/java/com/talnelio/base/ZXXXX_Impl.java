/*
 * Room's implementation of ZXXXX, which builds the SQLite open helper, the change tracker and the
 * access object for table zxx. createOpenHelper wraps a version-1 delegate in RoomOpenHelper. On a
 * new file the delegate creates zxx and a room_master_table row. On each open it keeps the
 * database handle and starts invalidation tracking, and after a migration it checks that zxx still
 * has the expected shape. Registered callbacks are forwarded on create and on open. GETXXX lazily
 * builds one ZXXX_Impl, and clearAllTables empties zxx.
 */
package com.talnelio.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZXXXX_Impl extends ZXXXX {
  // Volatile so that the unlocked read in GETXXX sees an object that was fully built under the
  // lock.
  private volatile ZXXX _zxxDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zxx` (`XXX` TEXT NOT NULL, PRIMARY KEY(`XXX`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that is also passed to RoomOpenHelper below, which compares the
        // two on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"077f888c5bec8fd82586a45353170457\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `zxx`");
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
        final HashMap<String, TableInfo.Column> _columnsZxx = new HashMap<String, TableInfo.Column>(1);
        _columnsZxx.put("XXX", new TableInfo.Column("XXX", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZxx = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZxx = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZxx = new TableInfo("zxx", _columnsZxx, _foreignKeysZxx, _indicesZxx);
        final TableInfo _existingZxx = TableInfo.read(_db, "zxx");
        // Any difference between the expected and existing zxx in columns, type, nullability or
        // key position aborts the open, and the message shows both descriptions.
        if (! _infoZxx.equals(_existingZxx)) {
          throw new IllegalStateException("Migration didn't properly handle zxx(com.talnelio.base.ZXX).\n"
                  + " Expected:\n" + _infoZxx + "\n"
                  + " Found:\n" + _existingZxx);
        }
      }
    }, "077f888c5bec8fd82586a45353170457", "578552df36fc1640a522b8736335ccf0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the actual helper, and the open callback built
    // above runs when that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "zxx");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // beginTransaction sits inside try, so endTransaction in finally still runs if the delete
      // throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `zxx`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM then shrinks the file
      // unless an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ZXXX GETXXX() {
    // Double-checked locking: the common path skips the lock, and the second check inside it stops
    // two threads from each creating an object.
    if (_zxxDao != null) {
      return _zxxDao;
    } else {
      synchronized(this) {
        if(_zxxDao == null) {
          _zxxDao = new ZXXX_Impl(this);
        }
        return _zxxDao;
      }
    }
  }
}
