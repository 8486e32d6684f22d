package com.zenletia.galtabex.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the lesson cache data access methods. The queries read lesson
 * rows from the cache table and map each cursor row onto a LessonDb object.
 */
public final class LessonCacheDao_Impl implements LessonCacheDao {
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by both queries. It turns the stored long ids back into
   * String properties.
   */
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  @Override
  public List<LessonDb> getListByLessonId(final long localUid, final String lessonId) {
    final String sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ? AND `lessonId` = ?";
    // The argument count of 2 must equal the number of ? placeholders in the SQL string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    // Bind indexes are 1-based and follow the order of the placeholders in the statement.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localUid);
    _argIndex = 2;
    // A null lessonId is bound as SQL NULL. The comparison `lessonId = NULL` is never true in SQL,
    // so a null argument always returns an empty list.
    if (lessonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonId);
    }
    // Room checks here that this blocking query is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil.query not to copy the cursor, and the null means no
    // cancellation signal. The cursor is read and closed within this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop. Any column missing from the result
      // set throws here, before any row is read, so the table must have every column listed.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "liveType");
      // The column is named "_index" in the table but is stored through setIndex.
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
      // The list is sized from the cursor's row count, so it is allocated once and not grown while
      // rows are added.
      final List<LessonDb> _result = new ArrayList<LessonDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDb _item;
        _item = new LessonDb();
        final Long _tmp;
        // The isNull check is needed because Cursor.getLong returns 0 for a NULL column. Without
        // it, a missing row id could not be told apart from id 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        _item.set_id(_tmp);
        final long _tmpLocaluid;
        // Primitive columns do not go through isNull, so a NULL value in them reads back as 0.
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmp_1 = null;
        } else {
          // The lessonId column is read back as a long and turned into a String by the converter,
          // even though the query parameter above was bound as text. Keep the converter and the
          // column storage in step.
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmp_2;
        _tmp_2 = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setLessonId(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmp_4;
        _tmp_4 = __stringLongTypeConverter.convertToEntityProperty(_tmp_3);
        _item.setCourseId(_tmp_4);
        final int _tmpLiveType;
        _tmpLiveType = _cursor.getInt(_cursorIndexOfLiveType);
        _item.setLiveType(_tmpLiveType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpTitle;
        // getString returns null for a NULL column, so text fields may be null on the returned
        // objects.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpClassId;
        _tmpClassId = _cursor.getString(_cursorIndexOfClassId);
        _item.setClassId(_tmpClassId);
        final long _tmpBegin;
        _tmpBegin = _cursor.getLong(_cursorIndexOfBegin);
        _item.setBegin(_tmpBegin);
        final long _tmpFinish;
        _tmpFinish = _cursor.getLong(_cursorIndexOfFinish);
        _item.setFinish(_tmpFinish);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final String _tmpLessonUrl;
        _tmpLessonUrl = _cursor.getString(_cursorIndexOfLessonUrl);
        _item.setLessonUrl(_tmpLessonUrl);
        final long _tmpLessonPosition;
        _tmpLessonPosition = _cursor.getLong(_cursorIndexOfLessonPosition);
        _item.setLessonPosition(_tmpLessonPosition);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        _item.setLessonType(_tmpLessonType);
        final Boolean _tmpDisabled;
        final Integer _tmp_5;
        // Maps the column to a three-state Boolean. NULL stays null, 0 becomes false, and any
        // other value becomes true, so a stored 2 reads as true.
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        // Written as a second step so that the NULL case stays distinct from 0 instead of turning
        // into false.
        if (_tmp_5 == null) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _tmp_5 != 0;
        }
        _item.setDisabled(_tmpDisabled);
        final Boolean _tmpShared;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        if (_tmp_6 == null) {
          _tmpShared = null;
        } else {
          _tmpShared = _tmp_6 != 0;
        }
        _item.setShared(_tmpShared);
        final Integer _tmpWsType;
        // wsType is a nullable Integer, so NULL is kept as null rather than read as 0.
        if (_cursor.isNull(_cursorIndexOfWsType)) {
          _tmpWsType = null;
        } else {
          _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        }
        _item.setWsType(_tmpWsType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final int _tmpGroupIndex;
        _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
        _item.setGroupIndex(_tmpGroupIndex);
        final int _tmpStageGroupId;
        _tmpStageGroupId = _cursor.getInt(_cursorIndexOfStageGroupId);
        _item.setStageGroupId(_tmpStageGroupId);
        final String _tmpStageGroupName;
        _tmpStageGroupName = _cursor.getString(_cursorIndexOfStageGroupName);
        _item.setStageGroupName(_tmpStageGroupName);
        final int _tmpStageGroupIndex;
        _tmpStageGroupIndex = _cursor.getInt(_cursorIndexOfStageGroupIndex);
        _item.setStageGroupIndex(_tmpStageGroupIndex);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _item.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        final String _tmpSubClassId;
        _tmpSubClassId = _cursor.getString(_cursorIndexOfSubClassId);
        _item.setSubClassId(_tmpSubClassId);
        final Integer _tmpUnread;
        // unread keeps NULL as null for the same reason as wsType.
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
  public List<LessonDb> getPausedListOrderByUtime(final long localUid) {
    // The status value 2 is fixed inside the SQL, not bound as a parameter, so changing it means
    // editing this string. Rows come back ordered by utime ascending, smallest first. Rows with
    // equal utime have no guaranteed order.
    final String sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ? AND `downloadStatus` = 2 ORDER BY `utime`";
    // A single placeholder, for localUid, so the argument count is 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localUid);
    // This query also runs blocking, and Room checks here that it is not inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The columns and the row mapping below are the same as in getListByLessonId. A column
      // change has to be made in both methods.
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
      final List<LessonDb> _result = new ArrayList<LessonDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDb _item;
        _item = new LessonDb();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        _item.set_id(_tmp);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmp_1 = null;
        } else {
          // Read back as a long and turned into a String by the converter, as in
          // getListByLessonId.
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmp_2;
        _tmp_2 = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setLessonId(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmp_4;
        _tmp_4 = __stringLongTypeConverter.convertToEntityProperty(_tmp_3);
        _item.setCourseId(_tmp_4);
        final int _tmpLiveType;
        _tmpLiveType = _cursor.getInt(_cursorIndexOfLiveType);
        _item.setLiveType(_tmpLiveType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpClassId;
        _tmpClassId = _cursor.getString(_cursorIndexOfClassId);
        _item.setClassId(_tmpClassId);
        final long _tmpBegin;
        _tmpBegin = _cursor.getLong(_cursorIndexOfBegin);
        _item.setBegin(_tmpBegin);
        final long _tmpFinish;
        _tmpFinish = _cursor.getLong(_cursorIndexOfFinish);
        _item.setFinish(_tmpFinish);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item.setUtime(_tmpUtime);
        final String _tmpLessonUrl;
        _tmpLessonUrl = _cursor.getString(_cursorIndexOfLessonUrl);
        _item.setLessonUrl(_tmpLessonUrl);
        final long _tmpLessonPosition;
        _tmpLessonPosition = _cursor.getLong(_cursorIndexOfLessonPosition);
        _item.setLessonPosition(_tmpLessonPosition);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        _item.setLessonType(_tmpLessonType);
        final Boolean _tmpDisabled;
        final Integer _tmp_5;
        // The same three-state mapping is used here: NULL stays null, 0 becomes false, and any
        // other value becomes true.
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        if (_tmp_5 == null) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _tmp_5 != 0;
        }
        _item.setDisabled(_tmpDisabled);
        final Boolean _tmpShared;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        if (_tmp_6 == null) {
          _tmpShared = null;
        } else {
          _tmpShared = _tmp_6 != 0;
        }
        _item.setShared(_tmpShared);
        final Integer _tmpWsType;
        if (_cursor.isNull(_cursorIndexOfWsType)) {
          _tmpWsType = null;
        } else {
          _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        }
        _item.setWsType(_tmpWsType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final int _tmpGroupIndex;
        _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
        _item.setGroupIndex(_tmpGroupIndex);
        final int _tmpStageGroupId;
        _tmpStageGroupId = _cursor.getInt(_cursorIndexOfStageGroupId);
        _item.setStageGroupId(_tmpStageGroupId);
        final String _tmpStageGroupName;
        _tmpStageGroupName = _cursor.getString(_cursorIndexOfStageGroupName);
        _item.setStageGroupName(_tmpStageGroupName);
        final int _tmpStageGroupIndex;
        _tmpStageGroupIndex = _cursor.getInt(_cursorIndexOfStageGroupIndex);
        _item.setStageGroupIndex(_tmpStageGroupIndex);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _item.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        final String _tmpSubClassId;
        _tmpSubClassId = _cursor.getString(_cursorIndexOfSubClassId);
        _item.setSubClassId(_tmpSubClassId);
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
}
