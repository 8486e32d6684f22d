/*
 * Room database implementation holding two tables, college and major, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper delegate that creates and drops the tables and forwards
 * create, open and destructive-migration events to registered callbacks. On open, the delegate
 * also checks that the existing tables match the expected columns. The identity hash written into
 * room_master_table must equal the first hash given to the helper. Both DAOs are created lazily
 * with double-checked locking on volatile fields, and clearAllTables empties both tables in one
 * transaction.
 */
package com.zenletia.galtabex.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenletia.galtabex.database.dao.CollegeDao;
import com.zenletia.galtabex.database.dao.CollegeDao_Impl;
import com.zenletia.galtabex.database.dao.MajorDao;
import com.zenletia.galtabex.database.dao.MajorDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CollegeAndMajorDatabase_Impl extends CollegeAndMajorDatabase {
  /**
   * volatile makes a DAO assigned inside the synchronized block visible to threads that read it on
   * the unlocked fast path.
   */
  private volatile CollegeDao collegeDao;

  private volatile MajorDao majorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version RoomOpenHelper compares against the
    // stored database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the integer primary key, name may be null, and provinceName is NOT NULL; the
        // college check in onValidateSchema must match exactly these columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `college` (`id` INTEGER NOT NULL, `name` TEXT, `provinceName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `major` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is what RoomOpenHelper reads back on open and compares with the
        // first hash argument below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9054f902e362deaf22bb49c8a754617')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; callbacks are then told a destructive migration
        // happened.
        _db.execSQL("DROP TABLE IF EXISTS `college`");
        _db.execSQL("DROP TABLE IF EXISTS `major`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and invalidation tracking is initialised before any user callback's
        // onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the column name, type, a not-null flag, the position in the
        // primary key (0 when not part of it) and a default value.
        final HashMap<String, TableInfo.Column> _columnsCollege = new HashMap<String, TableInfo.Column>(3);
        _columnsCollege.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollege.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollege.put("provinceName", new TableInfo.Column("provinceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollege = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollege = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollege = new TableInfo("college", _columnsCollege, _foreignKeysCollege, _indicesCollege);
        final TableInfo _existingCollege = TableInfo.read(_db, "college");
        // On a mismatch, validation fails with both the expected and the found table descriptions,
        // and the open helper treats that as a failed open.
        if (!_infoCollege.equals(_existingCollege)) {
          return new RoomOpenHelper.ValidationResult(false, "college(com.zenletia.galtabex.database.entity.College).\n"
                  + " Expected:\n" + _infoCollege + "\n"
                  + " Found:\n" + _existingCollege);
        }
        final HashMap<String, TableInfo.Column> _columnsMajor = new HashMap<String, TableInfo.Column>(2);
        _columnsMajor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMajor.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMajor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMajor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMajor = new TableInfo("major", _columnsMajor, _foreignKeysMajor, _indicesMajor);
        final TableInfo _existingMajor = TableInfo.read(_db, "major");
        if (!_infoMajor.equals(_existingMajor)) {
          return new RoomOpenHelper.ValidationResult(false, "major(com.zenletia.galtabex.database.entity.Major).\n"
                  + " Expected:\n" + _infoMajor + "\n"
                  + " Found:\n" + _existingMajor);
        }
        // Both tables matched, so the schema is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b9054f902e362deaf22bb49c8a754617", "38c1c03f65b95991ea71049aa72fcb90");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper from the database name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Changes are tracked on the two tables only; no shadow tables or views are registered.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "college","major");
  }

  @Override
  public void clearAllTables() {
    // Clearing touches disk, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `college`");
      _db.execSQL("DELETE FROM `major`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs even if the deletes failed. VACUUM runs only when no outer
      // transaction is still open, because SQLite does not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollegeDao getCollegeDao() {
    // The fast path returns the cached DAO without locking. The re-check under the lock makes sure
    // only one CollegeDao_Impl is ever created.
    if (collegeDao != null) {
      return collegeDao;
    } else {
      synchronized(this) {
        if(collegeDao == null) {
          collegeDao = new CollegeDao_Impl(this);
        }
        return collegeDao;
      }
    }
  }

  @Override
  public MajorDao getMajorDao() {
    // Uses the same double-checked creation as getCollegeDao, here for MajorDao_Impl.
    if (majorDao != null) {
      return majorDao;
    } else {
      synchronized(this) {
        if(majorDao == null) {
          majorDao = new MajorDao_Impl(this);
        }
        return majorDao;
      }
    }
  }
}
