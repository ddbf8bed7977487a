/*
 * Stores chat Message objects in the `messages` SQLite table through Room and reads them back. The
 * constructor builds four statement holders on one RoomDatabase: an insert-or-replace, a delete
 * and an update that both match on Id plus ConversationId, and a delete that matches on Id alone.
 * Each write method begins a transaction, runs its statement, marks the transaction successful and
 * ends it, so a batch commits together or not at all. The three reads bind their arguments into a
 * pooled RoomSQLiteQuery and copy each cursor row, column by column, into a new Message.
 * getMessages wraps its read in a Flowable that runs again whenever the table changes;
 * getMoreMessages and getUser run once and return directly.
 */
package com.talnelio.base.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnelio.base.db.entity.Message;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChatDao_Impl implements ChatDao {
  /**
   * The single database that every adapter compiles against and every transaction in this class is
   * opened on.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Message rows; because of OR REPLACE, a row that clashes with an existing key
   * overwrites it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  /**
   * Removes rows matched on the Id and ConversationId pair, one statement run per Message passed
   * in.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;

  /**
   * Rewrites every column of the row matched on the Id and ConversationId pair.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessage;

  /**
   * Deletes by Id alone. It is reused across calls through acquire and release, so each acquire
   * must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForId;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the SQL and the index numbers in bind must stay in the same order: column
    // N in the list receives the value bound at position N.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `messages`(`Id`,`CertifyId`,`FromId`,`FromCertifyId`,`TargetType`,`Target`,`TargetId`,`ConversationId`,`MessageType`,`Body`,`HTMLBody`,`RowData`,`ImKey`,`MsgId`,`SendType`,`Deleted`,`Disabled`,`CreateOn`,`CreateBy`,`UpdateOn`,`UpdateBy`,`DeleteOn`,`DeleteBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCertifyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCertifyId());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromId());
        }
        if (value.getFromCertifyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromCertifyId());
        }
        // TargetType is an Integer, bound as a long at position 5. MessageType at 9 and SendType
        // at 15 are handled the same way.
        if (value.getTargetType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetType());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTargetId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConversationId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMessageType());
        }
        if (value.getBody() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBody());
        }
        if (value.getHTMLBody() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHTMLBody());
        }
        if (value.getRowData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRowData());
        }
        if (value.getImKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImKey());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgId());
        }
        if (value.getSendType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSendType());
        }
        // Deleted is a three-state Boolean stored as an integer: null becomes NULL, true becomes 1
        // and false becomes 0. For example, Deleted=false binds 0 at position 16. Disabled follows
        // the same rule at position 17, and the readers below reverse the mapping.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        // Timestamps such as CreateOn are stored as plain text. The ORDER BY and the "<"
        // comparison in the queries below therefore compare them as strings, not as numbers: "9"
        // sorts after "10".
        if (value.getCreateOn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeleteBy());
        }
      }
    };
    // Both key values come from the Message itself. A Message whose Id or ConversationId is null
    // binds NULL there and deletes nothing.
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messages` WHERE `Id` = ? AND `ConversationId` = ?";
      }

      // Binds only the two WHERE parameters. No other field of the Message affects which row is
      // removed.
      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation makes the statement throw. That exception leaves
        // update() before setTransactionSuccessful, so any rows already changed earlier in the
        // same batch are rolled back.
        return "UPDATE OR ABORT `messages` SET `Id` = ?,`CertifyId` = ?,`FromId` = ?,`FromCertifyId` = ?,`TargetType` = ?,`Target` = ?,`TargetId` = ?,`ConversationId` = ?,`MessageType` = ?,`Body` = ?,`HTMLBody` = ?,`RowData` = ?,`ImKey` = ?,`MsgId` = ?,`SendType` = ?,`Deleted` = ?,`Disabled` = ?,`CreateOn` = ?,`CreateBy` = ?,`UpdateOn` = ?,`UpdateBy` = ?,`DeleteOn` = ?,`DeleteBy` = ? WHERE `Id` = ? AND `ConversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCertifyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCertifyId());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFromId());
        }
        if (value.getFromCertifyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromCertifyId());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetType());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTargetId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConversationId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMessageType());
        }
        if (value.getBody() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBody());
        }
        if (value.getHTMLBody() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHTMLBody());
        }
        if (value.getRowData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRowData());
        }
        if (value.getImKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImKey());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgId());
        }
        if (value.getSendType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSendType());
        }
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDisabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.getCreateOn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeleteBy());
        }
        // The WHERE key is taken from the same object as the SET values. The row is found by the
        // Message's current Id and ConversationId, so an update cannot move a row to a new key: it
        // changes the row that already has those keys, or none.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getConversationId());
        }
      }
    };
    // This delete ignores ConversationId, so it removes every row with the given Id in all
    // conversations.
    this.__preparedStmtOfDeleteForId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM messages where Id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Message... users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message... users) {
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows removed, and that count is discarded here.
      __deletionAdapterOfMessage.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Message... users) {
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether any row actually
      // changed.
      __updateAdapterOfMessage.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForId(final String Id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForId.acquire();
    __db.beginTransaction();
    try {
      // A null Id binds NULL, and "Id=NULL" matches nothing, so the call deletes no rows but still
      // commits.
      if (Id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, Id);
      }
      // executeUpdateDelete returns the number of rows removed, and it is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForId.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Message>> getMessages(final String ConversationId,
      final String CertifyId) {
    // Binding null to either argument yields an empty list, since "= NULL" never matches in SQL.
    // At most 20 rows come back, newest first.
    final String _sql = "SELECT * FROM messages WHERE ConversationId = ? AND CertifyId=? Order BY CreateOn DESC LIMIT 20 ";
    // Takes a query object from Room's pool, sized for two parameters. Both arguments are bound
    // once here, and every later run of the query reuses those bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ConversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ConversationId);
    }
    _argIndex = 2;
    if (CertifyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, CertifyId);
    }
    // RxRoom watches the "messages" table and calls call() again whenever a write is made to it.
    // Any insert, delete or update through this class therefore pushes a fresh list to subscribers
    // of this Flowable.
    return RxRoom.createFlowable(__db, new String[]{"messages"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // The same bound statement is executed on every run. The cursor is closed in finally, but
        // the statement stays alive for the next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on each run. getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks a column, which would fail this emission.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfCertifyId = _cursor.getColumnIndexOrThrow("CertifyId");
          final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
          final int _cursorIndexOfFromCertifyId = _cursor.getColumnIndexOrThrow("FromCertifyId");
          final int _cursorIndexOfTargetType = _cursor.getColumnIndexOrThrow("TargetType");
          final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("Target");
          final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
          final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("MessageType");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
          final int _cursorIndexOfHTMLBody = _cursor.getColumnIndexOrThrow("HTMLBody");
          final int _cursorIndexOfRowData = _cursor.getColumnIndexOrThrow("RowData");
          final int _cursorIndexOfImKey = _cursor.getColumnIndexOrThrow("ImKey");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("MsgId");
          final int _cursorIndexOfSendType = _cursor.getColumnIndexOrThrow("SendType");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
          final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
          final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
          final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
          final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
          final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
          final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
          final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
          // The list is pre-sized from the cursor count, which the LIMIT keeps at 20 or fewer.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            final String _tmpId;
            // Each row becomes a new Message, and every field is copied through its setter. Text
            // columns come back as null when the stored value is NULL.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item = new Message();
            _item.setId(_tmpId);
            final String _tmpCertifyId;
            _tmpCertifyId = _cursor.getString(_cursorIndexOfCertifyId);
            _item.setCertifyId(_tmpCertifyId);
            final String _tmpFromId;
            _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
            _item.setFromId(_tmpFromId);
            final String _tmpFromCertifyId;
            _tmpFromCertifyId = _cursor.getString(_cursorIndexOfFromCertifyId);
            _item.setFromCertifyId(_tmpFromCertifyId);
            final Integer _tmpTargetType;
            // isNull is checked before getInt because getInt on a NULL column returns 0. Without
            // the check, a missing TargetType would read back as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
            }
            _item.setTargetType(_tmpTargetType);
            final String _tmpTarget;
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            _item.setTarget(_tmpTarget);
            final String _tmpTargetId;
            _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            _item.setTargetId(_tmpTargetId);
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final Integer _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            }
            _item.setMessageType(_tmpMessageType);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmpBody);
            final String _tmpHTMLBody;
            _tmpHTMLBody = _cursor.getString(_cursorIndexOfHTMLBody);
            _item.setHTMLBody(_tmpHTMLBody);
            final String _tmpRowData;
            _tmpRowData = _cursor.getString(_cursorIndexOfRowData);
            _item.setRowData(_tmpRowData);
            final String _tmpImKey;
            _tmpImKey = _cursor.getString(_cursorIndexOfImKey);
            _item.setImKey(_tmpImKey);
            final String _tmpMsgId;
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final Integer _tmpSendType;
            if (_cursor.isNull(_cursorIndexOfSendType)) {
              _tmpSendType = null;
            } else {
              _tmpSendType = _cursor.getInt(_cursorIndexOfSendType);
            }
            _item.setSendType(_tmpSendType);
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            }
            // This reverses the Boolean binding. NULL gives null, 0 gives false, and any other
            // value gives true: a stored 2 reads back as true.
            _tmpDeleted = _tmp == null ? null : _tmp != 0;
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpDisabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDisabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
            }
            _tmpDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setDisabled(_tmpDisabled);
            final String _tmpCreateOn;
            _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
            _item.setCreateOn(_tmpCreateOn);
            final String _tmpCreateBy;
            _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
            _item.setCreateBy(_tmpCreateBy);
            final String _tmpUpdateOn;
            _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
            _item.setUpdateOn(_tmpUpdateOn);
            final String _tmpUpdateBy;
            _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
            _item.setUpdateBy(_tmpUpdateBy);
            final String _tmpDeleteOn;
            _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
            _item.setDeleteOn(_tmpDeleteOn);
            final String _tmpDeleteBy;
            _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
            _item.setDeleteBy(_tmpDeleteBy);
            _result.add(_item);
          }
          // The list is returned empty, not null, when nothing matches.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after one run, because the Flowable may run the query
      // again at any time. It is handed back to the pool only when this callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Message> getMoreMessages(String ConversationId, String endtime) {
    // The "<" comparison is strict and text-based. Passing the CreateOn of the oldest loaded row
    // returns the next older page, but rows whose CreateOn equals endtime exactly are excluded.
    final String _sql = "SELECT * FROM messages WHERE ConversationId = ? AND CreateOn < ?  Order BY CreateOn DESC  LIMIT 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ConversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ConversationId);
    }
    _argIndex = 2;
    if (endtime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endtime);
    }
    // The bound statement is executed once. Both the cursor and the statement are freed in the
    // finally block below, whether or not the mapping succeeds.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCertifyId = _cursor.getColumnIndexOrThrow("CertifyId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromCertifyId = _cursor.getColumnIndexOrThrow("FromCertifyId");
      final int _cursorIndexOfTargetType = _cursor.getColumnIndexOrThrow("TargetType");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("Target");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("MessageType");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfHTMLBody = _cursor.getColumnIndexOrThrow("HTMLBody");
      final int _cursorIndexOfRowData = _cursor.getColumnIndexOrThrow("RowData");
      final int _cursorIndexOfImKey = _cursor.getColumnIndexOrThrow("ImKey");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("MsgId");
      final int _cursorIndexOfSendType = _cursor.getColumnIndexOrThrow("SendType");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Rows are read in cursor order, so the list keeps the query's newest-first ordering.
      while(_cursor.moveToNext()) {
        final Message _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item = new Message();
        _item.setId(_tmpId);
        final String _tmpCertifyId;
        _tmpCertifyId = _cursor.getString(_cursorIndexOfCertifyId);
        _item.setCertifyId(_tmpCertifyId);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpFromCertifyId;
        _tmpFromCertifyId = _cursor.getString(_cursorIndexOfFromCertifyId);
        _item.setFromCertifyId(_tmpFromCertifyId);
        final Integer _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
        }
        _item.setTargetType(_tmpTargetType);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _item.setTargetId(_tmpTargetId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpHTMLBody;
        _tmpHTMLBody = _cursor.getString(_cursorIndexOfHTMLBody);
        _item.setHTMLBody(_tmpHTMLBody);
        final String _tmpRowData;
        _tmpRowData = _cursor.getString(_cursorIndexOfRowData);
        _item.setRowData(_tmpRowData);
        final String _tmpImKey;
        _tmpImKey = _cursor.getString(_cursorIndexOfImKey);
        _item.setImKey(_tmpImKey);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final Integer _tmpSendType;
        if (_cursor.isNull(_cursorIndexOfSendType)) {
          _tmpSendType = null;
        } else {
          _tmpSendType = _cursor.getInt(_cursorIndexOfSendType);
        }
        _item.setSendType(_tmpSendType);
        final Boolean _tmpDeleted;
        final Integer _tmp;
        // A NULL Deleted column gives null, 0 gives false, and any other integer gives true.
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp == null ? null : _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final Boolean _tmpDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        _tmpDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setDisabled(_tmpDisabled);
        final String _tmpCreateOn;
        _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
        _item.setCreateOn(_tmpCreateOn);
        final String _tmpCreateBy;
        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
        _item.setCreateBy(_tmpCreateBy);
        final String _tmpUpdateOn;
        _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
        _item.setUpdateOn(_tmpUpdateOn);
        final String _tmpUpdateBy;
        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
        _item.setUpdateBy(_tmpUpdateBy);
        final String _tmpDeleteOn;
        _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
        _item.setDeleteOn(_tmpDeleteOn);
        final String _tmpDeleteBy;
        _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
        _item.setDeleteBy(_tmpDeleteBy);
        _result.add(_item);
      }
      // A null ConversationId or endtime makes the WHERE clause match nothing, so the result is an
      // empty list.
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to Room's pool. The query
      // object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getUser(final String id) {
    // SQLite column names are case-insensitive, so "id" here matches the `Id` column.
    final String _sql = "SELECT * FROM messages WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCertifyId = _cursor.getColumnIndexOrThrow("CertifyId");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromCertifyId = _cursor.getColumnIndexOrThrow("FromCertifyId");
      final int _cursorIndexOfTargetType = _cursor.getColumnIndexOrThrow("TargetType");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("Target");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("MessageType");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("Body");
      final int _cursorIndexOfHTMLBody = _cursor.getColumnIndexOrThrow("HTMLBody");
      final int _cursorIndexOfRowData = _cursor.getColumnIndexOrThrow("RowData");
      final int _cursorIndexOfImKey = _cursor.getColumnIndexOrThrow("ImKey");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("MsgId");
      final int _cursorIndexOfSendType = _cursor.getColumnIndexOrThrow("SendType");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final Message _result;
      // moveToFirst returns false on an empty cursor, and that is the only case in which this
      // method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // The row is mapped field by field, in the same way as the list readers above.
        _result = new Message();
        _result.setId(_tmpId);
        final String _tmpCertifyId;
        _tmpCertifyId = _cursor.getString(_cursorIndexOfCertifyId);
        _result.setCertifyId(_tmpCertifyId);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _result.setFromId(_tmpFromId);
        final String _tmpFromCertifyId;
        _tmpFromCertifyId = _cursor.getString(_cursorIndexOfFromCertifyId);
        _result.setFromCertifyId(_tmpFromCertifyId);
        final Integer _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
        }
        _result.setTargetType(_tmpTargetType);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _result.setTarget(_tmpTarget);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _result.setTargetId(_tmpTargetId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final String _tmpHTMLBody;
        _tmpHTMLBody = _cursor.getString(_cursorIndexOfHTMLBody);
        _result.setHTMLBody(_tmpHTMLBody);
        final String _tmpRowData;
        _tmpRowData = _cursor.getString(_cursorIndexOfRowData);
        _result.setRowData(_tmpRowData);
        final String _tmpImKey;
        _tmpImKey = _cursor.getString(_cursorIndexOfImKey);
        _result.setImKey(_tmpImKey);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final Integer _tmpSendType;
        if (_cursor.isNull(_cursorIndexOfSendType)) {
          _tmpSendType = null;
        } else {
          _tmpSendType = _cursor.getInt(_cursorIndexOfSendType);
        }
        _result.setSendType(_tmpSendType);
        final Boolean _tmpDeleted;
        final Integer _tmp;
        // Deleted and Disabled are decoded as in the other readers: NULL gives null, 0 gives
        // false, and anything else gives true.
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp == null ? null : _tmp != 0;
        _result.setDeleted(_tmpDeleted);
        final Boolean _tmpDisabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        _tmpDisabled = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setDisabled(_tmpDisabled);
        final String _tmpCreateOn;
        _tmpCreateOn = _cursor.getString(_cursorIndexOfCreateOn);
        _result.setCreateOn(_tmpCreateOn);
        final String _tmpCreateBy;
        _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
        _result.setCreateBy(_tmpCreateBy);
        final String _tmpUpdateOn;
        _tmpUpdateOn = _cursor.getString(_cursorIndexOfUpdateOn);
        _result.setUpdateOn(_tmpUpdateOn);
        final String _tmpUpdateBy;
        _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
        _result.setUpdateBy(_tmpUpdateBy);
        final String _tmpDeleteOn;
        _tmpDeleteOn = _cursor.getString(_cursorIndexOfDeleteOn);
        _result.setDeleteOn(_tmpDeleteOn);
        final String _tmpDeleteBy;
        _tmpDeleteBy = _cursor.getString(_cursorIndexOfDeleteBy);
        _result.setDeleteBy(_tmpDeleteBy);
      } else {
        // A missing row, including a lookup with a null id (which binds NULL and matches nothing),
        // gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The statement is released even when mapping throws, so the pooled query slot is always
      // returned.
      _cursor.close();
      _statement.release();
    }
  }
}
