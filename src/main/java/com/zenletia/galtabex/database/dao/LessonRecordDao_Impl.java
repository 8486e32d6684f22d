/*
 * Stores and reads records of lessons, keyed by a local user id. Both save overloads write through
 * one insertion adapter inside a transaction. getAllForUid runs synchronously on the caller's
 * thread and returns one user's records ordered by ctime. Records are built with setters, so
 * LessonRecord needs a no-argument constructor.
 */
package com.zenletia.galtabex.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenletia.galtabex.database.entity.LessonRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of LessonRecordDao over the `LessonRecord` table.
 */
public final class LessonRecordDao_Impl implements LessonRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LessonRecord> __insertionAdapterOfLessonRecord;

  public LessonRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT once and reuses it. OR REPLACE means that a row conflicting
    // with an existing one on a key replaces the old row instead of failing.
    this.__insertionAdapterOfLessonRecord = new EntityInsertionAdapter<LessonRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LessonRecord` (`localUid`,`courseId`,`lessonId`,`ctime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonRecord value) {
        // Bind positions follow the column list: 1 is localUid, 2 is courseId, 3 is lessonId and 4
        // is ctime. Null ids are stored as SQL NULL.
        stmt.bindLong(1, value.getLocalUid());
        if (value.getCourseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseId());
        }
        if (value.getLessonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonId());
        }
        stmt.bindLong(4, value.getCtime());
      }
    };
  }

  @Override
  public void save(final LessonRecord lessonRecord) {
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs in its own transaction. If the insert throws, endTransaction runs
    // without success marked, so nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonRecord.insert(lessonRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final List<LessonRecord> lessonRecordList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any element fails, every earlier insert in the
      // call is rolled back too. An empty list commits nothing.
      __insertionAdapterOfLessonRecord.insert(lessonRecordList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LessonRecord> getAllForUid(final long uid) {
    // Rows come back in ascending ctime order. Rows with equal ctime have no defined order among
    // themselves.
    final String _sql = "SELECT * FROM LessonRecord WHERE localUid = ? ORDER BY ctime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, uid);
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread. It gives no change notification, so
    // callers must query again to see later saves.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final List<LessonRecord> _result = new ArrayList<LessonRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonRecord _item;
        _item = new LessonRecord();
        _item.setLocalUid(_cursor.getLong(_cursorIndexOfLocalUid));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setLessonId(_cursor.getString(_cursorIndexOfLessonId));
        _item.setCtime(_cursor.getLong(_cursorIndexOfCtime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released only after the cursor is closed, on both the normal and
      // the exception path.
      _statement.release();
    }
  }
}
