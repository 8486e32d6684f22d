/*
 * Opens the bundled address database and hands out lazily built DAOs that all share one
 * SQLiteDatabase handle. Before that handle is opened, the nested helper deletes two older
 * database files. It then copies the database from assets when the file is missing or the stored
 * copy marker differs from the expected one. getAddressDb builds a fresh helper and handle on
 * every call, so each returned instance owns its own connection and the caller must close it.
 * After close, every DAO taken from that instance is left with a closed handle.
 */
package com.zenletia.galtabex.lesson.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.common.db.CollegeDao;
import com.zenletia.galtabex.common.db.MajorDao;
import com.zenletia.galtabex.utils.SpUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class AddressDb {
    /**
     * Names both the asset that is copied and the file in the app's database directory.
     */
    public static final String DB_NAME = "kcaddress.db";
    private final SQLiteDatabase mDatabase;

    /**
     * Volatile, so the unlocked check in each getter sees a fully built DAO that another thread
     * has published.
     */
    private volatile ProvinceDao provinceDao;
    private volatile MajorDao majorDao;
    private volatile CollegeDao collegeDao;
    private volatile CityDao cityDao;
    private volatile AreaDao areaDao;
    private volatile AddressVersionDao addressVersionDao;

    private AddressDb(SQLiteDatabase mDatabase) {
        this.mDatabase = mDatabase;
    }

    static public AddressDb getAddressDb(Context context) {
        // Building the helper runs the cleanup and the asset copy synchronously. SQLiteOpenHelper
        // opens the file only later, in getReadableDatabase, so the copy is in place before SQLite
        // reads it.
        SQLiteDatabase readableDatabase = new AddressOpenHelper(context, 1).getReadableDatabase();
        return new AddressDb(readableDatabase);
    }

    /**
     * Double-checked locking: once set, the fast path returns without locking. The second null
     * check inside the lock stops two racing threads from each creating a DAO. Every getter below
     * follows the same pattern and locks on this instance.
     */
    public ProvinceDao getProvinceDao() {
        if (provinceDao != null) {
            return provinceDao;
        }
        synchronized (this) {
            if (provinceDao == null) {
                provinceDao = new ProvinceDao(mDatabase);
            }
            return provinceDao;
        }
    }

    public MajorDao getMajorDao() {
        if (majorDao != null) {
            return majorDao;
        }
        synchronized (this) {
            if (majorDao == null) {
                majorDao = new MajorDao(mDatabase);
            }
            return majorDao;
        }
    }

    public CollegeDao getCollegeDao() {
        if (collegeDao != null) {
            return collegeDao;
        }
        synchronized (this) {
            if (collegeDao == null) {
                collegeDao = new CollegeDao(mDatabase);
            }
            return collegeDao;
        }
    }

    public CityDao getCityDao() {
        if (cityDao != null) {
            return cityDao;
        }
        synchronized (this) {
            if (cityDao == null) {
                cityDao = new CityDao(mDatabase);
            }
            return cityDao;
        }
    }

    public AreaDao getAreaDao() {
        if (areaDao != null) {
            return areaDao;
        }
        synchronized (this) {
            if (areaDao == null) {
                areaDao = new AreaDao(mDatabase);
            }
            return areaDao;
        }
    }

    public AddressVersionDao getVersionDao() {
        if (addressVersionDao != null) {
            return addressVersionDao;
        }
        synchronized (this) {
            if (addressVersionDao == null) {
                addressVersionDao = new AddressVersionDao(mDatabase);
            }
            return addressVersionDao;
        }
    }

    /**
     * Closes the handle that every DAO from this instance shares.
     */
    public void close() {
        mDatabase.close();
    }

    private static class AddressOpenHelper extends SQLiteOpenHelper {

        /**
         * Preference key holding the marker saved after the last successful asset copy.
         */
        private static final String LAST_VERSION_OF_OVERRIDE_ADDRESS_DB = "LAST_VERSION_OF_OVERRIDE_ADDRESS_DB";

        AddressOpenHelper(Context context, int version) {
            super(context, DB_NAME, null, version);

            // 删除老版本的数据库文件
            cleanOldVersionDb(context);
            // Both steps run inside the constructor, so old files are removed and the new file is
            // written before any open.
            initNewDbFile(context);
        }


        private void cleanOldVersionDb(Context context) {
            for (String oldDbName : new String[]{
                    "address.db", "college&major"}) {
                File oldAddressDbFile = context.getDatabasePath(oldDbName);
                if (oldAddressDbFile.exists()) {
                    oldAddressDbFile.delete();
                }
            }
        }

        //数据库文件不存在或版本不一致时，从assets拷贝数据库文件
        private void initNewDbFile(Context context) {
            File databasePath = context.getDatabasePath(DB_NAME);

            final int lastVersionOfOverride = SpUtils.readInt(LAST_VERSION_OF_OVERRIDE_ADDRESS_DB);
            // Expected marker. Example: a first launch with no file copies the asset and saves
            // 10000. A later launch with the file present and 10000 saved skips the copy.
            int appVersionOfInFile = 10000;
            //数据库不存在或者上次覆盖的版本号不是10000，就用assets中的新版本覆盖
            if (!databasePath.exists() || appVersionOfInFile != lastVersionOfOverride) {
                // Up to three attempts. A success saves the marker and breaks out, and an
                // IOException is logged before the next try. If all three fail the marker is not
                // saved, so the next construction copies again.
                for (int i = 0; i < 3; i++) {
                    try {
                        try (Source source = Okio.source(context.getAssets().open(DB_NAME));//assets目录的使用方法
                             BufferedSink bufferedSink = Okio.buffer(Okio.sink(databasePath))) {
                            bufferedSink.writeAll(source);
                        }
                        // Runs only after writeAll returns and try-with-resources has closed both
                        // streams.
                        SpUtils.save(LAST_VERSION_OF_OVERRIDE_ADDRESS_DB, appVersionOfInFile);
                        break;
                    } catch (IOException e) {
                        //如果异常，可能需要重拷贝
                        XLoggerUtils.e("AddressOpenHelper", "初始化数据库失败", e);
                    }
                }
            }
        }

        /**
         * Empty because the tables come from the asset copy; no schema is created or upgraded
         * here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
