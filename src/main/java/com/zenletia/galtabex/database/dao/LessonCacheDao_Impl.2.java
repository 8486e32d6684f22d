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
 * Reads rows of lesson_cache into LessonDb objects. Both queries map every column the same way, so
 * a new or changed entity field has to be handled identically in each.
 */
public final class LessonCacheDao_Impl implements LessonCacheDao {
  /**
   * One converter instance serves every row and both queries of this DAO.
   */
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();
  private final RoomDatabase __db;

  @Override
  public List<LessonDb> getListForCurrentUser(final long uid) {
    final String _sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ?";
    // The argument count must equal the number of ? placeholders in the SQL, which is one here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // A blocking query here fails fast if called inside a suspending transaction, instead of
    // deadlocking on the transaction's connection.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into a separate window and takes no cancellation signal, so the
    // query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once per query, not once per row. Each lookup throws if
      // SELECT * no longer returns that column, so renaming a column in the table breaks this read
      // immediately.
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
      // The list is sized from the row count up front. An empty result gives an empty list, never
      // null.
      final List<LessonDb> _result = new ArrayList<LessonDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDb _item;
        _item = new LessonDb();
        final Long _tmp;
        // _id is kept nullable so a NULL key stays null on the entity instead of collapsing to 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        _item.set_id(_tmp);
        final long _tmpLocaluid;
        // localUid and the other primitive fields are read without an isNull check, so a NULL in
        // these columns comes back as 0 rather than null.
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item.setLocaluid(_tmpLocaluid);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmpLessonId;
        // lessonId is read as a nullable Long and turned into the String the entity holds. The
        // isNull check above means a NULL column reaches the converter as null rather than as 0.
        _tmpLessonId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setLessonId(_tmpLessonId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmpCourseId;
        // courseId goes through the same Long-to-String conversion as lessonId. Changing how the
        // converter formats the String changes what callers must pass to getOrderedListByCourseId.
        _tmpCourseId = __stringLongTypeConverter.convertToEntityProperty(_tmp_2);
        _item.setCourseId(_tmpCourseId);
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
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        // SQLite has no boolean type. NULL stays null, 0 becomes false, and any other value is
        // true, so 1 or 2 both give true.
        _tmpDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setDisabled(_tmpDisabled);
        final Boolean _tmpShared;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfShared);
        }
        // Same three-way mapping as disabled: NULL keeps null, 0 is false, non-zero is true.
        _tmpShared = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setShared(_tmpShared);
        // wsType and unread stay nullable Integers, so a NULL column is kept distinct from 0.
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

  @Override
  public List<LessonDb> getOrderedListByCourseId(final long uid, final String courseId) {
    // Rows are sorted by ctime first; _index breaks ties, then utime. Rows equal on all three come
    // back in no guaranteed order.
    final String _sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ? AND `courseId` = ? ORDER BY `ctime`,`_index`,`utime`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions start at 1 and follow the order of the ? marks: uid first, then courseId.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // A null courseId is bound as SQL NULL, and `courseId` = NULL is never true in SQL, so a null
    // argument always returns an empty list rather than rows whose courseId is missing.
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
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
      final List<LessonDb> _result = new ArrayList<LessonDb>(_cursor.getCount());
      // Row mapping below is identical to getListForCurrentUser, and only the filter and sort
      // order differ.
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
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmpLessonId;
        _tmpLessonId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item.setLessonId(_tmpLessonId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmpCourseId;
        _tmpCourseId = __stringLongTypeConverter.convertToEntityProperty(_tmp_2);
        _item.setCourseId(_tmpCourseId);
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
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        _tmpDisabled = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setDisabled(_tmpDisabled);
        final Boolean _tmpShared;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfShared);
        }
        _tmpShared = _tmp_4 == null ? null : _tmp_4 != 0;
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
