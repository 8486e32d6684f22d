/*
 * Stores DataPacketDb rows in the data_packet table of the given RoomDatabase and reads them back,
 * scoped by a local user id plus packet and course ids. The constructor builds one insertion
 * adapter and seven shared update or delete statements up front. Each write method acquires its
 * statement, binds arguments in SQL placeholder order, runs it in its own transaction, then
 * releases it. The three reads bind into a pooled RoomSQLiteQuery, resolve column indices once,
 * map each cursor row field by field into a new DataPacketDb, and always close the cursor and
 * release the query. packetId goes through StringLongTypeConverter on insert and on every read,
 * while update and delete methods bind packetId arguments as plain strings.
 */
package com.zenletia.galtabex.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenletia.galtabex.lesson.db.DataPacketDb;
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataPacketDao_Impl implements DataPacketDao {
  // Database every statement, query and transaction in this class runs against; it is used by
  // every method and is never replaced.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by save(); it owns the INSERT OR REPLACE text and the
  // mapping of the 15 DataPacketDb fields onto its placeholders.
  private final EntityInsertionAdapter<DataPacketDb> __insertionAdapterOfDataPacketDb;

  // Each SharedSQLiteStatement holds one compiled SQL text. acquire() hands out a reusable
  // statement and release() must follow, or later callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataPacketCourseIdAndPacketId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnread;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCourseId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPacketId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPacketIdAndCourseId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUid;

  // Single converter instance shared by the insert binding and all three read mappings, so
  // packetId is converted the same way in both directions.
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  // Only builds statement objects; no SQL runs here. Each createQuery() text is compiled later,
  // when the statement is first acquired or used.
  public DataPacketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataPacketDb = new EntityInsertionAdapter<DataPacketDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a key or unique constraint and
        // writes this one, so saving an entity twice overwrites the row instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity is not written with a literal
        // key of 0.
        return "INSERT OR REPLACE INTO `data_packet` (`_id`,`packetId`,`localUid`,`name`,`intro`,`type`,`state`,`weight`,`ctime`,`utime`,`downloadStatus`,`downloadedCount`,`downloadedSize`,`courseId`,`unread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPacketDb value) {
        // Placeholder numbers here must follow the column list in createQuery() exactly; adding or
        // reordering a column means renumbering every bind below.
        stmt.bindLong(1, value.getId());
        // packetId is a String on the entity but is bound as a Long after conversion; a null
        // result from the converter is stored as SQL NULL.
        final Long _tmp = __stringLongTypeConverter.convertToDatabaseValue(value.getPacketId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getLocaluid());
        // Nullable reference fields get an explicit bindNull. Binding a null through bindString or
        // bindLong would fail, and a value left over from an earlier bind must not remain in the
        // slot.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIntro());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getState());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWeight());
        }
        // ctime, utime, localUid and downloadedSize are primitive getters, so they are bound
        // without a null check and always get a number.
        stmt.bindLong(9, value.getCtime());
        stmt.bindLong(10, value.getUtime());
        if (value.getDownloadStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDownloadStatus());
        }
        if (value.getDownloadedCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDownloadedCount());
        }
        stmt.bindLong(13, value.getDownloadedSize());
        if (value.getCourseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCourseId());
        }
        if (value.getUnread() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUnread());
        }
      }
    };
    // Replaces both packetId and courseId on the row matched by the old packetId. The placeholder
    // order here differs from the Java parameter order of updateDataPacketCourseIdAndPacketId.
    this.__preparedStmtOfUpdateDataPacketCourseIdAndPacketId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `data_packet` SET `packetId` = ?, `courseId` = ? WHERE `packetId` = ? AND `localUid` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `data_packet` SET `unread` = ? WHERE `courseId` = ? AND `packetId` = ? AND `localUid` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCourseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `data_packet` SET `courseId` = ? WHERE `packetId` = ? AND `localUid` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only localUid is filtered, so this sets state on every row belonging to that user, not
        // on a single packet.
        final String _query = "update `data_packet` set `state` = ? where `localUid` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPacketId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Does not filter by courseId, so every row of the user with this packetId is removed,
        // whatever course it belongs to.
        final String _query = "delete from  `data_packet` where `localUid` = ? and packetId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPacketIdAndCourseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from  `data_packet` where `localUid` = ? and `courseId` = ? and `packetId` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all of one user's rows. Calling it with a uid that has no rows simply deletes
        // nothing.
        final String _query = "DELETE FROM `data_packet` WHERE `localUid` = ?";
        return _query;
      }
    };
  }

  @Override
  public long save(DataPacketDb DataPacketDb) {
    // Throws if the caller is inside a suspending (coroutine) transaction, where this blocking
    // call could deadlock the connection.
    __db.assertNotSuspendingTransaction();
    // The transaction is entered only after the adapter's statement is ready. It is committed only
    // if setTransactionSuccessful runs, so a failed insert is rolled back in the finally block.
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row, which for a replaced row is the id
      // of its new copy.
      final long _result = __insertionAdapterOfDataPacketDb.insertAndReturnId(DataPacketDb);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDataPacketCourseIdAndPacketId(long localUid, String oldPacketId,
      String courseId, String newPacketId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. The try/finally below
    // guarantees it is released even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataPacketCourseIdAndPacketId.acquire();
    int _argIndex = 1;
    // Placeholders follow the SQL: 1 is the new packetId, 2 courseId, 3 the old packetId for the
    // WHERE clause, 4 localUid. A null binds NULL, and in the WHERE clause `= NULL` matches no
    // row, so a null oldPacketId updates nothing.
    if (newPacketId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPacketId);
    }
    _argIndex = 2;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 3;
    if (oldPacketId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldPacketId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, localUid);
    // A single statement still runs in its own transaction, so it commits atomically and rolls
    // back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so a call that matches no rows returns normally with
      // no sign that nothing changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // endTransaction runs before release, so the statement goes back to the shared holder only
      // after the transaction is closed, whether it succeeded or failed.
      __preparedStmtOfUpdateDataPacketCourseIdAndPacketId.release(_stmt);
    }
  }

  @Override
  public void updateUnread(long localUid, String courseId, String packetId, int unread) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnread.acquire();
    int _argIndex = 1;
    // unread is an int here and always binds a number; only rows whose courseId, packetId and
    // localUid all match are changed.
    _stmt.bindLong(_argIndex, unread);
    _argIndex = 2;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 3;
    // A null courseId or packetId binds NULL, which no `=` comparison matches, so this call then
    // changes no rows.
    if (packetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packetId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, localUid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnread.release(_stmt);
    }
  }

  @Override
  public void updateCourseId(long localUid, String courseId, String packetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCourseId.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the new courseId value, while packetId and localUid feed the WHERE clause.
    // For example, (7, "c2", "p1") sets courseId to "c2" on user 7's row with packetId "p1".
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 2;
    if (packetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packetId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, localUid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCourseId.release(_stmt);
    }
  }

  // Both arguments are primitives, so nothing here can bind NULL. Every row of the user gets the
  // new state in one statement and one transaction.
  @Override
  public void updateState(long uid, int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void deleteByPacketId(long uid, String packetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPacketId.acquire();
    int _argIndex = 1;
    // Binding order uid then packetId matches the SQL text `localUid = ? and packetId = ?`, which
    // is also the Java parameter order.
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (packetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packetId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPacketId.release(_stmt);
    }
  }

  @Override
  public void deleteByPacketIdAndCourseId(long uid, String courseId, String packetId) {
    // Narrower than deleteByPacketId: a row is removed only when localUid, courseId and packetId
    // all match, so the same packetId under another course stays.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPacketIdAndCourseId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 3;
    if (packetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packetId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPacketIdAndCourseId.release(_stmt);
    }
  }

  @Override
  public void deleteAllByUid(long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByUid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByUid.release(_stmt);
    }
  }

  @Override
  public List<DataPacketDb> getAllForUid(long uid) {
    // Rows come back in whatever order SQLite returns them; there is no ORDER BY.
    final String _sql = "select * from `data_packet` where `localUid` = ?";
    // Takes a pooled query object sized for one argument; it must be released in the finally block
    // so it can return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction, with no cursor copy and no cancellation
    // signal; the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name once, before the loop. A missing column throws
      // IllegalArgumentException here instead of producing wrong fields later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // Capacity is set from the row count, so an empty result gives an empty list, never null.
      final List<DataPacketDb> _result = new ArrayList<DataPacketDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPacketDb _item;
        _item = new DataPacketDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPacketId;
        final Long _tmp;
        // The converter receives a Long that is null when the column is NULL. Calling getLong
        // directly would turn NULL into a number instead.
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPacketId);
        }
        // Turns the stored number back into the String the entity carries, the reverse of the
        // conversion done in bind().
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        // getString already yields null for a NULL column, so text columns need no isNull check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIntro;
        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        _item.setIntro(_tmpIntro);
        final Integer _tmpType;
        // Nullable Integer columns are checked with isNull first, so a NULL in type stays null on
        // the entity instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        // ctime, utime, localUid, downloadedSize and _id are read with getLong without a null
        // check; a NULL there becomes whatever number the cursor returns.
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final Integer _tmpDownloadStatus;
        if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
          _tmpDownloadStatus = null;
        } else {
          _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        }
        _item.setDownloadStatus(_tmpDownloadStatus);
        final Integer _tmpDownloadedCount;
        if (_cursor.isNull(_cursorIndexOfDownloadedCount)) {
          _tmpDownloadedCount = null;
        } else {
          _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        }
        _item.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final Integer _tmpUnread;
        if (_cursor.isNull(_cursorIndexOfUnread)) {
          _tmpUnread = null;
        } else {
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        }
        _item.setUnread(_tmpUnread);
        _result.add(_item);
      }
      // The list is built completely before returning, and the finally block still closes the
      // cursor and releases the query afterwards.
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees its resources even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataPacketDb> getCompletedForCourseId(String courseId, long uid) {
    // Keeps rows with packetId other than -1 and downloadedCount above 0, newest ctime first. For
    // example, downloadedCount values NULL, 0 and 3 leave only the row with 3, because a NULL
    // comparison is never true.
    final String _sql = "select * from `data_packet` where `localUid` = ? and `courseId` = ? and `packetId` <> -1 and `downloadedCount` > 0 order by `ctime` desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The Java parameters are (courseId, uid), but the SQL puts localUid first, so uid is bound to
    // placeholder 1 and courseId to placeholder 2.
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as getAllForUid; only the filter, the sort order and the argument count
    // differ.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // If no row passes the filters, the result is an empty list, not null.
      final List<DataPacketDb> _result = new ArrayList<DataPacketDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPacketDb _item;
        _item = new DataPacketDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPacketId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIntro;
        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        _item.setIntro(_tmpIntro);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final Integer _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final Integer _tmpDownloadStatus;
        if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
          _tmpDownloadStatus = null;
        } else {
          _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        }
        _item.setDownloadStatus(_tmpDownloadStatus);
        final Integer _tmpDownloadedCount;
        if (_cursor.isNull(_cursorIndexOfDownloadedCount)) {
          _tmpDownloadedCount = null;
        } else {
          _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        }
        _item.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final Integer _tmpUnread;
        if (_cursor.isNull(_cursorIndexOfUnread)) {
          _tmpUnread = null;
        } else {
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        }
        _item.setUnread(_tmpUnread);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataPacketDb getById(long uid, String packetId) {
    // limit 1 stops at the first match; if several rows share localUid and packetId, which one is
    // returned is not defined because there is no ORDER BY.
    final String _sql = "select * from `data_packet` where `localUid` = ? and `packetId` = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // A null packetId binds NULL, and `packetId = NULL` never matches, so the method then returns
    // null.
    if (packetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packetId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final DataPacketDb _result;
      // moveToFirst is false for an empty cursor. Only one row is mapped, since the query returns
      // at most one.
      if(_cursor.moveToFirst()) {
        _result = new DataPacketDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPacketId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _result.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpIntro;
        _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        _result.setIntro(_tmpIntro);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(_tmpState);
        final Integer _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmpWeight);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final Integer _tmpDownloadStatus;
        if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
          _tmpDownloadStatus = null;
        } else {
          _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        }
        _result.setDownloadStatus(_tmpDownloadStatus);
        final Integer _tmpDownloadedCount;
        if (_cursor.isNull(_cursorIndexOfDownloadedCount)) {
          _tmpDownloadedCount = null;
        } else {
          _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        }
        _result.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _result.setDownloadedSize(_tmpDownloadedSize);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _result.setCourseId(_tmpCourseId);
        final Integer _tmpUnread;
        if (_cursor.isNull(_cursorIndexOfUnread)) {
          _tmpUnread = null;
        } else {
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        }
        _result.setUnread(_tmpUnread);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and not-found paths, and when mapping throws, so the cursor and
      // pooled query are never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
