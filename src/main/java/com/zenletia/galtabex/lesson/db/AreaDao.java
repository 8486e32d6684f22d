/*
 * Maps rows of the area table to AreaNewDb objects, either every row or the rows for one city
 * code. The per-city query also fills a name list held on this DAO. getAreaStrList exposes that
 * list until the next per-city query clears it.
 */
package com.zenletia.galtabex.lesson.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地区实体类dao类
 */

public class AreaDao {
    private final SQLiteDatabase mDb;

    //按城市查询出的地区名称列表
    private ArrayList<String> mAreaStrList = new ArrayList<>();

    public AreaDao(SQLiteDatabase db) {
        mDb = db;
    }

    public List<AreaNewDb> findAll() {
        Cursor cursor = mDb.rawQuery("select * from area", null);
        try {

            // Indices are resolved once before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if any of these columns is absent.
            final int _idIndex = cursor.getColumnIndexOrThrow("_id");
            final int codeIndex = cursor.getColumnIndexOrThrow("code");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int cityCodeIndex = cursor.getColumnIndexOrThrow("citycode");

            // Capacity matches the row count, so the list does not grow while it fills.
            final ArrayList<AreaNewDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AreaNewDb areaDb = new AreaNewDb();
                areaDb.setId(cursor.getLong(_idIndex));
                areaDb.setCode(cursor.getString(codeIndex));
                areaDb.setName(cursor.getString(nameIndex));
                areaDb.setCityCode(cursor.getString(cityCodeIndex));
                result.add(areaDb);
            }
            return result;
        } finally {
            // Runs in finally, so the cursor is released even when a column lookup throws.
            cursor.close();
        }
    }

    public List<AreaNewDb> findByCityCode(String cityCode) {
        // Cleared before the empty-code check, so a null or empty code also leaves the name list
        // empty.
        mAreaStrList.clear();
        if (TextUtils.isEmpty(cityCode)) {
            // Immutable shared empty list, and no query runs; callers must not add to it.
            return Collections.EMPTY_LIST;
        }
        Cursor cursor = mDb.rawQuery("select * from area where cityCode = ?", new String[]{cityCode});
        try {

            final int _idIndex = cursor.getColumnIndexOrThrow("_id");
            final int codeIndex = cursor.getColumnIndexOrThrow("code");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int cityCodeIndex = cursor.getColumnIndexOrThrow("citycode");

            final ArrayList<AreaNewDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AreaNewDb areaDb = new AreaNewDb();
                areaDb.setId(cursor.getLong(_idIndex));
                areaDb.setCode(cursor.getString(codeIndex));
                areaDb.setName(cursor.getString(nameIndex));
                areaDb.setCityCode(cursor.getString(cityCodeIndex));
                result.add(areaDb);
                // Keeps the name list in step with result, one name per row at the same index.
                mAreaStrList.add(areaDb.getName());
            }
            return result;
        } finally {
            cursor.close();
        }
    }


    public ArrayList<String> getAreaStrList() {
        return mAreaStrList;
    }
}
