/*
 * The concrete IdentityDatabase. createOpenHelper supplies the callbacks that create, drop, open
 * and validate the identitys table. createInvalidationTracker watches that table for observers,
 * and clearAllTables empties it. getIdentityDao lazily builds one DAO that all callers share. The
 * open helper compares the schema hash stored in the file with the one handed to RoomOpenHelper to
 * decide whether the file matches schema version 1.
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
 * Room database implementation with a single identitys table at schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDatabase_Impl extends IdentityDatabase {
  // _dao is volatile, so the double-checked creation in getIdentityDao lets other threads see a
  // fully built DAO.
  private volatile IdentityDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, which matches the @Database version. The two strings
    // passed after the delegate let RoomOpenHelper check an existing file against this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names and types must match the TableInfo built in validateMigration. Only Id
        // is NOT NULL, and it is the single primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `identitys` (`Id` TEXT NOT NULL, `userId` TEXT, `identityID` TEXT, `noString` TEXT, `phone` TEXT, `name` TEXT, `Part` INTEGER, `GroupType` INTEGER, `AdminUserIds` TEXT, `OwnerId` TEXT, PRIMARY KEY(`Id`))");
        // room_master_table holds the schema hash that later opens compare against. INSERT OR
        // REPLACE on a fixed id keeps exactly one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f1b03b13c2dcf213a2571ddcfe23f93c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only identitys is dropped here; createAllTables rewrites the master-table row
        // afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `identitys`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added to the builder. Otherwise each registered
        // callback gets onCreate once, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and change tracking is set up on it before the user
        // callbacks run, so those callbacks see a database that is ready to use.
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
        // The expected schema: the capacity of 10 matches the ten columns. Each Column gives its
        // name, its type, a NOT NULL flag and its primary-key position, so Id is (true, 1) and
        // every other column is (false, 0).
        final HashMap<String, TableInfo.Column> _columnsIdentitys = new HashMap<String, TableInfo.Column>(10);
        _columnsIdentitys.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsIdentitys.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsIdentitys.put("identityID", new TableInfo.Column("identityID", "TEXT", false, 0));
        _columnsIdentitys.put("noString", new TableInfo.Column("noString", "TEXT", false, 0));
        _columnsIdentitys.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsIdentitys.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsIdentitys.put("Part", new TableInfo.Column("Part", "INTEGER", false, 0));
        _columnsIdentitys.put("GroupType", new TableInfo.Column("GroupType", "INTEGER", false, 0));
        _columnsIdentitys.put("AdminUserIds", new TableInfo.Column("AdminUserIds", "TEXT", false, 0));
        _columnsIdentitys.put("OwnerId", new TableInfo.Column("OwnerId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("identitys", _columnsIdentitys, _foreignKeys, _indices);
        // Reads the table as it exists on disk. Any difference in columns, types, nullability,
        // keys or indices makes the equality check below fail.
        final TableInfo _existing = TableInfo.read(_db, "identitys");
        if (! _info.equals(_existing)) {
          // Thrown when a migration leaves identitys different from the entity; the message prints
          // the expected and the found schema side by side.
          throw new IllegalStateException("Migration didn't properly handle identitys(com.talnelio.base.db.entity.Identity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
      }
    }, "f1b03b13c2dcf213a2571ddcfe23f93c", "a7868304d58f3a9d695e0d9197aae85c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the real SQLite helper, using this database's file
    // name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only identitys is tracked, so observers are told about writes to that table alone.
    return new InvalidationTracker(this, "identitys");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, even though the builder allows main-thread queries for ordinary
    // DAO calls.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in one transaction, so all rows go or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `identitys`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file.
      // VACUUM, which SQLite refuses inside a transaction, then shrinks the file. The
      // inTransaction check skips VACUUM while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IdentityDao getIdentityDao() {
    // This is the fast path without a lock. The synchronized block checks _dao again, so two
    // threads racing here still create only one IdentityDao_Impl.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new IdentityDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
