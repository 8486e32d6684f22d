/*
 * Stores tracking events and moves them through status values until they are deleted.
 * insertTracker adds a row. The getAllData variants and getUnUploadCount read rows with a given
 * status, and queryList does the shared query and mapping for the list readers. updateDataStatus
 * rewrites the status of chosen ids. deleteUploaded removes chosen ids, and deleteAllUploaded
 * removes every row whose status is 3. All of these calls run synchronously on the caller's
 * thread.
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

import com.zenletia.galtabex.database.entity.TrackerDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of TrackerDao over the `tracker` table.
 */
public final class TrackerDao_Impl implements TrackerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackerDb> __insertionAdapterOfTrackerDb;

  /**
   * This delete has a fixed text, so it is compiled once and lent out through acquire/release on
   * each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUploaded;

  public TrackerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerDb = new EntityInsertionAdapter<TrackerDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a TrackerDb built with id 0 gets the next
        // AUTOINCREMENT id. A nonzero id is inserted as given, and if it already exists OR ABORT
        // makes the insert fail.
        return "INSERT OR ABORT INTO `tracker` (`_id`,`data_status`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerDb value) {
        stmt.bindLong(1, value.get_id());
        if (value.getDataStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataStatus());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tracker WHERE data_status = 3";
      }
    };
  }

  @Override
  public void insertTracker(final TrackerDb data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert is wrapped in a transaction; if it throws, nothing is written.
      __insertionAdapterOfTrackerDb.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrackerDb> getAllData(final int dataStatus) {
    // A count of -1 tells queryList to bind only the status, so all matching rows are returned,
    // oldest first.
    return queryList("SELECT * FROM tracker WHERE data_status = ? ORDER BY _id ASC", dataStatus, -1);
  }

  @Override
  public List<TrackerDb> getAllDataDESC(final int dataStatus) {
    // Same rows as getAllData, newest first.
    return queryList("SELECT * FROM tracker WHERE data_status = ? ORDER BY _id DESC", dataStatus, -1);
  }

  @Override
  public List<TrackerDb> getAllDataWithCount(final int dataStatus, final int count) {
    // The limit is bound as the second argument. A count of 50 returns at most the 50 oldest rows
    // with that status, and a count of 0 returns an empty list.
    return queryList("SELECT * FROM tracker WHERE data_status = ? ORDER BY _id ASC limit ?", dataStatus, count);
  }

  @Override
  public int updateDataStatus(final int dataStatus, final long[] ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call, with one placeholder per id. For ids {4, 7} the text ends in
    // `in (?,?)`, the status binds at 1 and the ids at 2 and 3. An empty array gives `in ()`,
    // which SQLite accepts and which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE tracker SET data_status = ? WHERE _id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindLong(1, dataStatus);
    int _argIndex = 2;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows actually changed; ids with no matching row are simply not
      // counted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getUnUploadCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM tracker where data_status = 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // count(*) always yields one row; a cursor without one reads as 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteUploaded(final long[] ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tracker WHERE _id in (");
    // Placeholders are added as in updateDataStatus, but binding starts at 1 because there is no
    // status argument. ids {4, 7} delete at most two rows.
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllUploaded() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released in finally,
    // after endTransaction, so the next caller can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUploaded.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUploaded.release(_stmt);
    }
  }

  private List<TrackerDb> queryList(final String sql, final int dataStatus, final int count) {
    // A negative count means the SQL has only the status placeholder. A count of 0 or more is
    // bound second, as the LIMIT. For example, getAllData passes -1 and gets one argument, while
    // getAllDataWithCount(1, 20) binds 1 and 20.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, count < 0 ? 1 : 2);
    _statement.bindLong(1, dataStatus);
    if (count >= 0) {
      _statement.bindLong(2, count);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "data_status");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<TrackerDb> _result = new ArrayList<TrackerDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row becomes TrackerDb(id, status, data), in the order the SQL sorted them.
        _result.add(new TrackerDb(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfDataStatus), _cursor.getString(_cursorIndexOfData)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
