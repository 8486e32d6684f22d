package com.zenletia.galtabex.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of lesson_cache into LessonDb objects. Both queries are scoped to a single localUid,
 * and each one maps every column of the table by name.
 */
public final class LessonCacheDao_Impl implements LessonCacheDao {
  private final RoomDatabase __db;

  /**
   * A single converter instance is shared by every query in this DAO. It turns the integer
   * lessonId and courseId columns into Strings.
   */
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  @Override
  public List<LessonDb> getFinishedListByCourseIds(final long uid, final List<String> courseIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM `lesson_cache` WHERE `localUid` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `downloadStatus` = 1 AND `courseId` IN (");
    final int _inputSize = courseIds.size();
    // One "?" is appended per course id, so the placeholder count always equals courseIds.size().
    // For example, three ids give "IN (?,?,?)". An empty list gives "IN ()", which SQLite accepts
    // and which matches no rows, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The first slot holds the uid and the rest hold the ids. For three ids that is 1 + 3 = 4
    // slots, bound at 1-based indices 1 through 4. If this count and the binding loop below
    // disagree, the statement fails or keeps a slot unbound.
    final int _argCount = 1 + _inputSize;
    // The statement comes from Room's pool, which is sized by argument count. It must be handed
    // back through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // Ids are bound in list order from index 2 onward. A duplicate id only adds a second
    // placeholder for the same value, so it cannot produce a duplicate row.
    for (String _item : courseIds) {
      // A null id is bound as SQL NULL. An IN comparison against NULL is never true, so a null
      // entry matches nothing rather than failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // Course ids are bound as text, yet the column is read back below as an integer. Matching
        // relies on the column's numeric affinity turning text like "42" into 42 before the
        // comparison.
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room throws here if a transaction opened by a suspending call is active. Such a transaction
    // is tied to its own coroutine context, and a blocking read on this thread cannot join it.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (false), and no cancellation signal is given (null).
    // The cursor therefore stays live until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before iterating. If any column is missing from
      // lesson_cache, the method throws immediately instead of mapping a partial row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocaluid = CursorUtil.getColumnIndexOrThrow(_cursor, "localUid");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "liveType");
      // The column is named "_index" but is mapped through setIndex.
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
      // Presizing the list to the cursor's row count avoids regrowing it while rows are added.
      final List<LessonDb> _result = new ArrayList<LessonDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDb _item_1;
        _item_1 = new LessonDb();
        final Long _tmp;
        // _id is a nullable Long, so a NULL column becomes null rather than 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.set_id(_tmp);
        final long _tmpLocaluid;
        // Primitive fields like this are read without an isNull check. A NULL in these columns
        // cannot be told apart from the value the cursor returns for it.
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item_1.setLocaluid(_tmpLocaluid);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmpLessonId;
        // lessonId is stored as an integer but exposed as a String through the converter. The
        // converter receives null when the column is NULL.
        _tmpLessonId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _item_1.setLessonId(_tmpLessonId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmpCourseId;
        _tmpCourseId = __stringLongTypeConverter.convertToEntityProperty(_tmp_2);
        _item_1.setCourseId(_tmpCourseId);
        final int _tmpLiveType;
        _tmpLiveType = _cursor.getInt(_cursorIndexOfLiveType);
        _item_1.setLiveType(_tmpLiveType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item_1.setIndex(_tmpIndex);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item_1.setSize(_tmpSize);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        _item_1.setDownloadedSize(_tmpDownloadedSize);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item_1.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
        _item_1.setTeacherName(_tmpTeacherName);
        final String _tmpClassId;
        _tmpClassId = _cursor.getString(_cursorIndexOfClassId);
        _item_1.setClassId(_tmpClassId);
        final long _tmpBegin;
        _tmpBegin = _cursor.getLong(_cursorIndexOfBegin);
        _item_1.setBegin(_tmpBegin);
        final long _tmpFinish;
        _tmpFinish = _cursor.getLong(_cursorIndexOfFinish);
        _item_1.setFinish(_tmpFinish);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item_1.setCtime(_tmpCtime);
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        _item_1.setUtime(_tmpUtime);
        final String _tmpLessonUrl;
        _tmpLessonUrl = _cursor.getString(_cursorIndexOfLessonUrl);
        _item_1.setLessonUrl(_tmpLessonUrl);
        final long _tmpLessonPosition;
        _tmpLessonPosition = _cursor.getLong(_cursorIndexOfLessonPosition);
        _item_1.setLessonPosition(_tmpLessonPosition);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item_1.setMd5(_tmpMd5);
        final int _tmpLessonType;
        _tmpLessonType = _cursor.getInt(_cursorIndexOfLessonType);
        _item_1.setLessonType(_tmpLessonType);
        final Integer _tmp_3;
        // disabled has three states. NULL becomes null, 0 becomes false, and any other integer
        // becomes true, so a stored 2 also reads as true.
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        final Boolean _tmpDisabled;
        if (_tmp_3 == null) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _tmp_3 != 0;
        }
        _item_1.setDisabled(_tmpDisabled);
        final Integer _tmp_4;
        // shared follows the same three-state rule as disabled.
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfShared);
        }
        final Boolean _tmpShared;
        if (_tmp_4 == null) {
          _tmpShared = null;
        } else {
          _tmpShared = _tmp_4 != 0;
        }
        _item_1.setShared(_tmpShared);
        final Integer _tmpWsType;
        // wsType stays an Integer, so NULL is kept as null instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfWsType)) {
          _tmpWsType = null;
        } else {
          _tmpWsType = _cursor.getInt(_cursorIndexOfWsType);
        }
        _item_1.setWsType(_tmpWsType);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item_1.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item_1.setGroupName(_tmpGroupName);
        final int _tmpGroupIndex;
        _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
        _item_1.setGroupIndex(_tmpGroupIndex);
        final int _tmpStageGroupId;
        _tmpStageGroupId = _cursor.getInt(_cursorIndexOfStageGroupId);
        _item_1.setStageGroupId(_tmpStageGroupId);
        final String _tmpStageGroupName;
        _tmpStageGroupName = _cursor.getString(_cursorIndexOfStageGroupName);
        _item_1.setStageGroupName(_tmpStageGroupName);
        final int _tmpStageGroupIndex;
        _tmpStageGroupIndex = _cursor.getInt(_cursorIndexOfStageGroupIndex);
        _item_1.setStageGroupIndex(_tmpStageGroupIndex);
        final int _tmpNeedPersonTrainer;
        _tmpNeedPersonTrainer = _cursor.getInt(_cursorIndexOfNeedPersonTrainer);
        _item_1.setNeedPersonTrainer(_tmpNeedPersonTrainer);
        final String _tmpSubClassId;
        _tmpSubClassId = _cursor.getString(_cursorIndexOfSubClassId);
        _item_1.setSubClassId(_tmpSubClassId);
        final Integer _tmpUnread;
        if (_cursor.isNull(_cursorIndexOfUnread)) {
          _tmpUnread = null;
        } else {
          _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        }
        _item_1.setUnread(_tmpUnread);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when mapping
      // throws. Releasing returns the statement to Room's shared pool, so it must not be touched
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LessonDb getCurrDoingTask(final long uid) {
    // LIMIT 1 together with this ORDER BY picks the earliest-updated row. Removing the _index
    // tiebreak would make the choice among rows with equal utime unpredictable.
    final String _sql = "SELECT * FROM `lesson_cache` WHERE `localUid` = ? AND `downloadStatus` = 4 ORDER BY `utime`,`_index` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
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
      // Only the first row is read; LIMIT 1 ensures there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new LessonDb();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        _result.set_id(_tmp);
        final long _tmpLocaluid;
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _result.setLocaluid(_tmpLocaluid);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmpLessonId;
        _tmpLessonId = __stringLongTypeConverter.convertToEntityProperty(_tmp_1);
        _result.setLessonId(_tmpLessonId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCourseId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCourseId);
        }
        final String _tmpCourseId;
        _tmpCourseId = __stringLongTypeConverter.convertToEntityProperty(_tmp_2);
        _result.setCourseId(_tmpCourseId);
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
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled);
        }
        final Boolean _tmpDisabled;
        if (_tmp_3 == null) {
          _tmpDisabled = null;
        } else {
          _tmpDisabled = _tmp_3 != 0;
        }
        _result.setDisabled(_tmpDisabled);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfShared);
        }
        final Boolean _tmpShared;
        if (_tmp_4 == null) {
          _tmpShared = null;
        } else {
          _tmpShared = _tmp_4 != 0;
        }
        _result.setShared(_tmpShared);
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
        // Callers must handle null, since an empty result is not turned into an exception or a
        // default object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is released on both the found and the not-found
      // paths.
      _cursor.close();
      _statement.release();
    }
  }
}
