/*
 * Stores and loads rows of the SQLite table `course_cache` through Room, and maps each row to and
 * from a CourseDb. Writes use one INSERT OR REPLACE adapter and one reusable DELETE statement.
 * Each write runs in a transaction that commits only if the statement finishes without throwing.
 * Reads take a pooled query and bind the user id plus any filter. They then find the nineteen
 * column positions by name once and copy every column of each matching row into a new CourseDb.
 * Each method checks that it is not inside a suspending transaction before touching the database,
 * and every read frees its cursor and pooled query in a finally block.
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

import com.zenletia.galtabex.lesson.db.CourseDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CourseDao over a single RoomDatabase. The two prepared writers live as long as the
 * instance, so repeated calls can reuse their compiled SQL instead of preparing it again.
 */
public final class CourseDao_Impl implements CourseDao {
  /**
   * The database that every method uses for transactions, prepared statements and queries; it is
   * passed in once and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writer that turns one CourseDb, or each element of a list, into a row of `course_cache` using
   * the INSERT built below.
   */
  private final EntityInsertionAdapter<CourseDb> __insertionAdapterOfCourseDb;

  /**
   * Reusable DELETE keyed on `localUid`; callers must acquire it and release it again around each
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUid;

  /**
   * Only the SQL text and the binding code are supplied here. Each statement is compiled against
   * the database when it is first acquired, not in the constructor.
   */
  public CourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseDb = new EntityInsertionAdapter<CourseDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint is deleted and replaced
        // instead of making the insert fail. nullif(?, 0) turns an id of 0 into NULL, so an
        // unsaved CourseDb whose id is still 0 does not write the literal 0 into `_id`.
        return "INSERT OR REPLACE INTO `course_cache` (`_id`,`localUid`,`courseId`,`type`,`lessonCount`,`downloadedCount`,`downloadedSize`,`downloadStatus`,`utime`,`ctime`,`title`,`pic`,`courseBegin`,`courseFinish`,`expirationDate`,`qqGroup`,`disabled`,`wsType`,`needPersonTrainer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseDb value) {
        // Placeholders are 1-based and follow the column list in the INSERT exactly. For example,
        // title is the eleventh column and is bound at index 11, so adding or reordering a column
        // means changing both the SQL and every index after it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLocalUid());
        stmt.bindLong(3, value.getCourseId());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getLessonCount());
        stmt.bindLong(6, value.getDownloadedCount());
        stmt.bindLong(7, value.getDownloadedSize());
        stmt.bindLong(8, value.getDownloadStatus());
        stmt.bindLong(9, value.getUtime());
        stmt.bindLong(10, value.getCtime());
        // The text columns title, pic and qqGroup need an explicit bindNull when the field is
        // null; the numeric getters return primitives and never need this check.
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getPic() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPic());
        }
        stmt.bindLong(13, value.getCourseBegin());
        stmt.bindLong(14, value.getCourseFinish());
        stmt.bindLong(15, value.getExpirationDate());
        if (value.getQqGroup() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getQqGroup());
        }
        final int _tmp;
        // SQLite has no boolean type, so disabled is stored as 1 for true and 0 for false; the
        // readers below turn it back with a != 0 test.
        _tmp = value.getDisabled() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.getWsType());
        stmt.bindLong(19, value.getNeedPersonTrainer());
      }
    };
    this.__preparedStmtOfDeleteAllByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every cached course for one local user id in a single statement, whatever the
        // other columns hold.
        final String _query = "DELETE FROM `course_cache` WHERE `localUid` = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(CourseDb courseDb) {
    // Room raises an error here if this blocking call is made from inside a coroutine-based
    // transaction, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back, so no partial row is left behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseDb.insert(courseDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<CourseDb> courseDbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either every element is stored or, if
      // one insert throws, none is. An empty list commits a transaction that changes nothing.
      __insertionAdapterOfCourseDb.insert(courseDbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByUid(long uid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the uid is bound before the transaction
    // starts because binding does not touch stored data.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByUid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by the call but ignored, so the method gives no
      // sign whether zero or many rows matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared pool only after the transaction has ended, so
      // another caller cannot rebind it while this delete is still open.
      __preparedStmtOfDeleteAllByUid.release(_stmt);
    }
  }

  @Override
  public int getCountByUidAndCourseID(long uid, int courseId) {
    // Counts the rows for one user and course; the result is a single integer, not a list of rows.
    final String _sql = "SELECT count(*) FROM `course_cache` WHERE localUid = ? AND `courseId` = ?";
    // The query object comes from a pool and is sized for exactly two arguments, which must match
    // the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, courseId);
    __db.assertNotSuspendingTransaction();
    // false asks for a plain cursor that is not copied into memory first, and null means the query
    // cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count always yields one row, so the else branch is a fallback that reports 0
      // if the cursor is unexpectedly empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if reading
      // the count throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CourseDb getByUidAndCourseID(long uid, String courseId) {
    // LIMIT 1 stops after the first matching row. If several rows share this uid and courseId,
    // which one comes back is not defined by the query.
    final String _sql = "SELECT * FROM `course_cache` WHERE localUid = ? AND `courseId` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // With a null courseId the condition becomes `courseId` = NULL, which is never true in SQL, so
    // the method then always returns null.
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the row is read.
      // getColumnIndexOrThrow fails with an exception if the table lacks that column, instead of
      // silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLessonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCount");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfCourseBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "courseBegin");
      final int _cursorIndexOfCourseFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "courseFinish");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfQqGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "qqGroup");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfWsType = CursorUtil.getColumnIndexOrThrow(_cursor, "wsType");
      final int _cursorIndexOfNeedPersonTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "needPersonTrainer");
      final CourseDb _result;
      // moveToFirst returns false when no row matched, and that case ends in a null result, not an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new CourseDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLocalUid;
        _tmpLocalUid = _cursor.getLong(_cursorIndexOfLocalUid);
        _result.setLocalUid(_tmpLocalUid);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result.setCourseId(_tmpCourseId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpLessonCount;
        _tmpLessonCount = _cursor.getInt(_cursorIndexOfLessonCount);
        _result.setLessonCount(_tmpLessonCount);
        final int _tmpDownloadedCount;
        _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        _result.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _result.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final String _tmpTitle;
        // For a NULL column getString gives null, which goes to the setter unchanged; this matches
        // how the writer binds a null title.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpPic;
        _tmpPic = _cursor.getString(_cursorIndexOfPic);
        _result.setPic(_tmpPic);
        final long _tmpCourseBegin;
        _tmpCourseBegin = _cursor.getLong(_cursorIndexOfCourseBegin);
        _result.setCourseBegin(_tmpCourseBegin);
        final long _tmpCourseFinish;
        _tmpCourseFinish = _cursor.getLong(_cursorIndexOfCourseFinish);
        _result.setCourseFinish(_tmpCourseFinish);
        final long _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpQqGroup;
        _tmpQqGroup = _cursor.getString(_cursorIndexOfQqGroup);
        _result.setQqGroup(_tmpQqGroup);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        // Any nonzero stored value counts as true. For example, a stored 1 or 2 gives true and
        // only 0 gives false.
        _tmpDisabled = _tmp != 0;
        _result.setDisabled(_tmpDisabled);
        final int _tmpWsType;
        _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        _result.setWsType(_tmpWsType);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _result.setNeedPersonTrainer(_tmpNeedPersonTrainer);
      } else {
        // Callers must handle null for a user and course that has no cached row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseDb> getListByUidOrderByCtimeDesc(long uid) {
    // Returns every cached course for one user, sorted by `ctime` with the largest value first.
    // The SQL leaves the order of rows with equal `ctime` undefined.
    final String _sql = "SELECT * FROM `course_cache` WHERE localUid = ? ORDER BY `ctime` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLessonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCount");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfCourseBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "courseBegin");
      final int _cursorIndexOfCourseFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "courseFinish");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfQqGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "qqGroup");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfWsType = CursorUtil.getColumnIndexOrThrow(_cursor, "wsType");
      final int _cursorIndexOfNeedPersonTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "needPersonTrainer");
      // The list is presized from the cursor's row count. When nothing matches, an empty list is
      // returned, never null.
      final List<CourseDb> _result = new ArrayList<CourseDb>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext reaches row one first and the loop
      // ends cleanly after the last row.
      while(_cursor.moveToNext()) {
        final CourseDb _item;
        _item = new CourseDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocalUid;
        _tmpLocalUid = _cursor.getLong(_cursorIndexOfLocalUid);
        _item.setLocalUid(_tmpLocalUid);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpLessonCount;
        _tmpLessonCount = _cursor.getInt(_cursorIndexOfLessonCount);
        _item.setLessonCount(_tmpLessonCount);
        final int _tmpDownloadedCount;
        _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        _item.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpPic;
        _tmpPic = _cursor.getString(_cursorIndexOfPic);
        _item.setPic(_tmpPic);
        final long _tmpCourseBegin;
        _tmpCourseBegin = _cursor.getLong(_cursorIndexOfCourseBegin);
        _item.setCourseBegin(_tmpCourseBegin);
        final long _tmpCourseFinish;
        _tmpCourseFinish = _cursor.getLong(_cursorIndexOfCourseFinish);
        _item.setCourseFinish(_tmpCourseFinish);
        final long _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        _item.setExpirationDate(_tmpExpirationDate);
        final String _tmpQqGroup;
        _tmpQqGroup = _cursor.getString(_cursorIndexOfQqGroup);
        _item.setQqGroup(_tmpQqGroup);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        // Same rule as in the single-row reader: a nonzero `disabled` value becomes true.
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final int _tmpWsType;
        _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        _item.setWsType(_tmpWsType);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _item.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        // Each row gets its own new CourseDb, so changing one returned item does not affect the
        // others.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseDb> getListByStatueNotEqualse(long uid, int state) {
    // Selects one user's rows whose `downloadStatus` differs from state. For example, state 3
    // returns every row with any other status. A row whose status were NULL would also be left
    // out, because NULL != 3 is not true in SQL.
    final String _sql = "SELECT * FROM `course_cache` WHERE localUid =? AND `downloadStatus` != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // state is an int but is bound through bindLong, which widens it without changing the value.
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLessonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCount");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfCourseBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "courseBegin");
      final int _cursorIndexOfCourseFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "courseFinish");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfQqGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "qqGroup");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfWsType = CursorUtil.getColumnIndexOrThrow(_cursor, "wsType");
      final int _cursorIndexOfNeedPersonTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "needPersonTrainer");
      // The list is presized from the count of matching rows; if every row has the excluded
      // status, the result is an empty list.
      final List<CourseDb> _result = new ArrayList<CourseDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDb _item;
        _item = new CourseDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocalUid;
        _tmpLocalUid = _cursor.getLong(_cursorIndexOfLocalUid);
        _item.setLocalUid(_tmpLocalUid);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpLessonCount;
        _tmpLessonCount = _cursor.getInt(_cursorIndexOfLessonCount);
        _item.setLessonCount(_tmpLessonCount);
        final int _tmpDownloadedCount;
        _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        _item.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpPic;
        _tmpPic = _cursor.getString(_cursorIndexOfPic);
        _item.setPic(_tmpPic);
        final long _tmpCourseBegin;
        _tmpCourseBegin = _cursor.getLong(_cursorIndexOfCourseBegin);
        _item.setCourseBegin(_tmpCourseBegin);
        final long _tmpCourseFinish;
        _tmpCourseFinish = _cursor.getLong(_cursorIndexOfCourseFinish);
        _item.setCourseFinish(_tmpCourseFinish);
        final long _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        _item.setExpirationDate(_tmpExpirationDate);
        final String _tmpQqGroup;
        _tmpQqGroup = _cursor.getString(_cursorIndexOfQqGroup);
        _item.setQqGroup(_tmpQqGroup);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final int _tmpWsType;
        _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        _item.setWsType(_tmpWsType);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _item.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CourseDb> getDownloadListOrderByCtimeDesc(long uid) {
    // Only rows with a positive `downloadedCount` are returned, so rows where it is 0 or negative
    // are skipped. The result is sorted with the largest `ctime` first.
    final String _sql = "SELECT * FROM `course_cache` WHERE localUid = ? AND `downloadedCount` > 0 ORDER BY `ctime` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLessonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCount");
      final int _cursorIndexOfDownloadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedCount");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfCourseBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "courseBegin");
      final int _cursorIndexOfCourseFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "courseFinish");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfQqGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "qqGroup");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfWsType = CursorUtil.getColumnIndexOrThrow(_cursor, "wsType");
      final int _cursorIndexOfNeedPersonTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "needPersonTrainer");
      // The row count here already has the `downloadedCount` > 0 filter applied, so the capacity
      // matches the rows that will be added.
      final List<CourseDb> _result = new ArrayList<CourseDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDb _item;
        _item = new CourseDb();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocalUid;
        _tmpLocalUid = _cursor.getLong(_cursorIndexOfLocalUid);
        _item.setLocalUid(_tmpLocalUid);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpLessonCount;
        _tmpLessonCount = _cursor.getInt(_cursorIndexOfLessonCount);
        _item.setLessonCount(_tmpLessonCount);
        final int _tmpDownloadedCount;
        _tmpDownloadedCount = _cursor.getInt(_cursorIndexOfDownloadedCount);
        _item.setDownloadedCount(_tmpDownloadedCount);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpPic;
        _tmpPic = _cursor.getString(_cursorIndexOfPic);
        _item.setPic(_tmpPic);
        final long _tmpCourseBegin;
        _tmpCourseBegin = _cursor.getLong(_cursorIndexOfCourseBegin);
        _item.setCourseBegin(_tmpCourseBegin);
        final long _tmpCourseFinish;
        _tmpCourseFinish = _cursor.getLong(_cursorIndexOfCourseFinish);
        _item.setCourseFinish(_tmpCourseFinish);
        final long _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        _item.setExpirationDate(_tmpExpirationDate);
        final String _tmpQqGroup;
        _tmpQqGroup = _cursor.getString(_cursorIndexOfQqGroup);
        _item.setQqGroup(_tmpQqGroup);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        _item.setDisabled(_tmpDisabled);
        final int _tmpWsType;
        _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        _item.setWsType(_tmpWsType);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _item.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        _result.add(_item);
      }
      // The same mapping as in the other list readers fills each item; only the WHERE clause and
      // the sort order differ between these methods.
      return _result;
    } finally {
      // Closing the cursor in finally frees the database resources even when mapping a row throws,
      // and the pooled query is released only after that.
      _cursor.close();
      _statement.release();
    }
  }
}
