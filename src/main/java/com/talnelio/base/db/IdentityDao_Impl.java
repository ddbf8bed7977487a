/*
 * Implements IdentityDao against a RoomDatabase with SQL on the identitys table. Inserts use an
 * EntityInsertionAdapter that binds ten columns in a fixed order. The two deletes reuse
 * SharedSQLiteStatements acquired for each call and released afterwards, and the query maps each
 * cursor row back into an Identity. Every write runs in its own transaction, and Part and
 * AdminUserIds are converted between Java types and SQLite values in both directions.
 */
package com.talnelio.base.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnelio.base.db.entity.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * All four fields are set once in the constructor and shared by every call on this instance.
 */
@SuppressWarnings({"unchecked", 
"deprecation"})
public final class IdentityDao_Impl implements IdentityDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds one Identity per execution.
  private final EntityInsertionAdapter __insertionAdapterOfIdentity;

  // A shared statement hands out one compiled statement that is reused across calls; every acquire
  // must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IdentityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentity = new EntityInsertionAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 10 below; adding or reordering a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `identitys`(`Id`,`userId`,`identityID`,`noString`,`phone`,`name`,`Part`,`GroupType`,`AdminUserIds`,`OwnerId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        // Null fields bind as SQL NULL, so an Identity with unset fields is still written.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getIdentityID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentityID());
        }
        if (value.getNoString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNoString());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final Integer _tmp;
        // Part is stored as an integer: true becomes 1, false becomes 0 and null becomes NULL.
        _tmp = value.getPart() == null ? null : (value.getPart() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getGroupType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getGroupType());
        }
        final String _tmp_1;
        // AdminUserIds is stored as the single string IdentityListConverter produces; a null
        // result binds NULL.
        _tmp_1 = IdentityListConverter.converterAdminUserIds(value.getAdminUserIds());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOwnerId());
        }
      }
    };
    this.__preparedStmtOfDeleteForId = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE  FROM identitys WHERE Id = ? AND userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE  FROM identitys WHERE Id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Identity... identities) {
    // All identities in one call share one transaction, so an exception part-way skips
    // setTransactionSuccessful and endTransaction rolls back the rows already written in that
    // call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIdentity.insert(identities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForId(String Id, String userId) {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement returns to its shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null Id binds NULL, and because NULL = NULL is not true in SQL, no row matches and
      // nothing is deleted.
      if (Id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, Id);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForId.release(_stmt);
    }
  }

  @Override
  public void deleteAll(String Id) {
    // Removes every row with this Id, whatever its userId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (Id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, Id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Identity> getIdentitysFromId(String Id) {
    final String _sql = "SELECT * FROM identitys WHERE Id = ?";
    // Borrows a query object sized for one argument; finally both closes the cursor and releases
    // the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the deletes, a null Id matches no row, so the method returns an empty list.
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
      // schema mismatch fails before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("identityID");
      final int _cursorIndexOfNoString = _cursor.getColumnIndexOrThrow("noString");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPart = _cursor.getColumnIndexOrThrow("Part");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("GroupType");
      final int _cursorIndexOfAdminUserIds = _cursor.getColumnIndexOrThrow("AdminUserIds");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("OwnerId");
      final List<Identity> _result = new ArrayList<Identity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Identity _item;
        _item = new Identity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _item.setIdentityID(_tmpIdentityID);
        final String _tmpNoString;
        _tmpNoString = _cursor.getString(_cursorIndexOfNoString);
        _item.setNoString(_tmpNoString);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final Boolean _tmpPart;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfPart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPart);
        }
        // Any non-zero stored value reads back as true, so 2 becomes true, while NULL stays null.
        _tmpPart = _tmp == null ? null : _tmp != 0;
        _item.setPart(_tmpPart);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAdminUserIds);
        // AdminUserIds is rebuilt from its stored string by IdentityListConverter, the inverse of
        // the converter used when binding.
        _item.setAdminUserIds(IdentityListConverter.revertAdminUserIds(_tmp_1));
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping a row throws, and the returned list stays usable
      // after closing.
      _cursor.close();
      _statement.release();
    }
  }
}
