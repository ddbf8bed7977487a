/*
 * Maps Conversation objects to and from rows of the conversations table through Room's SQLite
 * wrapper. The constructor builds three statement adapters, and this object keeps them for its
 * whole life. Inserting replaces a row on conflict, while deleting and updating find each row by
 * its Id column, and each write method runs its whole batch in one transaction. The read methods
 * bind their arguments into a pooled query, run it, build a new Conversation from each cursor row
 * field by field, and close the cursor and release the query in a finally block. Booleans are
 * stored as 0/1 integers, and the two message fields pass through ConversationConverter and
 * ConversationListConverter as strings in both directions.
 */
package com.talnelio.base.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnelio.base.db.entity.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are suppressed because the adapter fields are declared as raw types while the
 * instances assigned to them are typed to Conversation.
 */
@SuppressWarnings("unchecked")
public final class ConversationDao_Impl implements ConversationDao {
  /**
   * Every transaction and query below runs on this database, and the three adapters were given the
   * same instance, so reads and writes all go to the same store.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT OR REPLACE statement and its binding code, so every insert call reuses them.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConversation;

  /**
   * Holds the DELETE-by-Id statement used by delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversation;

  /**
   * Holds the UPDATE OR ABORT statement used by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConversation;

  /**
   * Builds the three write adapters once; they capture only the database and their SQL, so this
   * object serves any number of later calls.
   */
  public ConversationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The column order in the INSERT list fixes the parameter indexes used in bind: Id is 1,
    // ConversationId is 2, and so on up to LatestMsgs at 22. Adding or reordering a column means
    // changing the SQL and every index in bind together.
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a Conversation whose key already exists replaces the old
        // row instead of failing, so insert also acts as an upsert. Any field left null on the
        // object overwrites the stored value with NULL.
        return "INSERT OR REPLACE INTO `conversations`(`Id`,`ConversationId`,`IdentityID`,`Deleted`,`Disabled`,`CreateOn`,`CreateBy`,`UpdateOn`,`UpdateBy`,`DeleteOn`,`DeleteBy`,`FromId`,`FromName`,`FromHeadImg`,`TargetId`,`TargetName`,`TargetHeadImg`,`Type`,`isSelect`,`isShowCB`,`LastMsg`,`LatestMsgs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Each nullable getter is checked first so that a null field is written as SQL NULL
        // through bindNull rather than passed to bindString.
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
        if (value.getIdentityID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentityID());
        }
        final Integer _tmp;
        // Boolean flags become integers: true gives 1, false gives 0, and null stays null and is
        // bound as NULL, so the column can hold three states.
        _tmp = value.getDeleted() == null ? null : (value.getDeleted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getDisabled() == null ? null : (value.getDisabled() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getCreateOn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeleteBy());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFromId());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFromName());
        }
        if (value.getFromHeadImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFromHeadImg());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetId());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetName());
        }
        if (value.getTargetHeadImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTargetHeadImg());
        }
        // Type, isSelect and isShowCB are Integer values widened to long by bindLong; for example,
        // a Type of 3 is stored as the integer 3.
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getType());
        }
        if (value.getIsSelect() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIsSelect());
        }
        if (value.getIsShowCB() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getIsShowCB());
        }
        // ConversationConverter turns LastMsg into a string, and a null result is stored as NULL.
        // Reads pass the column back through revertLastMsg, so the two methods must stay matched
        // for a value to survive a round trip.
        final String _tmp_2;
        _tmp_2 = ConversationConverter.converterLastMsg(value.getLastMsg());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        // LatestMsgs gets the same treatment through ConversationListConverter, paired with
        // revertLatestMsgs on read.
        final String _tmp_3;
        _tmp_3 = ConversationListConverter.converterLatestMsgs(value.getLatestMsgs());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
      }
    };
    // The deletion adapter binds only the Id, so all other fields of the object passed in are
    // ignored. An Id that matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // When Id is null the bound value is NULL, and `Id` = NULL is never true in SQLite, so no
        // row is removed.
        return "DELETE FROM `conversations` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // The update adapter binds all 22 columns in the same order as the insert adapter, then binds
    // the Id a second time for the WHERE clause.
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an error instead of
        // replacing a row. A Conversation whose Id matches no row simply updates nothing.
        return "UPDATE OR ABORT `conversations` SET `Id` = ?,`ConversationId` = ?,`IdentityID` = ?,`Deleted` = ?,`Disabled` = ?,`CreateOn` = ?,`CreateBy` = ?,`UpdateOn` = ?,`UpdateBy` = ?,`DeleteOn` = ?,`DeleteBy` = ?,`FromId` = ?,`FromName` = ?,`FromHeadImg` = ?,`TargetId` = ?,`TargetName` = ?,`TargetHeadImg` = ?,`Type` = ?,`isSelect` = ?,`isShowCB` = ?,`LastMsg` = ?,`LatestMsgs` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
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
        if (value.getIdentityID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentityID());
        }
        final Integer _tmp;
        _tmp = value.getDeleted() == null ? null : (value.getDeleted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getDisabled() == null ? null : (value.getDisabled() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getCreateOn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateOn());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateBy());
        }
        if (value.getUpdateOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateOn());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdateBy());
        }
        if (value.getDeleteOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeleteOn());
        }
        if (value.getDeleteBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeleteBy());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFromId());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFromName());
        }
        if (value.getFromHeadImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFromHeadImg());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetId());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetName());
        }
        if (value.getTargetHeadImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTargetHeadImg());
        }
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getType());
        }
        if (value.getIsSelect() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getIsSelect());
        }
        if (value.getIsShowCB() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getIsShowCB());
        }
        final String _tmp_2;
        _tmp_2 = ConversationConverter.converterLastMsg(value.getLastMsg());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ConversationListConverter.converterLatestMsgs(value.getLatestMsgs());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
        // Parameter 23 is the WHERE value and comes from the same getId call as parameter 1, so
        // the row is found by its current Id and SET writes that same Id back. An update can
        // therefore never move a row to a new Id: an object with Id "a" binds "a" at both 1 and
        // 23.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
  }

  /**
   * Inserts all given conversations in one transaction. setTransactionSuccessful is reached only
   * after every row is written, so if the third of three fails, endTransaction rolls back the
   * first two as well.
   */
  @Override
  public void insert(Conversation... bean) {
    db.beginTransaction();
    try {
      // The adapter runs its INSERT once per array element, in order. If a later element has the
      // same key as an earlier one, it replaces it, so the last one wins.
      __insertionAdapterOfConversation.insert(bean);
      // Marks the batch for commit; this line is reached only if no insert threw.
      db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed on both success and exception; without it the
      // transaction would stay open on this thread.
      db.endTransaction();
    }
  }

  /**
   * Deletes each given conversation by Id inside one transaction, so either all the deletes take
   * effect or none do.
   */
  @Override
  public void delete(Conversation... bean) {
    db.beginTransaction();
    try {
      // handleMultiple returns the number of rows affected, but this method discards it, so
      // callers cannot tell whether any row matched.
      __deletionAdapterOfConversation.handleMultiple(bean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates each given conversation, matched on Id, inside one transaction; if any element fails,
   * the earlier ones are rolled back.
   */
  @Override
  public void update(Conversation... bean) {
    db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating a row that does not exist
      // passes without notice.
      __updateAdapterOfConversation.handleMultiple(bean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Lists every conversation of one identity, highest UpdateOn first, building a new Conversation
   * per row. It returns an empty list, never null, when nothing matches.
   */
  @Override
  public List<Conversation> getAllConversations(String IdentityID) {
    // UpdateOn is compared as stored, and SQLite orders text character by character. In this
    // descending sort "9" therefore comes before "10". Rows whose UpdateOn is NULL come last,
    // because SQLite treats NULL as smaller than any value.
    final String _sql = "SELECT * FROM conversations WHERE IdentityID = ?  ORDER BY UpdateOn DESC ";
    // acquire takes a query object from Room's shared pool, sized for one argument; the release in
    // finally hands it back for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null IdentityID is bound as NULL. Since IdentityID = NULL is never true in SQLite, the
    // result is then an empty list, not the rows that have no identity.
    if (IdentityID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, IdentityID);
    }
    // The query runs on the calling thread, and no transaction is opened for the read.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, so each row is read by index.
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of these
      // names, for example after the table changes without matching changes here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      // The list is pre-sized to the row count so it never grows during the loop; zero rows gives
      // an empty list.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and skips the
      // loop entirely when the result is empty.
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _item.setIdentityID(_tmpIdentityID);
        final Boolean _tmpDeleted;
        final Integer _tmp;
        // isNull is checked first because getInt on a NULL SQLite column yields 0, which would
        // turn an unknown flag into false.
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // Any nonzero integer reads back as true, so 1 and also 2 become true, 0 becomes false,
        // and NULL becomes null. For 0, 1 and NULL this reverses the write mapping exactly.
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
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _item.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _item.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _item.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _item.setTargetHeadImg(_tmpTargetHeadImg);
        // Type gets the same NULL check as the flags, so a missing Type stays null instead of
        // becoming 0.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _item.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _item.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        // The stored string goes back through revertLastMsg; a NULL column passes null to it, and
        // that method decides what the field becomes.
        _item.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        // The LatestMsgs string is turned back into the list field by revertLatestMsgs, the
        // reverse of the converter used when binding.
        _item.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
        _result.add(_item);
      }
      // Each Conversation in the returned list is newly built, so changing one does not touch the
      // table until it is passed to update or insert.
      return _result;
    } finally {
      // Closing the cursor frees its rows, and the query is then released back to the pool; both
      // happen even if a getter or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table for all identities. The SQL has no ORDER BY, so no order is
   * stated; apart from that, reading works exactly as in the filtered overload.
   */
  @Override
  public List<Conversation> getAllConversations() {
    final String _sql = "SELECT * FROM conversations";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      // The list is sized to the row count, as in the filtered overload.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _item.setIdentityID(_tmpIdentityID);
        final Boolean _tmpDeleted;
        final Integer _tmp;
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
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _item.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _item.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _item.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _item.setTargetHeadImg(_tmpTargetHeadImg);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _item.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _item.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        _item.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        _item.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one conversation that matches both Id and IdentityID, and returns null when none
   * does.
   */
  @Override
  public Conversation getConversation(String Id, String IdentityID) {
    // Both conditions must hold. If either argument is null it is bound as NULL, that comparison
    // is never true, and the method returns null.
    final String _sql = "SELECT * FROM conversations WHERE Id=? AND  IdentityID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    // Placeholders are numbered from 1 in the order they appear, so Id binds to 1 and IdentityID
    // to 2; swapping them would search for the wrong values.
    _argIndex = 2;
    if (IdentityID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, IdentityID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      final Conversation _result;
      // Only the first matching row is read. If several rows share the pair, which one comes first
      // is not fixed, because there is no ORDER BY, and the others are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _result.setIdentityID(_tmpIdentityID);
        final Boolean _tmpDeleted;
        final Integer _tmp;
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
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _result.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _result.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _result.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _result.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _result.setTargetHeadImg(_tmpTargetHeadImg);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _result.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _result.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        _result.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        _result.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
      } else {
        // No row matched, so the caller receives null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a conversation by Id alone, across all identities, and returns the first matching row
   * or null.
   */
  @Override
  public Conversation getConversation(String Id) {
    // The query has no IdentityID filter, so a row stored under any identity can be returned.
    final String _sql = "SELECT * FROM conversations WHERE Id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("ConversationId");
      final int _cursorIndexOfIdentityID = _cursor.getColumnIndexOrThrow("IdentityID");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("Deleted");
      final int _cursorIndexOfDisabled = _cursor.getColumnIndexOrThrow("Disabled");
      final int _cursorIndexOfCreateOn = _cursor.getColumnIndexOrThrow("CreateOn");
      final int _cursorIndexOfCreateBy = _cursor.getColumnIndexOrThrow("CreateBy");
      final int _cursorIndexOfUpdateOn = _cursor.getColumnIndexOrThrow("UpdateOn");
      final int _cursorIndexOfUpdateBy = _cursor.getColumnIndexOrThrow("UpdateBy");
      final int _cursorIndexOfDeleteOn = _cursor.getColumnIndexOrThrow("DeleteOn");
      final int _cursorIndexOfDeleteBy = _cursor.getColumnIndexOrThrow("DeleteBy");
      final int _cursorIndexOfFromId = _cursor.getColumnIndexOrThrow("FromId");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("FromName");
      final int _cursorIndexOfFromHeadImg = _cursor.getColumnIndexOrThrow("FromHeadImg");
      final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("TargetId");
      final int _cursorIndexOfTargetName = _cursor.getColumnIndexOrThrow("TargetName");
      final int _cursorIndexOfTargetHeadImg = _cursor.getColumnIndexOrThrow("TargetHeadImg");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfIsSelect = _cursor.getColumnIndexOrThrow("isSelect");
      final int _cursorIndexOfIsShowCB = _cursor.getColumnIndexOrThrow("isShowCB");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("LastMsg");
      final int _cursorIndexOfLatestMsgs = _cursor.getColumnIndexOrThrow("LatestMsgs");
      final Conversation _result;
      // Reads one row, as in the two-argument overload. If the same Id is stored under several
      // identities, only one of them is returned, and which one is not fixed.
      if (_cursor.moveToFirst()) {
        _result = new Conversation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpIdentityID;
        _tmpIdentityID = _cursor.getString(_cursorIndexOfIdentityID);
        _result.setIdentityID(_tmpIdentityID);
        final Boolean _tmpDeleted;
        final Integer _tmp;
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
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _result.setFromId(_tmpFromId);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _result.setFromName(_tmpFromName);
        final String _tmpFromHeadImg;
        _tmpFromHeadImg = _cursor.getString(_cursorIndexOfFromHeadImg);
        _result.setFromHeadImg(_tmpFromHeadImg);
        final String _tmpTargetId;
        _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        _result.setTargetId(_tmpTargetId);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        _result.setTargetName(_tmpTargetName);
        final String _tmpTargetHeadImg;
        _tmpTargetHeadImg = _cursor.getString(_cursorIndexOfTargetHeadImg);
        _result.setTargetHeadImg(_tmpTargetHeadImg);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpIsSelect;
        if (_cursor.isNull(_cursorIndexOfIsSelect)) {
          _tmpIsSelect = null;
        } else {
          _tmpIsSelect = _cursor.getInt(_cursorIndexOfIsSelect);
        }
        _result.setIsSelect(_tmpIsSelect);
        final Integer _tmpIsShowCB;
        if (_cursor.isNull(_cursorIndexOfIsShowCB)) {
          _tmpIsShowCB = null;
        } else {
          _tmpIsShowCB = _cursor.getInt(_cursorIndexOfIsShowCB);
        }
        _result.setIsShowCB(_tmpIsShowCB);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastMsg);
        _result.setLastMsg(ConversationConverter.revertLastMsg(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLatestMsgs);
        _result.setLatestMsgs(ConversationListConverter.revertLatestMsgs(_tmp_3));
      } else {
        // Nothing matched, which includes the case where Id was null, so the caller receives null.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query even when mapping throws, as in every read method
      // here.
      _cursor.close();
      _statement.release();
    }
  }
}
