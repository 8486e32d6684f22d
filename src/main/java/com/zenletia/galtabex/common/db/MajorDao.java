/*
 * Runs a prefix search over the major table and turns each matching row into a MajorEntity. The
 * cursor is closed whether reading succeeds or throws.
 */
package com.zenletia.galtabex.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the major table of the address database.
 */
public class MajorDao {
    private final SQLiteDatabase mDb;

    public MajorDao(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Majors whose name starts with text, sorted by name.
     */
    public List<MajorEntity> findMajorList(String text) {
        // The % is appended to the argument, so an empty text lists every major, and % or _ inside
        // text act as LIKE wildcards.
        Cursor cursor = mDb.rawQuery("select * from major where name like ? order by name", new String[]{text + "%"});
        try {
            final int idIndex = cursor.getColumnIndexOrThrow("_id");
            final int codeIndex = cursor.getColumnIndexOrThrow("code");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final ArrayList<MajorEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String code = cursor.getString(codeIndex);
                // A null code column becomes an empty string, because MajorEntity's code cannot be
                // null.
                result.add(new MajorEntity(cursor.getLong(idIndex), cursor.getString(nameIndex), code == null ? "" : code));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
