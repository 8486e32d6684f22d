package com.zenletia.galtabex.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter;

/**
 * Room DAO for the lesson_cache table. Each query here maps at most one row, field by field, into
 * a new LessonDb.
 */
public final class LessonCacheDao_Impl implements LessonCacheDao {
  /**
   * A single converter instance is shared by both queries for the lessonId and courseId columns.
   */
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  private final RoomDatabase __db;

  /**
   * Returns the row for localUid with downloadStatus 3 and the smallest ctime, or null when there
   * is none.
   */
  @Override
  public LessonDb getCurrWaitingTask(long localUid) {
    // Picks one row with downloadStatus 3 for this user: the one with the smallest ctime, because
    // ORDER BY is ascending by default. LIMIT 1 keeps the cursor to that single row. Rows sharing
    // the smallest ctime have no further tie-break.
    final String _sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ? AND `downloadStatus` = 3 ORDER BY `ctime` LIMIT 1";
    // The statement holds exactly one bind argument, and bind indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localUid);
    // Fails fast when a suspending transaction is in progress, because this blocking read would
    // not take part in it.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it stays open on the database
    // until it is closed below. null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order in which SELECT * returns them does not
      // matter. A missing column throws IllegalArgumentException before any row is read, for
      // example after a schema change that drops a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "liveType");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_index");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherName");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "begin");
      final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfLessonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUrl");
      final int _cursorIndexOfLessonPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonPosition");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfWsType = CursorUtil.getColumnIndexOrThrow(_cursor, "wsType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIndex");
      final int _cursorIndexOfStageGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroupId");
      final int _cursorIndexOfStageGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroupName");
      final int _cursorIndexOfStageGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroupIndex");
      final int _cursorIndexOfNeedPersonTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "needPersonTrainer");
      final int _cursorIndexOfSubClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final LessonDb _result;
      // Only the first row is read. An empty result gives null, so callers must handle a null
      // return.
      if(_cursor.moveToFirst()) {
        _result = new LessonDb();
        final Long _tmp_id;
        // _id is read as a nullable Long so that a NULL key stays null instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.set_id(_tmp_id);
        final long _tmpLocaluid;
        // Primitive columns such as this one are read without a NULL check. On a SQLite cursor a
        // NULL reads as 0, so after mapping 0 and NULL cannot be told apart.
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final Long _tmpLessonId;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmpLessonId = null;
        } else {
          _tmpLessonId = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmp;
        // lessonId is stored as an integer and turned back into a String by the shared converter.
        // A NULL column is passed in as a null Long, so the converter decides what null maps to.
        _tmp = __stringLongTypeConverter.convertToEntityProperty(_tmpLessonId);
        _result.setLessonId(_tmp);
        final Long _tmpCourseId;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmpCourseId = null;
        } else {
          _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmp_1;
        // courseId goes through the same converter as lessonId, including the null case.
        _tmp_1 = __stringLongTypeConverter.convertToEntityProperty(_tmpCourseId);
        _result.setCourseId(_tmp_1);
        final int _tmpLiveType;
        _tmpLiveType = _cursor.getInt(_cursorIndexOfLiveType);
        _result.setLiveType(_tmpLiveType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result.setIndex(_tmpIndex);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _result.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpTitle;
        // getString returns null for a NULL column, so the text fields on the entity may be null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
        _result.setTeacherName(_tmpTeacherName);
        final String _tmpClassId;
        _tmpClassId = _cursor.getString(_cursorIndexOfClassId);
        _result.setClassId(_tmpClassId);
        final long _tmpBegin;
        _tmpBegin = _cursor.getLong(_cursorIndexOfBegin);
        _result.setBegin(_tmpBegin);
        final long _tmpFinish;
        _tmpFinish = _cursor.getLong(_cursorIndexOfFinish);
        _result.setFinish(_tmpFinish);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final String _tmpLessonUrl;
        _tmpLessonUrl = _cursor.getString(_cursorIndexOfLessonUrl);
        _result.setLessonUrl(_tmpLessonUrl);
        final long _tmpLessonPosition;
        _tmpLessonPosition = _cursor.getLong(_cursorIndexOfLessonPosition);
        _result.setLessonPosition(_tmpLessonPosition);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        _result.setLessonType(_tmpLessonType);
        final Integer _tmpDisabled;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled);
        }
        final Boolean _tmpDisabled_1;
        if (_tmpDisabled == null) {
          _tmpDisabled_1 = null;
        } else {
          // Any non-zero integer maps to true, not just 1. A stored 2 reads as true, 0 reads as
          // false, and NULL stays null rather than becoming false.
          _tmpDisabled_1 = _tmpDisabled != 0;
        }
        _result.setDisabled(_tmpDisabled_1);
        final Integer _tmpShared;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmpShared = null;
        } else {
          _tmpShared = _cursor.getInt(_cursorIndexOfShared);
        }
        final Boolean _tmpShared_1;
        if (_tmpShared == null) {
          _tmpShared_1 = null;
        } else {
          // Same mapping as disabled: 0 is false, any other value is true, and NULL is kept as
          // null.
          _tmpShared_1 = _tmpShared != 0;
        }
        _result.setShared(_tmpShared_1);
        final Integer _tmpWsType;
        // wsType keeps NULL as a null Integer, unlike groupId and the other int columns, where
        // NULL becomes 0.
        if (_cursor.isNull(_cursorIndexOfWsType)) {
          _tmpWsType = null;
        } else {
          _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        }
        _result.setWsType(_tmpWsType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final int _tmpGroupIndex;
        _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
        _result.setGroupIndex(_tmpGroupIndex);
        final int _tmpStageGroupId;
        _tmpStageGroupId = _cursor.getInt(_cursorIndexOfStageGroupId);
        _result.setStageGroupId(_tmpStageGroupId);
        final String _tmpStageGroupName;
        _tmpStageGroupName = _cursor.getString(_cursorIndexOfStageGroupName);
        _result.setStageGroupName(_tmpStageGroupName);
        final int _tmpStageGroupIndex;
        _tmpStageGroupIndex = _cursor.getInt(_cursorIndexOfStageGroupIndex);
        _result.setStageGroupIndex(_tmpStageGroupIndex);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _result.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        final String _tmpSubClassId;
        _tmpSubClassId = _cursor.getString(_cursorIndexOfSubClassId);
        _result.setSubClassId(_tmpSubClassId);
        final Integer _tmpUnread;
        // unread is also nullable and stays an Integer rather than being turned into a Boolean.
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
      // Closing the cursor and releasing the statement run on every path, including when a column
      // lookup throws. Release returns the statement to Room's shared pool, so it must not be
      // touched after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row for localUid whose downloadStatus is anything other than 1, or null when there
   * is none.
   */
  @Override
  public LessonDb getNotCompleteTask(long localUid) {
    // Unlike getCurrWaitingTask, this query has no ORDER BY or LIMIT. Every row whose status is
    // not 1 is fetched, but only the first one the cursor yields is mapped, and the query does not
    // fix which row that is when several match.
    final String _sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ? AND `downloadStatus` != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "liveType");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_index");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherName");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
      final int _cursorIndexOfBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "begin");
      final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfLessonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUrl");
      final int _cursorIndexOfLessonPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonPosition");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfWsType = CursorUtil.getColumnIndexOrThrow(_cursor, "wsType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIndex");
      final int _cursorIndexOfStageGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroupId");
      final int _cursorIndexOfStageGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroupName");
      final int _cursorIndexOfStageGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroupIndex");
      final int _cursorIndexOfNeedPersonTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "needPersonTrainer");
      final int _cursorIndexOfSubClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final LessonDb _result;
      // Only the first row is mapped, even if several match. An empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new LessonDb();
        final Long _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.set_id(_tmp_id);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final Long _tmpLessonId;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmpLessonId = null;
        } else {
          _tmpLessonId = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmp;
        _tmp = __stringLongTypeConverter.convertToEntityProperty(_tmpLessonId);
        _result.setLessonId(_tmp);
        final Long _tmpCourseId;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmpCourseId = null;
        } else {
          _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmp_1;
        _tmp_1 = __stringLongTypeConverter.convertToEntityProperty(_tmpCourseId);
        _result.setCourseId(_tmp_1);
        final int _tmpLiveType;
        _tmpLiveType = _cursor.getInt(_cursorIndexOfLiveType);
        _result.setLiveType(_tmpLiveType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result.setIndex(_tmpIndex);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _result.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
        _result.setTeacherName(_tmpTeacherName);
        final String _tmpClassId;
        _tmpClassId = _cursor.getString(_cursorIndexOfClassId);
        _result.setClassId(_tmpClassId);
        final long _tmpBegin;
        _tmpBegin = _cursor.getLong(_cursorIndexOfBegin);
        _result.setBegin(_tmpBegin);
        final long _tmpFinish;
        _tmpFinish = _cursor.getLong(_cursorIndexOfFinish);
        _result.setFinish(_tmpFinish);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _result.setUtime(_tmpUtime);
        final String _tmpLessonUrl;
        _tmpLessonUrl = _cursor.getString(_cursorIndexOfLessonUrl);
        _result.setLessonUrl(_tmpLessonUrl);
        final long _tmpLessonPosition;
        _tmpLessonPosition = _cursor.getLong(_cursorIndexOfLessonPosition);
        _result.setLessonPosition(_tmpLessonPosition);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        _result.setLessonType(_tmpLessonType);
        final Integer _tmpDisabled;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled);
        }
        final Boolean _tmpDisabled_1;
        if (_tmpDisabled == null) {
          _tmpDisabled_1 = null;
        } else {
          _tmpDisabled_1 = _tmpDisabled != 0;
        }
        _result.setDisabled(_tmpDisabled_1);
        final Integer _tmpShared;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmpShared = null;
        } else {
          _tmpShared = _cursor.getInt(_cursorIndexOfShared);
        }
        final Boolean _tmpShared_1;
        if (_tmpShared == null) {
          _tmpShared_1 = null;
        } else {
          _tmpShared_1 = _tmpShared != 0;
        }
        _result.setShared(_tmpShared_1);
        final Integer _tmpWsType;
        if (_cursor.isNull(_cursorIndexOfWsType)) {
          _tmpWsType = null;
        } else {
          _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        }
        _result.setWsType(_tmpWsType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final int _tmpGroupIndex;
        _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
        _result.setGroupIndex(_tmpGroupIndex);
        final int _tmpStageGroupId;
        _tmpStageGroupId = _cursor.getInt(_cursorIndexOfStageGroupId);
        _result.setStageGroupId(_tmpStageGroupId);
        final String _tmpStageGroupName;
        _tmpStageGroupName = _cursor.getString(_cursorIndexOfStageGroupName);
        _result.setStageGroupName(_tmpStageGroupName);
        final int _tmpStageGroupIndex;
        _tmpStageGroupIndex = _cursor.getInt(_cursorIndexOfStageGroupIndex);
        _result.setStageGroupIndex(_tmpStageGroupIndex);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _result.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        final String _tmpSubClassId;
        _tmpSubClassId = _cursor.getString(_cursorIndexOfSubClassId);
        _result.setSubClassId(_tmpSubClassId);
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
      // Same cleanup as in getCurrWaitingTask: close the cursor first, then hand the statement
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

}
