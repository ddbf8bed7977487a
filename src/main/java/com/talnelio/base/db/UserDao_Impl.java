/*
 * Implements UserDao. insert writes each User into the users table through one reused INSERT OR
 * REPLACE statement that binds Username, ClientID, TokenID and UserId in that order. The whole
 * batch runs inside a single transaction.
 */
package com.talnelio.base.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnelio.base.db.entity.User;

/**
 * Room implementation of UserDao. Column order and bind indexes must stay in step with the INSERT
 * statement and the User entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users`(`Username`,`ClientID`,`TokenID`,`UserId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // A null getter binds SQL NULL instead of calling bindString. Positions 1 to 4 follow the
        // column list of the INSERT above.
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getClientID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientID());
        }
        if (value.getTokenID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTokenID());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insert(User... values) {
    // endTransaction runs in finally. If an exception stops the batch before
    // setTransactionSuccessful, every user in the call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
