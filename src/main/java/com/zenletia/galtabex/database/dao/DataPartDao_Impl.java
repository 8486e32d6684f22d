/*
 * Stores and retrieves rows of the data_part table through Room. Each row describes one
 * downloadable part and is keyed by a local user id plus part, packet and course identifiers.
 * Fixed writes reuse compiled statements held in fields: each one is acquired, bound, run inside
 * its own transaction and released. Reads bind a pooled RoomSQLiteQuery, walk the cursor and copy
 * every column into a new DataPartDb. One StringLongTypeConverter is shared by the insert binder
 * and every row reader, so partId and packetId are Strings in Java but Longs in the table. Each
 * update, delete and query except getAllPartLists is limited to one localUid.
 */
package com.zenletia.galtabex.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenletia.galtabex.lesson.db.DataPartDb;
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of DataPartDao bound to the database passed to the constructor. Its fields are
 * fixed once the constructor finishes: the database handle, the converter and one reusable
 * statement per fixed write. Anything a single call needs lives only in its locals and in the
 * transaction it opens.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataPartDao_Impl implements DataPartDao {
  // Database that every statement and cursor runs against; it also supplies the transaction calls
  // that wrap each write.
  private final RoomDatabase __db;

  // Binds a DataPartDb into the INSERT OR REPLACE statement below. Both save and saveAll use it,
  // so a change to the column list or the bind order affects both paths.
  private final EntityInsertionAdapter<DataPartDb> __insertionAdapterOfDataPartDb;

  // Maps partId and packetId between their String form on DataPartDb and the Long form stored in
  // the table. convertToDatabaseValue is used on the way in and convertToEntityProperty on every
  // row read back. courseId is not converted: it is stored and read as text.
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  // Reusable compiled UPDATE keyed by localUid and url rather than by partId; updateStateAndUtime
  // acquires and releases it on each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStateAndUtime;

  // Reusable UPDATE that rewrites only courseId on rows matching a user and a partId; used by
  // updateCourseId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCourseId;

  // Reusable UPDATE whose WHERE clause reads the old partId while SET writes the new one. A
  // matching row therefore gets new part and packet ids, together with a course id, in one
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCourseIdAndPartId;

  // Reusable UPDATE used by updateDownloadSize to write downloadedSize without touching the status
  // or timestamp columns.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadSize;

  // Reusable UPDATE for the unread column. All four of user, part, course and packet must match,
  // the narrowest filter among these statements.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnread;

  // Reusable DELETE that removes every part of one packet within one course for a user. The
  // variants that take an array of part ids build their SQL on each call instead, because their
  // placeholder count varies.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPacketIdCourseId;

  // Reusable DELETE that clears every row owned by one localUid, whatever its course, packet or
  // state.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUid;

  // Only wires statement objects to the database. The SQL each one returns from createQuery is
  // compiled later, when that statement is first acquired, so building the DAO does not run any
  // SQL.
  public DataPartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL, and bind fills its sixteen placeholders
    // from one entity in the same order as the column list.
    this.__insertionAdapterOfDataPartDb = new EntityInsertionAdapter<DataPartDb>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below. nullif(?, 0) turns an id of 0 into
        // NULL; if _id is the table's integer primary key, SQLite then picks a fresh key. A
        // non-zero id such as 42 targets row 42 and, under OR REPLACE, replaces any existing row
        // that conflicts with the insert.
        return "INSERT OR REPLACE INTO `data_part` (`_id`,`partId`,`packetId`,`localUid`,`name`,`md5`,`size`,`url`,`weight`,`atime`,`ctime`,`utime`,`downloadStatus`,`downloadedSize`,`courseId`,`unread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPartDb value) {
        // The id is bound as it is; the nullif in the SQL, not this code, handles the zero case.
        stmt.bindLong(1, value.getId());
        // partId goes through the converter first. A null result is written as SQL NULL instead of
        // being passed to bindLong, where unboxing a null Long would throw a NullPointerException.
        final Long _tmp = __stringLongTypeConverter.convertToDatabaseValue(value.getPartId());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // packetId follows the same convert-then-null-check path as partId and is written to
        // column 3.
        final Long _tmp_1 = __stringLongTypeConverter.convertToDatabaseValue(value.getPacketId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // localUid is a primitive long, so it is always bound and can never be NULL when written
        // through this adapter.
        stmt.bindLong(4, value.getLocaluid());
        // Each nullable text column is guarded because bindString on Android rejects null. name,
        // md5, url and courseId all follow this pattern.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMd5());
        }
        // size, weight, atime, ctime, utime, downloadStatus and downloadedSize are primitives on
        // the entity and are bound directly. An entity that never set them stores 0.
        stmt.bindLong(7, value.getSize());
        if (value.getUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUrl());
        }
        stmt.bindLong(9, value.getWeight());
        stmt.bindLong(10, value.getAtime());
        stmt.bindLong(11, value.getCtime());
        stmt.bindLong(12, value.getUtime());
        stmt.bindLong(13, value.getDownloadStatus());
        stmt.bindLong(14, value.getDownloadedSize());
        // courseId skips the converter and is stored as text, exactly as the caller supplied it.
        if (value.getCourseId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCourseId());
        }
        // unread is an Integer. Null stays SQL NULL; otherwise the value is unboxed and widened to
        // long for binding.
        if (value.getUnread() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getUnread());
        }
      }
    };
    // Matches on localUid and url, so every row of that user that shares the url gets the new
    // status and utime, not just one part.
    this.__preparedStmtOfUpdateStateAndUtime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `data_part` SET `downloadStatus` = ? , `utime` = ? WHERE `localUid` = ? AND `url` = ?";
      }
    };
    this.__preparedStmtOfUpdateCourseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `data_part` SET `courseId` = ?  WHERE `localUid` = ? AND `partId` = ?";
      }
    };
    this.__preparedStmtOfUpdateCourseIdAndPartId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `data_part` SET `courseId` = ? , `partId` = ?, `packetId` = ? WHERE `localUid` = ? AND `partId` = ?";
      }
    };
    this.__preparedStmtOfUpdateDownloadSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `data_part` SET `downloadedSize` = ? WHERE `localUid` = ? AND `partId` = ?";
      }
    };
    this.__preparedStmtOfUpdateUnread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `data_part` SET `unread` = ? WHERE `localUid` = ? AND `partId` = ? AND `courseId` = ? AND `packetId` = ?";
      }
    };
    this.__preparedStmtOfDeleteByPacketIdCourseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_part` WHERE `localUid` = ? AND `courseId` = ? AND `packetId` = ?";
      }
    };
    this.__preparedStmtOfDeleteAllByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_part` WHERE `localUid` = ?";
      }
    };
  }

  // Inserts or replaces one row and returns the row id SQLite reports for it, for example the
  // freshly assigned key when the entity's id was 0.
  @Override
  public long save(DataPartDb dataPartDb) {
    // Room's guard against running this blocking call from a thread that inherited a suspending
    // transaction it does not own. It runs before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the caller already holds one, this nests inside
    // it and the outer transaction decides the final commit.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the adapter above, executes the statement and
      // returns the id of the inserted row.
      final long _result = __insertionAdapterOfDataPartDb.insertAndReturnId(dataPartDb);
      // Marking success before endTransaction is what lets the insert commit. If insertAndReturnId
      // throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both paths, so the transaction begun above is closed on success and
      // on failure alike.
      __db.endTransaction();
    }
  }

  // Writes the whole list under one transaction, binding each element into the shared insert
  // statement and executing it. If any element fails, none of the list is kept. An empty list
  // opens and commits a transaction that changes nothing.
  @Override
  public void saveAll(List<? extends DataPartDb> dataPartDbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entries are written in list order, so when two of them conflict under OR REPLACE, the
      // later one is the row that remains.
      __insertionAdapterOfDataPartDb.insert(dataPartDbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets downloadStatus and utime on the user's rows with the given url and returns how many rows
  // changed. 0 means nothing matched, which includes a null url, because url = NULL is never true
  // in SQL.
  @Override
  public int updateStateAndUtime(long uid, String url, int state, long utime) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the statement cached in the field when it is free, or compiles a separate one
    // while another call still holds it. release in the finally block hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateAndUtime.acquire();
    // Bind positions follow the order of the ? marks in the SQL, not the parameter order: state is
    // 1, utime 2, uid 3 and url 4, although the method receives uid first.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    // Binding happens before the transaction opens; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE changed, and that number becomes
      // the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released, so the reusable statement is
      // handed back only after this call has finished with it.
      __db.endTransaction();
      __preparedStmtOfUpdateStateAndUtime.release(_stmt);
    }
  }

  // Rewrites courseId on the user's rows with the given partId and returns the changed-row count.
  // A null courseId stores NULL in those rows, while a null partId matches no row and returns 0.
  @Override
  public int updateCourseId(long uid, String partId, String courseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCourseId.acquire();
    // Position 1 is the new courseId, 2 the uid and 3 the partId to match, following SET before
    // WHERE in the SQL.
    int _argIndex = 1;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    if (partId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, partId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCourseId.release(_stmt);
    }
  }

  // Gives the rows identified by uid and partId a new part id and packet id, sets their course id,
  // and returns the number of rows changed. Whatever rows the old partId matched now carry the new
  // ids, so a later lookup by the old partId no longer finds them.
  @Override
  public int updateCourseIdAndPartId(long uid, String partId, String courseId, String newPartId,
      String newPacketId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCourseIdAndPartId.acquire();
    // The three SET values take positions 1 to 3 (courseId, newPartId, newPacketId) and the WHERE
    // values take 4 and 5 (uid, then the old partId), which is a different order from the
    // parameter list.
    int _argIndex = 1;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 2;
    if (newPartId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPartId);
    }
    _argIndex = 3;
    if (newPacketId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPacketId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 5;
    if (partId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, partId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCourseIdAndPartId.release(_stmt);
    }
  }

  // Writes downloadedSize on the user's rows with this partId. The changed-row count from
  // executeUpdateDelete is discarded, so the caller cannot tell whether any row matched.
  @Override
  public void updateDownloadSize(long uid, String partId, long downloadSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadSize.acquire();
    int _argIndex = 1;
    // downloadSize is bound first because downloadedSize is the SET column; uid and partId fill
    // the WHERE clause at positions 2 and 3.
    _stmt.bindLong(_argIndex, downloadSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    if (partId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, partId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadSize.release(_stmt);
    }
  }

  // Sets unread on rows that match user, part, course and packet together. A null in any of the
  // three String filters makes its comparison unknown in SQL, so nothing is updated.
  @Override
  public void updateUnread(long uid, String courseId, String packetId, String partId, int unread) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnread.acquire();
    // The parameter list runs courseId, packetId, partId, but the SQL expects partId, courseId,
    // packetId at positions 3 to 5. The binds below follow the SQL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unread);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    if (partId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, partId);
    }
    _argIndex = 4;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    _argIndex = 5;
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
      __preparedStmtOfUpdateUnread.release(_stmt);
    }
  }

  // Removes all of one user's parts belonging to the given course and packet in a single DELETE.
  // The number of removed rows is not returned.
  @Override
  public void deleteByPacketIdCourseId(long uid, String courseId, String packetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPacketIdCourseId.acquire();
    int _argIndex = 1;
    // uid takes position 1 here because the DELETE has no SET clause, so the WHERE values start
    // the list.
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
      __preparedStmtOfDeleteByPacketIdCourseId.release(_stmt);
    }
  }

  // Deletes every row for one localUid inside a transaction. If the DELETE throws, endTransaction
  // rolls it back and no rows are removed.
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

  // Returns all of the user's parts that match both the packet and the course. The SQL has no
  // ORDER BY, so the order is not guaranteed. When nothing matches, the result is an empty list,
  // not null.
  @Override
  public List<DataPartDb> getListByPackId(long uid, String packetId, String courseId) {
    final String _sql = "SELECT * FROM `data_part` WHERE `localUid` = ? AND `packetId` = ? AND `courseId` = ?";
    // acquire takes a query object from Room's pool, sized for three arguments. The finally block
    // releases it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (packetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packetId);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the bound statement on the database and returns a cursor. false is its
    // maybeCopy flag and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow raises
      // an IllegalArgumentException if a column is missing, so a schema that drops or renames a
      // column fails here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // getCount sizes the list to the number of rows the cursor holds, so adding the items never
      // grows the backing array.
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and runs zero
      // times for an empty result.
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        // Each primitive column is read with getLong or getInt and copied into a fresh entity
        // through its setter, using the same columns the insert wrote.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        // partId is checked for SQL NULL before reading, because getLong returns a primitive and
        // cannot report NULL. The Long, possibly null, then goes through the converter to become
        // the entity's String.
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        // convertToEntityProperty receives null for a NULL cell, and whatever it returns in that
        // case becomes the entity's partId.
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        // Text columns need no null check: a SQLite cursor returns null from getString for a NULL
        // cell, and the setter stores that null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final Integer _tmpUnread;
        // unread is the only nullable Integer column on read, so among the int columns only it
        // gets an isNull check, which keeps NULL distinct from 0.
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
      // The cursor is closed and the query returned to the pool on every exit, including when a
      // column lookup or a converter call throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same row mapping as getListByPackId but filters only by user and course, so parts
  // from every packet of that course come back together, in unspecified order.
  @Override
  public List<DataPartDb> getListByCourseId(long uid, String courseId) {
    final String _sql = "SELECT * FROM `data_part` WHERE `localUid` = ? AND `courseId` = ?";
    // Two arguments here: uid at 1 and courseId at 2. A null courseId yields an empty list,
    // because courseId = NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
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

  // Like getListByCourseId, but limited to rows whose downloadStatus equals the literal 1 written
  // into the SQL; the caller cannot choose a different status.
  @Override
  public List<DataPartDb> getPartFinishedListByCourseId(long uid, String courseId) {
    final String _sql = "SELECT * FROM `data_part` WHERE `localUid` = ? AND `courseId` = ?  AND `downloadStatus` = 1";
    // The status filter is part of the SQL text, so only uid and courseId are bound and the query
    // is acquired with 2 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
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

  // Returns at most one of the user's rows with downloadStatus 4, or null if there is none. Given
  // rows (weight 2, atime 300), (weight 5, atime 50) and (weight 2, atime 100), the weight 5 row
  // wins. Without that row, the weight 2 row with atime 300 would win, since both sorts are
  // descending.
  @Override
  public DataPartDb getCurrDoingTask(long uid) {
    final String _sql = "SELECT * FROM  `data_part` WHERE `localUid` = ? AND `downloadStatus` = 4 ORDER BY `weight` DESC,`atime` DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final DataPartDb _result;
      // moveToFirst returns false for an empty result, which sends control to the null branch;
      // LIMIT 1 means at most one row is present.
      if(_cursor.moveToFirst()) {
        _result = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _result.setPartId(_tmpPartId);
        final String _tmpPacketId;
        // This reader names its packetId holder differently from the list readers, but the null
        // check and the conversion are the same.
        final Long _tmpPacketIdLong;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketIdLong = null;
        } else {
          _tmpPacketIdLong = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmpPacketIdLong);
        _result.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _result.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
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
        // Callers get null, not an empty entity, when no row qualifies, so they must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the user's row with downloadStatus 3 that has the smallest atime, or null. ORDER BY
  // with no direction sorts ascending, so atime 100 comes before 200. Rows with equal atime come
  // back in an order SQLite does not fix.
  @Override
  public DataPartDb getCurrWaitingTask(long uid) {
    final String _sql = "SELECT * FROM  `data_part` WHERE `localUid` = ? AND `downloadStatus` = 3 ORDER BY `atime` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final DataPartDb _result;
      if(_cursor.moveToFirst()) {
        _result = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _result.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmpPacketIdLong;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketIdLong = null;
        } else {
          _tmpPacketIdLong = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmpPacketIdLong);
        _result.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _result.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the user's rows for one packet and course with downloadStatus 1, largest utime first.
  // The parameters arrive as courseId then packetId, but the SQL binds packetId at 2 and courseId
  // at 3.
  @Override
  public List<DataPartDb> getCompletedPartLists(long uid, String courseId, String packetId) {
    final String _sql = "SELECT * FROM  `data_part` WHERE `localUid` = ? AND `packetId` = ? AND `courseId` = ? AND `downloadStatus` = 1 ORDER BY `utime` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (packetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packetId);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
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

  // Reads the whole table with no user filter and no ordering, so every localUid's rows are
  // returned and the list can be as large as the table.
  @Override
  public List<DataPartDb> getAllPartLists() {
    final String _sql = "SELECT * FROM  `data_part` ";
    // Zero arguments are declared because the SQL has no placeholders; nothing is bound before the
    // query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmpPacketIdLong;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketIdLong = null;
        } else {
          _tmpPacketIdLong = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmpPacketIdLong);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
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

  // Lists the user's rows in one downloadStatus, highest weight first and, within equal weight,
  // smallest utime first. Weight/utime pairs (1, 50), (3, 90) and (3, 20) come back as (3, 20),
  // (3, 90), (1, 50).
  @Override
  public List<DataPartDb> queryByState(long uid, int state) {
    // SQLite does the sorting, so the returned list keeps this order and its first element is the
    // top row under these rules.
    final String _sql = "SELECT * FROM  `data_part` WHERE `localUid` = ? AND `downloadStatus` = ? ORDER BY `weight` DESC,`utime` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // state is an int widened to long for binding, the same way downloadStatus is bound on insert.
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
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

  // Counts the user's rows in one downloadStatus without loading them. count(*) yields exactly one
  // row even when nothing matches, holding 0, so the else branch below only handles a cursor with
  // no rows at all.
  @Override
  public int getCountByState(long uid, int state) {
    final String _sql = "SELECT count(*) FROM `data_part` WHERE `localUid` = ? AND `downloadStatus` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column of the count query and is read as an int.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of the user whose downloadStatus is anything other than 1, smallest ctime
  // first. Rows in all other states, including 3 and 4, which the single-row getters pick from,
  // appear together.
  @Override
  public List<DataPartDb> getWaitingDownloadQueueLists(long uid) {
    // No direction is given for ctime, so the sort is ascending; ties between equal ctime values
    // are left in SQLite's own order.
    final String _sql = "SELECT * FROM `data_part` WHERE `localUid` = ? AND `downloadStatus` != 1 ORDER BY `ctime`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final List<DataPartDb> _result = new ArrayList<DataPartDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPartDb _item;
        _item = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _item.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _item.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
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

  // Looks up one of the user's rows by partId and returns it, or null if none matches or partId is
  // null. LIMIT 1 keeps only the first row SQLite produces, so if several rows share the partId,
  // which one is returned is not fixed.
  @Override
  public DataPartDb getPartDBById(long uid, String partId) {
    final String _sql = "SELECT * FROM `data_part` WHERE `localUid` = ? AND `partId` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (partId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packetId");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAtime = CursorUtil.getColumnIndexOrThrow(_cursor, "atime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final DataPartDb _result;
      if(_cursor.moveToFirst()) {
        _result = new DataPartDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPartId;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPartId);
        }
        _tmpPartId = __stringLongTypeConverter.convertToEntityProperty(_tmp);
        _result.setPartId(_tmpPartId);
        final String _tmpPacketId;
        final Long _tmpPacketIdLong;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketIdLong = null;
        } else {
          _tmpPacketIdLong = _cursor.getLong(_cursorIndexOfPacketId);
        }
        _tmpPacketId = __stringLongTypeConverter.convertToEntityProperty(_tmpPacketIdLong);
        _result.setPacketId(_tmpPacketId);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final long _tmpAtime;
        _tmpAtime = _cursor.getLong(_cursorIndexOfAtime);
        _result.setAtime(_tmpAtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the user's rows in one packet whose partId is in the given array. The SQL is rebuilt
  // on each call because the IN list needs one placeholder per element. partIds must not be null,
  // since its length is read before any binding.
  @Override
  public void deleteByPacketIdAndPartIds(long uid, String packetId, String[] partIds) {
    __db.assertNotSuspendingTransaction();
    // StringUtil.newStringBuilder gives an empty builder, to which the fixed clauses are appended
    // with each ? added separately.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM `data_part` WHERE `localUid` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `packetId` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `partId` IN (");
    final int _inputSize = partIds.length;
    // appendPlaceholders writes one ? per element, separated by commas, so three ids give IN
    // (?,?,?). An empty array gives IN (), which SQLite accepts and which matches no row, so
    // nothing is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled from the built SQL instead of being taken from a reusable field,
    // because its text depends on the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (packetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packetId);
    }
    _argIndex = 3;
    // Array elements take positions 3 onward in array order: for {"a", "b", "c"} they bind at 3, 4
    // and 5. A null element is bound as NULL and so matches no row through the IN list.
    for (String _item : partIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execute step is inside the transaction; a failure there is rolled back by
    // endTransaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Works like deleteByPacketIdAndPartIds with an added course filter, so only rows matching user,
  // course, packet and one of the part ids are removed.
  @Override
  public void deleteByPacketIdCourseIdAndPartIds(long uid, String courseId, String packetId,
      String[] partIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM `data_part` WHERE `localUid` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `courseId` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `packetId` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `partId` IN (");
    // With the extra courseId clause, the fixed placeholders take positions 1 to 3 and the part
    // ids start at 4: two ids give IN (?,?), bound at 4 and 5.
    final int _inputSize = partIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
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
    _argIndex = 4;
    // The loop increments the index after every element, null or not, so each array entry keeps
    // its own position and the count matches the placeholders written above.
    for (String _item : partIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
