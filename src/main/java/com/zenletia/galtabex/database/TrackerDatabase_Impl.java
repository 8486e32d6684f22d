/*
 * Builds and opens the SQLite file behind the tracker store, which has one `tracker` table.
 * createOpenHelper hands a RoomOpenHelper delegate to the configured factory; the delegate
 * creates, drops, validates and opens that table, and it keeps the schema's identity string in
 * room_master_table. The invalidation tracker watches only `tracker`. clearAllTables empties the
 * table and compacts the file. getTrackerDao creates one TrackerDao_Impl bound to this database on
 * first use and shares it after that. When the file opens, onOpen must store the database and
 * start invalidation tracking before any registered callback runs.
 */
package com.zenletia.galtabex.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenletia.galtabex.database.dao.TrackerDao;
import com.zenletia.galtabex.database.dao.TrackerDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database of the tracking events waiting for upload (tracker.db), schema version 1.
 */
public final class TrackerDatabase_Impl extends TrackerDatabase {
  /**
   * Declared volatile so that the unlocked null check in getTrackerDao sees a DAO that another
   * thread published inside the lock.
   */
  private volatile TrackerDao _trackerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1. The first hash string after it is the same text that
    // createAllTables writes into room_master_table, so a file created here carries that identity.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `_id` is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. Ids keep rising,
        // and the DAO's ORDER BY _id therefore follows insertion order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracker` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_status` TEXT NOT NULL, `data` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbb60f67deede96751767295b86daf7b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tracker`");
        // After a drop, each registered callback is told that a destructive migration happened, in
        // registration order.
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
        // The database is stored, and invalidation tracking starts, before the callbacks run, so a
        // callback that queries through this database finds it ready.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of `tracker`: three NOT NULL columns, `_id` at primary-key
        // position 1, and no foreign keys or indices. Any difference from what TableInfo.read
        // finds fails validation, for example a nullable `data` column or an extra index. The
        // message then shows both the expected and the found descriptions.
        final HashMap<String, TableInfo.Column> _columnsTracker = new HashMap<String, TableInfo.Column>(3);
        _columnsTracker.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracker.put("data_status", new TableInfo.Column("data_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracker.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTracker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTracker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTracker = new TableInfo("tracker", _columnsTracker, _foreignKeysTracker, _indicesTracker);
        final TableInfo _existingTracker = TableInfo.read(_db, "tracker");
        if (! _infoTracker.equals(_existingTracker)) {
          return new RoomOpenHelper.ValidationResult(false, "tracker(com.zenletia.galtabex.database.entity.TrackerDb).\n"
                  + " Expected:\n" + _infoTracker + "\n"
                  + " Found:\n" + _existingTracker);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dbb60f67deede96751767295b86daf7b", "715e8b0ebb6977b95158e9a0ea2231c1");
    // The file name comes from the configuration. In the SupportSQLite API a null name opens an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so observers are notified only for writes to
    // `tracker`.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracker");
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread, because the delete, the checkpoint and the VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tracker`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. A full WAL checkpoint copies the logged changes into the
      // main file, and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrackerDao getTrackerDao() {
    // Double-checked locking: the fast path takes no lock, and the second check inside the lock
    // stops two threads from each creating a DAO.
    if (_trackerDao != null) {
      return _trackerDao;
    } else {
      synchronized(this) {
        if(_trackerDao == null) {
          _trackerDao = new TrackerDao_Impl(this);
        }
        return _trackerDao;
      }
    }
  }
}
