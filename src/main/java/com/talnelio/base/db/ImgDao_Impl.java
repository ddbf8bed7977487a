/*
 * Implements ImgDao over the imgs table. insert binds each ImgData to one prepared INSERT OR
 * REPLACE inside a transaction. getImgById binds the id, reads at most the first row and copies
 * its four columns onto a new ImgData.
 */
package com.talnelio.base.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnelio.base.db.entity.ImgData;

/**
 * Room implementation of ImgDao. Column order and bind indexes must stay in step with the INSERT
 * statement and the ImgData entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImgDao_Impl implements ImgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfImgData;

  public ImgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter reuses one compiled statement for every entity in a batch, and bind refills its
    // four slots from each entity's getters.
    this.__insertionAdapterOfImgData = new EntityInsertionAdapter<ImgData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `imgs`(`Id`,`Name`,`Url`,`Path`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImgData value) {
        // Each absent field takes the explicit bindNull branch, since bindString is not given null
        // values.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
      }
    };
  }

  @Override
  public void insert(ImgData... values) {
    // One transaction wraps the whole varargs batch, so every image row is written or none is. An
    // empty call writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImgData.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ImgData getImgById(String Id) {
    final String _sql = "SELECT * FROM imgs WHERE Id = ?";
    // acquire takes a pooled query object sized for one argument, and release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null Id binds NULL, and because "= NULL" never matches in SQL, the lookup then returns
    // null.
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so SELECT * works whatever the table's column order is; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("Path");
      final ImgData _result;
      // Only the first row is mapped. When no row matches, the result stays null, so callers must
      // handle a missing image.
      if(_cursor.moveToFirst()) {
        _result = new ImgData();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setPath(_cursor.getString(_cursorIndexOfPath));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, so neither
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
