/*
 * Reads the province table from a supplied SQLiteDatabase. findAll loads every row into
 * ProvinceNewDb objects and, as it goes, rebuilds a name list in row order, which
 * getProvincesStrList returns. That list is empty until findAll has run. getProvinceNameByCode
 * looks up a single name by code.
 */
package com.zenletia.galtabex.lesson.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDao {
    private final SQLiteDatabase mDb;

    private ArrayList<String> mProvincesStrList = new ArrayList<>();

    public ProvinceDao(SQLiteDatabase db) {
        this.mDb = db;
    }

    public List<ProvinceNewDb> findAll() {
        // Cleared first so that repeated findAll calls do not append duplicate names.
        mProvincesStrList.clear();
        List<ProvinceNewDb> list;
        Cursor cur = mDb.rawQuery("select * from province", null);
        try {
            // Each of these calls throws IllegalArgumentException if the table lacks that column.
            int cursorIndexOfId = cur.getColumnIndexOrThrow("_id");
            int cursorIndexOfCode = cur.getColumnIndexOrThrow("code");
            int cursorIndexOfName = cur.getColumnIndexOrThrow("name");
            list = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                ProvinceNewDb entity = new ProvinceNewDb();
                // A NULL _id becomes 0 instead of failing.
                if (cur.isNull(cursorIndexOfId)) {
                    entity.setId(0L);
                } else {
                    entity.setId(cur.getLong(cursorIndexOfId));
                }
                entity.setCode(cur.getString(cursorIndexOfCode));
                entity.setName(cur.getString(cursorIndexOfName));
                list.add(entity);
                mProvincesStrList.add(entity.getName());
            }
        } finally {
            cur.close();
        }
        return list;
    }

    public ArrayList<String> getProvincesStrList() {
        // Returns the internal list itself, which the next findAll call clears and refills.
        return mProvincesStrList;
    }

    /**
     * 根据中国省、自治区、直辖市 的编号查找他们的名字
     *
     * @param code 省份编号
     */
    public String getProvinceNameByCode(String code) {
        Cursor cur = mDb.rawQuery("select name from province where code = ? limit 1", new String[]{code});
        try {
            if (cur.moveToFirst()) {
                String name = cur.getString(0);
                return name;
            }
        } finally {
            cur.close();
        }
        // An unknown code yields an empty string, not null.
        return "";
    }
}
