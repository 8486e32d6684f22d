/*
 * Maps rows of the city table to CityNewDb objects, for every row or for one province code, and
 * looks up a single city name by code. The per-province query also refills a name list stored on
 * this DAO. So getSingleCityStrList reflects only the most recent findByProvinceCode call, and it
 * shares that list object with any earlier caller.
 */
package com.zenletia.galtabex.lesson.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市实体类dao类
 */

public class CityDao {
    private final SQLiteDatabase mDb;

    /**
     * getSingleCityStrList returns this same object. Each findByProvinceCode call clears it and
     * refills it in place.
     */
    private ArrayList<String> mSingleCityStrList = new ArrayList<>();

    public CityDao(SQLiteDatabase db) {
        mDb = db;
    }


    public List<CityNewDb> findAll() {
        Cursor cursor = mDb.rawQuery("select * from city", null);
        try {

            final int _idIndex = cursor.getColumnIndexOrThrow("_id");
            final int codeIndex = cursor.getColumnIndexOrThrow("code");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int proviceCodeIndex = cursor.getColumnIndexOrThrow("provincecode");

            final ArrayList<CityNewDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityNewDb cityDb = new CityNewDb();
                //可能主键查出来的是null , 那么返回 0
                if (cursor.isNull(_idIndex)) {
                    cityDb.setId(0);
                } else {
                    cityDb.setId(cursor.getLong(_idIndex));
                }
                cityDb.setCode(cursor.getString(codeIndex));
                cityDb.setName(cursor.getString(nameIndex));
                cityDb.setProvinceCode(cursor.getString(proviceCodeIndex));
                result.add(cityDb);
            }
            return result;
        } finally {
            cursor.close();
        }
    }


    public List<CityNewDb> findByProvinceCode(String provinceCode) {
        // Cleared first, so a null or empty code also leaves the name list empty.
        mSingleCityStrList.clear();
        if (TextUtils.isEmpty(provinceCode)) {
            // Immutable empty list for a null or empty code, and no query runs.
            return Collections.emptyList();
        }
        Cursor cursor = mDb.rawQuery("select * from city where provinceCode = ?", new String[]{provinceCode});
        try {

            final int _idIndex = cursor.getColumnIndexOrThrow("_id");
            final int codeIndex = cursor.getColumnIndexOrThrow("code");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int proviceCodeIndex = cursor.getColumnIndexOrThrow("provincecode");

            final ArrayList<CityNewDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityNewDb cityDb = new CityNewDb();
                //可能主键查出来的是null , 那么返回 0
                if (cursor.isNull(_idIndex)) {
                    cityDb.setId(0);
                } else {
                    cityDb.setId(cursor.getInt(_idIndex));
                }
                cityDb.setCode(cursor.getString(codeIndex));
                cityDb.setName(cursor.getString(nameIndex));
                cityDb.setProvinceCode(cursor.getString(proviceCodeIndex));
                result.add(cityDb);
                // One name per row in query order, so names.get(i) matches result.get(i).
                mSingleCityStrList.add(cityDb.getName());
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    public ArrayList<String> getSingleCityStrList() {
        return mSingleCityStrList;
    }

    /**
     * Returns the name of the first row whose code matches. An empty string means no row matched,
     * and the query stops after one row.
     */
    public String getCityNameByCode(String cityCode) {
        Cursor cursor = mDb.rawQuery("select name from city where code = ? limit 1", new String[]{cityCode});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            // The finally block also runs after the return inside try, so the cursor is closed on
            // both paths.
            cursor.close();
        }
    }
}
