/*
 * Room's implementation of ZXXX, which writes ZXX rows through a prepared replacing insert and
 * reads the zxx table back through a pooled query on the database passed in.
 */
package com.talnelio.base;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ZXXX_Impl implements ZXXX {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfZxxEntity;

  public ZXXX_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZxxEntity = new EntityInsertionAdapter<ZXX>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zxx`(`XXX`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZXX value) {
        if (value.getXXX() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getXXX());
        }
      }
    };
  }

  @Override
  public void insert(ZXX zxx) {
    // In a transaction the insert commits only once setTransactionSuccessful is reached, and an
    // exception skips that call so the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfZxxEntity.insert(zxx);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ZXX getXXX() {
    final String _sql = "SELECT * FROM zxx ";
    // The statement takes zero bind arguments, and it is released back to the pool in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfXXX = _cursor.getColumnIndexOrThrow("XXX");
      final ZXX _result;
      // Only the first row is mapped, so an empty table yields null and any extra rows are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new ZXX();
        final String _tmpXXX;
        _tmpXXX = _cursor.getString(_cursorIndexOfXXX);
        _result.setXXX(_tmpXXX);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
