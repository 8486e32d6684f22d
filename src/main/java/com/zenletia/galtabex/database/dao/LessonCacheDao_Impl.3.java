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
 * Reads cached lesson rows from the `lesson_cache` table and maps each row onto a LessonDb. Id
 * columns pass through StringLongTypeConverter.
 */
public final class LessonCacheDao_Impl implements LessonCacheDao {
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by every query this DAO runs.
   */
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  @Override
  public List<LessonDb> getListByCourseIds(long uid, List<String> courseId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM `lesson_cache` WHERE `localUid` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `courseId` IN (");
    final int _inputSize = courseId.size();
    // Writes one "?" per list entry. An empty list gives "IN ()", which SQLite accepts and which
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for uid plus one per course id, so three ids need four arguments. The total must
    // stay within SQLite's host-parameter limit.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indices are 1-based. uid takes slot 1 and the ids fill slots 2 to argCount in list
    // order, matching the placeholder order.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    for (String _item : courseId) {
      // A null entry binds SQL NULL. "courseId IN (NULL)" is never true, so such an entry matches
      // nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room's guard against running this blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal. The
    // cursor must therefore be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from "SELECT *", so the table schema must keep
      // every one of these column names.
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
      // Presized to the row count so the list does not grow while rows are added.
      final List<LessonDb> _result = new ArrayList<LessonDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LessonDb _item_1;
        _item_1 = new LessonDb();
        final Long _tmp;
        // _id is a boxed Long, so a NULL column stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.set_id(_tmp);
        final long _tmpLocaluid;
        // Primitive fields are read without a NULL check and take whatever the cursor returns for
        // NULL.
        _tmpLocaluid = _cursor.getLong(_cursorIndexOfLocaluid);
        _item_1.setLocaluid(_tmpLocaluid);
        // lessonId and courseId are stored as integers but exposed as Strings. A NULL column
        // reaches the converter as a null Long.
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLessonId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLessonId);
        }
        final String _tmpLessonId;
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
        // Booleans are stored as integers: NULL stays null, 0 becomes false and any other value
        // becomes true, so 2 reads as true.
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
      _cursor.close();
      _statement.release();
    }
  }
}
