/*
 * Answers prefix searches on the `major` table, returning a Single with a list of Major in name
 * order. search binds the text at once, but the query runs only when the Single is subscribed.
 * Each row becomes one Major built from id and name.
 */
package com.zenletia.galtabex.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenletia.galtabex.database.entity.Major;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MajorDao over the `major` table of CollegeAndMajorDatabase.
 */
public final class MajorDao_Impl implements MajorDao {
  private final RoomDatabase __db;

  public MajorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<List<Major>> search(final String name) {
    // The appended `%` makes the bound text a prefix, so "Ma" matches names that start with "Ma".
    // A null name makes the pattern NULL, so the list is empty.
    final String _sql = "SELECT * FROM major WHERE `name` LIKE ? || '%' ORDER BY name";
    // The statement is acquired once and shared by all subscriptions. It returns to the pool only
    // in the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The query runs when the Single is subscribed, on the subscriber's thread.
    return Single.fromCallable(new Callable<List<Major>>() {
      @Override
      public List<Major> call() throws Exception {
        // The cursor is closed in finally, so it is released even when reading a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized to the number of matched rows.
          final List<Major> _result = new ArrayList<Major>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.add(new Major(_tmpId, _tmpName));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
