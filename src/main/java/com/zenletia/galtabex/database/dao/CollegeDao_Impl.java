/*
 * Answers prefix searches on the `college` table, returning a Single with a list of College in
 * name order. search binds the text at once, but the query runs only when the Single is
 * subscribed. Each row becomes one College built from id, name and provinceName.
 */
package com.zenletia.galtabex.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zenletia.galtabex.database.entity.College;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of CollegeDao over the `college` table of CollegeAndMajorDatabase.
 */
public final class CollegeDao_Impl implements CollegeDao {
  private final RoomDatabase __db;

  public CollegeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<List<College>> search(final String name) {
    // `? || '%'` turns the bound text into a prefix pattern, so "Ab" matches every name that
    // starts with "Ab". Any `%` or `_` inside the text also acts as a wildcard. A null name makes
    // the whole pattern NULL, so no row matches and the list is empty.
    final String _sql = "SELECT * FROM college WHERE `name` LIKE ? || '%' ORDER BY name";
    // The statement is acquired once, here, and reused by every subscription. It goes back to the
    // pool only in the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The query runs when the Single is subscribed, on the subscriber's thread.
    return Single.fromCallable(new Callable<List<College>>() {
      @Override
      public List<College> call() throws Exception {
        // The cursor is closed in finally, so it is released even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceName");
          // getCount sizes the list to the number of matched rows, so it never has to grow.
          final List<College> _result = new ArrayList<College>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpProvinceName;
            _tmpProvinceName = _cursor.getString(_cursorIndexOfProvinceName);
            _result.add(new College(_tmpId, _tmpName, _tmpProvinceName));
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
