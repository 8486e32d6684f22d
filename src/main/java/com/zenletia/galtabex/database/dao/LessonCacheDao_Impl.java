package com.zenletia.galtabex.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.lesson.db.StringLongTypeConverter;
import java.util.Collection;
import java.util.List;

/**
 * Reads and writes the `lesson_cache` table. Every write method runs in its own transaction and
 * commits only if the statement completes without throwing.
 */
public final class LessonCacheDao_Impl implements LessonCacheDao {
  /**
   * A single converter instance serves every bind, because lessonId and courseId go through it on
   * each insert.
   */
  private final StringLongTypeConverter __stringLongTypeConverter = new StringLongTypeConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LessonDb> __insertionAdapterOfLessonDb;

  private final EntityDeletionOrUpdateAdapter<LessonDb> __deletionAdapterOfLessonDb;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStateAndUtimeByUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLessonPosition;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCourseIdAndLessonIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByUid;

  public LessonCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonDb = new EntityInsertionAdapter<LessonDb>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 32 used in bind(). Adding, removing or
        // reordering a column means renumbering every index after it. A row that hits an existing
        // key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `lesson_cache` (`_id`,`localUid`,`lessonId`,`courseId`,`liveType`,`_index`,`size`,`downloadedSize`,`downloadStatus`,`title`,`teacherName`,`classId`,`begin`,`finish`,`ctime`,`utime`,`lessonUrl`,`lessonPosition`,`md5`,`lessonType`,`disabled`,`shared`,`wsType`,`groupId`,`groupName`,`groupIndex`,`stageGroupId`,`stageGroupName`,`stageGroupIndex`,`needPersonTrainer`,`subClassId`,`unread`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDb value) {
        // A null id binds NULL instead of a number, leaving the stored key to the table's own
        // rules.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        stmt.bindLong(2, value.getLocaluid());
        final Long _tmp;
        // lessonId and courseId are stored as the converter's Long value. When the converter
        // yields null, the column gets NULL.
        _tmp = __stringLongTypeConverter.convertToDatabaseValue(value.getLessonId());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __stringLongTypeConverter.convertToDatabaseValue(value.getCourseId());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getLiveType());
        stmt.bindLong(6, value.getIndex());
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getDownloadedSize());
        stmt.bindLong(9, value.getDownloadStatus());
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        if (value.getTeacherName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTeacherName());
        }
        if (value.getClassId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClassId());
        }
        stmt.bindLong(13, value.getBegin());
        stmt.bindLong(14, value.getFinish());
        stmt.bindLong(15, value.getCtime());
        stmt.bindLong(16, value.getUtime());
        if (value.getLessonUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLessonUrl());
        }
        stmt.bindLong(18, value.getLessonPosition());
        if (value.getMd5() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMd5());
        }
        stmt.bindLong(20, value.getLessonType());
        // Nullable Booleans map to three states: true becomes 1, false becomes 0, and null stays
        // NULL rather than defaulting to 0.
        final Integer _tmp_2;
        if (value.getDisabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDisabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getShared() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getShared() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_3);
        }
        if (value.getWsType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getWsType());
        }
        stmt.bindLong(24, value.getGroupId());
        if (value.getGroupName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getGroupName());
        }
        stmt.bindLong(26, value.getGroupIndex());
        stmt.bindLong(27, value.getStageGroupId());
        if (value.getStageGroupName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStageGroupName());
        }
        stmt.bindLong(29, value.getStageGroupIndex());
        stmt.bindLong(30, value.getNeedPersonTrainer());
        if (value.getSubClassId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSubClassId());
        }
        if (value.getUnread() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getUnread());
        }
      }
    };
    // Rows are matched on `_id` alone. An entity whose id is null binds NULL, and `_id = NULL` is
    // never true in SQL, so such an entity deletes nothing.
    this.__deletionAdapterOfLessonDb = new EntityDeletionOrUpdateAdapter<LessonDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lesson_cache` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDb value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
      }
    };
    this.__preparedStmtOfUpdateDownloadStateAndUtimeByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run downloadStatus, utime, uid, url. The binds in
        // updateDownloadStateAndUtimeByUrl follow this order, not the method's parameter order.
        final String _query = "update `lesson_cache` SET `downloadStatus` = ?,`utime` = ? WHERE `localUid` = ? AND `lessonUrl` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `lesson_cache` SET `unread` = ? WHERE `_id` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `lesson_cache` SET `downloadedSize` = ? WHERE `localUid` = ? AND `lessonId` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLessonPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `lesson_cache` SET `lessonPosition` = ? WHERE `localUid` = ? AND `lessonId` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCourseIdAndLessonIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the user and the course are matched, so every cached lesson of that course for that
        // user is removed.
        final String _query = "DELETE FROM `lesson_cache` WHERE `localUid` = ? AND `courseId` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `lesson_cache` WHERE `localUid` = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final LessonDb lessonDb) {
    // Blocking DAO calls are rejected while a suspending transaction is active, before any
    // transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonDb.insert(lessonDb);
      // Without this mark, endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final List<? extends LessonDb> lessonDbList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element leaves none of
      // them saved. An empty list writes nothing and commits an empty transaction.
      __insertionAdapterOfLessonDb.insert(lessonDbList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Collection<? extends LessonDb> lessonDbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity issues its own DELETE inside the same transaction. An empty collection deletes
      // nothing.
      __deletionAdapterOfLessonDb.handleMultiple(lessonDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadStateAndUtimeByUrl(final long uid, final String url,
      final int downloadStatus, final long utime) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared across calls, so it must be released on every path. The finally
    // block hands it back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStateAndUtimeByUrl.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    // A null url binds NULL, which matches no row in `lessonUrl = ?`, so the call updates nothing.
    // A null lessonId in updateDownloadSize and a null courseId in deleteByCourseIdAndLessonIds
    // behave the same way.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so matching zero rows is not reported as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction has ended, so it cannot be reused by
      // another call while it is still executing.
      __preparedStmtOfUpdateDownloadStateAndUtimeByUrl.release(_stmt);
    }
  }

  @Override
  public void updateUnreadById(final long _id, final int unread) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unread);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, _id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadById.release(_stmt);
    }
  }

  @Override
  public void updateDownloadSize(final long uid, final String lessonId,
      final long downloadedSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadSize.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadedSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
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

  @Override
  public void updateLessonPosition(final long uid, final int lessonId, final int position) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLessonPosition.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, position);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, lessonId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLessonPosition.release(_stmt);
    }
  }

  @Override
  public void deleteByCourseIdAndLessonIds(final long uid, final String courseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCourseIdAndLessonIds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (courseId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCourseIdAndLessonIds.release(_stmt);
    }
  }

  @Override
  public void deleteAllByUid(final long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByUid.acquire();
    int _argIndex = 1;
    // Removes every cached lesson of this user, whatever its course or download state.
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

}
