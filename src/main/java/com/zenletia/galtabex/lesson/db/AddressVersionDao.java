/*
 * Reads one integer version from the version table through the handle it is given.
 */
package com.zenletia.galtabex.lesson.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 地址版本表dao类
 */

public class AddressVersionDao {
    private final SQLiteDatabase db;

    public AddressVersionDao(SQLiteDatabase db) {
        this.db = db;
    }

    public int version() {
        int version = 0;
        Cursor cursor = db.rawQuery("select version from version limit 1", null);
        try {
            // Only the first row counts; with no rows the result stays 0.
            if (cursor.moveToFirst()) {
                version = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return version;
    }
}
