/*
 * Opens the app's Room database through a RoomOpenHelper whose delegate holds the table SQL and
 * the expected schema. A new file gets every table created, and after a migration each table is
 * read back and compared column by column with what the entities expect. The same six table names
 * feed the invalidation tracker, so observers hear of changes to any of them. clearAllTables
 * empties all six in one transaction. The five DAOs are built lazily, once each, and all are bound
 * to this instance.
 */
package com.zenletia.galtabex.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenletia.galtabex.database.dao.CourseDao;
import com.zenletia.galtabex.database.dao.CourseDao_Impl;
import com.zenletia.galtabex.database.dao.DataPacketDao;
import com.zenletia.galtabex.database.dao.DataPacketDao_Impl;
import com.zenletia.galtabex.database.dao.DataPartDao;
import com.zenletia.galtabex.database.dao.DataPartDao_Impl;
import com.zenletia.galtabex.database.dao.LessonCacheDao;
import com.zenletia.galtabex.database.dao.LessonCacheDao_Impl;
import com.zenletia.galtabex.database.dao.LessonRecordDao;
import com.zenletia.galtabex.database.dao.LessonRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database of the downloads and learning records (galtabex.db), schema version 25: data packets and their
 * parts, cached lessons, lesson records and cached courses.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter. Being volatile lets the unlocked
   * first read in a getter see an instance that another thread finished building.
   */
  private volatile DataPartDao _dataPartDao;

  private volatile LessonCacheDao _lessonCacheDao;

  private volatile DataPacketDao _dataPacketDao;

  private volatile LessonRecordDao _lessonRecordDao;

  private volatile CourseDao _courseDao;

  /**
   * Builds the SQLite open helper from the builder's configuration. Its callback decides between
   * creating, migrating and validating the file when the file is first opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 25 is compared with the version stored in the file. An older file goes through
    // migrations, or through a drop and re-create when the builder allows destructive fallback.
    // The two strings after the delegate are the identity hash checked against room_master_table
    // and a legacy hash for files written before that table existed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CREATE TABLE IF NOT EXISTS lets this run on a file that already has some of these
        // tables. Each statement must match the TableInfo built below for the same table, or
        // validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_packet` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packetId` INTEGER, `localUid` INTEGER NOT NULL, `name` TEXT, `intro` TEXT, `type` INTEGER, `state` INTEGER, `weight` INTEGER, `ctime` INTEGER NOT NULL, `utime` INTEGER NOT NULL, `downloadStatus` INTEGER, `downloadedCount` INTEGER, `downloadedSize` INTEGER NOT NULL, `courseId` TEXT DEFAULT '0', `unread` INTEGER DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_part` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partId` INTEGER, `packetId` INTEGER, `localUid` INTEGER NOT NULL, `name` TEXT, `md5` TEXT, `size` INTEGER NOT NULL, `url` TEXT, `weight` INTEGER NOT NULL, `atime` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, `utime` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `courseId` TEXT DEFAULT '0', `unread` INTEGER DEFAULT 0)");
        // lesson_cache holds its lesson fields together with group and stage-group placement. Each
        // group id and index defaults to -1 when not given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_cache` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `localUid` INTEGER NOT NULL, `lessonId` INTEGER, `courseId` INTEGER, `liveType` INTEGER NOT NULL, `_index` INTEGER NOT NULL, `size` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `title` TEXT, `teacherName` TEXT, `classId` TEXT, `begin` INTEGER NOT NULL, `finish` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, `utime` INTEGER NOT NULL, `lessonUrl` TEXT, `lessonPosition` INTEGER NOT NULL, `md5` TEXT, `lessonType` INTEGER NOT NULL DEFAULT -1, `disabled` INTEGER, `shared` INTEGER, `wsType` INTEGER, `groupId` INTEGER NOT NULL DEFAULT -1, `groupName` TEXT, `groupIndex` INTEGER NOT NULL DEFAULT -1, `stageGroupId` INTEGER NOT NULL DEFAULT -1, `stageGroupName` TEXT, `stageGroupIndex` INTEGER NOT NULL DEFAULT -1, `needPersonTrainer` INTEGER NOT NULL DEFAULT 0, `subClassId` TEXT DEFAULT '0', `unread` INTEGER DEFAULT 0)");
        // LessonRecord has no row id: its key is the three columns together, all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LessonRecord` (`localUid` INTEGER NOT NULL, `courseId` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `ctime` INTEGER NOT NULL, PRIMARY KEY(`localUid`, `courseId`, `lessonId`))");
        // In course_cache only needPersonTrainer has a default (0), so an insert must give every
        // other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_cache` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localUid` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `lessonCount` INTEGER NOT NULL, `downloadedCount` INTEGER NOT NULL, `downloadedSize` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `utime` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, `title` TEXT, `pic` TEXT, `courseBegin` INTEGER NOT NULL, `courseFinish` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, `qqGroup` TEXT, `disabled` INTEGER NOT NULL, `wsType` INTEGER NOT NULL, `needPersonTrainer` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_course_lesson` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique over (localUid, packetId): one packet row per user and packet id, and a second
        // insert of the same pair conflicts. SQLite treats NULL packetIds as distinct.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `data_packet_uni_uid_packetId` ON `data_packet` (`localUid`, `packetId`)");
        // Room's bookkeeping table. Later opens compare the stored identity hash with the hash
        // passed to the helper, and a mismatch stops the open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this again only overwrites
        // that row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d4c0d096d4d572f742e265767c53cbe')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on a destructive migration. Every table is dropped, then the builder's callbacks
        // get onDestructiveMigration, before the tables are created anew.
        _db.execSQL("DROP TABLE IF EXISTS `data_packet`");
        _db.execSQL("DROP TABLE IF EXISTS `data_part`");
        _db.execSQL("DROP TABLE IF EXISTS `lesson_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `LessonRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `course_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_course_lesson`");
        // mCallbacks holds the callbacks added on the builder and may be null, hence the check.
        // onCreate and onOpen use the same loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file, so callbacks can seed the freshly made
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up on it before any callback runs.
        // A callback that queries or observes therefore already has a working database.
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
        // Removes Room's full-text sync triggers before migrations run; none of these six tables
        // is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no full-text tables need their triggers rebuilt.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called on an existing file after migrations. For each table in turn it builds the expected
      // TableInfo and reads the real one. It returns an invalid result naming the first table that
      // differs, with both schemas in the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The arguments of each Column are name, type affinity, NOT NULL flag, primary-key
        // position (0 for none), default value as SQL text, and origin. All must agree with the
        // CREATE statement above. Each map's capacity is that table's column count.
        final HashMap<String, TableInfo.Column> _columnsDataPacket = new HashMap<String, TableInfo.Column>(15);
        _columnsDataPacket.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("packetId", new TableInfo.Column("packetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("localUid", new TableInfo.Column("localUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("downloadedCount", new TableInfo.Column("downloadedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is kept as SQL text: quoted for this TEXT column and bare for the INTEGER
        // unread, as DEFAULT '0' and DEFAULT 0 are written above.
        _columnsDataPacket.put("courseId", new TableInfo.Column("courseId", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPacket.put("unread", new TableInfo.Column("unread", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys link these tables, so every foreign-key set is empty. A data_part row
        // relates to its packet only through the packetId value.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataPacket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataPacket = new HashSet<TableInfo.Index>(1);
        // Named, unique, and over localUid then packetId in that order, matching the CREATE INDEX
        // above.
        _indicesDataPacket.add(new TableInfo.Index("data_packet_uni_uid_packetId", true, Arrays.asList("localUid", "packetId")));
        final TableInfo _infoDataPacket = new TableInfo("data_packet", _columnsDataPacket, _foreignKeysDataPacket, _indicesDataPacket);
        // TableInfo.read builds the same structure from the file itself (columns, foreign keys and
        // indices), so a missing or altered table yields a different TableInfo.
        final TableInfo _existingDataPacket = TableInfo.read(_db, "data_packet");
        // TableInfo.equals compares the table's name, columns, foreign keys and indices. On a
        // mismatch the message names the table, the entity class to check and both schemas.
        if (! _infoDataPacket.equals(_existingDataPacket)) {
          return new RoomOpenHelper.ValidationResult(false, "data_packet(com.zenletia.galtabex.lesson.db.DataPacketDb).\n"
                  + " Expected:\n" + _infoDataPacket + "\n"
                  + " Found:\n" + _existingDataPacket);
        }
        // In data_part, size, weight, atime, downloadStatus and downloadedSize are NOT NULL. In
        // data_packet, weight and downloadStatus may be NULL. The flags here must follow each
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDataPart = new HashMap<String, TableInfo.Column>(16);
        _columnsDataPart.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("partId", new TableInfo.Column("partId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("packetId", new TableInfo.Column("packetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("localUid", new TableInfo.Column("localUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // size has no default, so a data_part insert that leaves it out fails on the NOT NULL
        // constraint. The same holds for the other NOT NULL columns without a default.
        _columnsDataPart.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("atime", new TableInfo.Column("atime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("courseId", new TableInfo.Column("courseId", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPart.put("unread", new TableInfo.Column("unread", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataPart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataPart = new TableInfo("data_part", _columnsDataPart, _foreignKeysDataPart, _indicesDataPart);
        final TableInfo _existingDataPart = TableInfo.read(_db, "data_part");
        if (! _infoDataPart.equals(_existingDataPart)) {
          return new RoomOpenHelper.ValidationResult(false, "data_part(com.zenletia.galtabex.lesson.db.DataPartDb).\n"
                  + " Expected:\n" + _infoDataPart + "\n"
                  + " Found:\n" + _existingDataPart);
        }
        final HashMap<String, TableInfo.Column> _columnsLessonCache = new HashMap<String, TableInfo.Column>(32);
        // The lesson_cache key column is created without NOT NULL, so its flag here is false,
        // unlike the _id of the other tables.
        _columnsLessonCache.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("localUid", new TableInfo.Column("localUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("courseId", new TableInfo.Column("courseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("liveType", new TableInfo.Column("liveType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("teacherName", new TableInfo.Column("teacherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("classId", new TableInfo.Column("classId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("begin", new TableInfo.Column("begin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("finish", new TableInfo.Column("finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("lessonUrl", new TableInfo.Column("lessonUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("lessonPosition", new TableInfo.Column("lessonPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lessonType, groupId, groupIndex, stageGroupId and stageGroupIndex are NOT NULL with a
        // default of -1. A row inserted without them reads back -1 rather than failing.
        _columnsLessonCache.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("disabled", new TableInfo.Column("disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("shared", new TableInfo.Column("shared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("wsType", new TableInfo.Column("wsType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("groupIndex", new TableInfo.Column("groupIndex", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("stageGroupId", new TableInfo.Column("stageGroupId", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("stageGroupName", new TableInfo.Column("stageGroupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("stageGroupIndex", new TableInfo.Column("stageGroupIndex", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        // needPersonTrainer is a NOT NULL INTEGER defaulting to 0 in both lesson_cache and
        // course_cache. subClassId is TEXT defaulting to '0'.
        _columnsLessonCache.put("needPersonTrainer", new TableInfo.Column("needPersonTrainer", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("subClassId", new TableInfo.Column("subClassId", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonCache.put("unread", new TableInfo.Column("unread", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonCache = new TableInfo("lesson_cache", _columnsLessonCache, _foreignKeysLessonCache, _indicesLessonCache);
        final TableInfo _existingLessonCache = TableInfo.read(_db, "lesson_cache");
        if (! _infoLessonCache.equals(_existingLessonCache)) {
          return new RoomOpenHelper.ValidationResult(false, "lesson_cache(com.zenletia.galtabex.lesson.db.LessonDb).\n"
                  + " Expected:\n" + _infoLessonCache + "\n"
                  + " Found:\n" + _existingLessonCache);
        }
        final HashMap<String, TableInfo.Column> _columnsLessonrecord = new HashMap<String, TableInfo.Column>(4);
        // Positions 1, 2 and 3 follow PRIMARY KEY(localUid, courseId, lessonId), so there is at
        // most one record per user, course and lesson. Swapping positions makes validation fail.
        _columnsLessonrecord.put("localUid", new TableInfo.Column("localUid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonrecord.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonrecord.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonrecord.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonrecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonrecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonrecord = new TableInfo("LessonRecord", _columnsLessonrecord, _foreignKeysLessonrecord, _indicesLessonrecord);
        final TableInfo _existingLessonrecord = TableInfo.read(_db, "LessonRecord");
        if (! _infoLessonrecord.equals(_existingLessonrecord)) {
          return new RoomOpenHelper.ValidationResult(false, "LessonRecord(com.zenletia.galtabex.database.entity.LessonRecord).\n"
                  + " Expected:\n" + _infoLessonrecord + "\n"
                  + " Found:\n" + _existingLessonrecord);
        }
        // course_cache has 19 columns, and all but title, pic and qqGroup are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCourseCache = new HashMap<String, TableInfo.Column>(19);
        _columnsCourseCache.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("localUid", new TableInfo.Column("localUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("lessonCount", new TableInfo.Column("lessonCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("downloadedCount", new TableInfo.Column("downloadedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("courseBegin", new TableInfo.Column("courseBegin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("courseFinish", new TableInfo.Column("courseFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("qqGroup", new TableInfo.Column("qqGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("wsType", new TableInfo.Column("wsType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseCache.put("needPersonTrainer", new TableInfo.Column("needPersonTrainer", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseCache = new TableInfo("course_cache", _columnsCourseCache, _foreignKeysCourseCache, _indicesCourseCache);
        final TableInfo _existingCourseCache = TableInfo.read(_db, "course_cache");
        if (! _infoCourseCache.equals(_existingCourseCache)) {
          return new RoomOpenHelper.ValidationResult(false, "course_cache(com.zenletia.galtabex.lesson.db.CourseDb).\n"
                  + " Expected:\n" + _infoCourseCache + "\n"
                  + " Found:\n" + _existingCourseCache);
        }
        // cache_course_lesson has only its key column. It is still created, validated, dropped,
        // tracked and cleared with the others.
        final HashMap<String, TableInfo.Column> _columnsCacheCourseLesson = new HashMap<String, TableInfo.Column>(1);
        _columnsCacheCourseLesson.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheCourseLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheCourseLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheCourseLesson = new TableInfo("cache_course_lesson", _columnsCacheCourseLesson, _foreignKeysCacheCourseLesson, _indicesCacheCourseLesson);
        final TableInfo _existingCacheCourseLesson = TableInfo.read(_db, "cache_course_lesson");
        if (! _infoCacheCourseLesson.equals(_existingCacheCourseLesson)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_course_lesson(com.zenletia.galtabex.database.CacheCourseLessonBean).\n"
                  + " Expected:\n" + _infoCacheCourseLesson + "\n"
                  + " Found:\n" + _existingCacheCourseLesson);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2d4c0d096d4d572f742e265767c53cbe", "26d2325c1d854c841f86afd3d5ada607");
    // The configuration's name is the database file name handed to the open helper. The callback
    // built above drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so the SQLite implementation behind the helper is chosen
    // there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty. The tracker
    // watches only the tables listed, so a table left off the list would not notify observers of
    // its changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must be spelled exactly as the tables are, including the mixed-case LessonRecord.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_packet","data_part","lesson_cache","LessonRecord","course_cache","cache_course_lesson");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens the file first if needed, which is when the create,
    // migrate and validate steps above take place.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back. With no foreign keys, the delete order
      // has no effect.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `data_packet`");
      _db.execSQL("DELETE FROM `data_part`");
      _db.execSQL("DELETE FROM `lesson_cache`");
      _db.execSQL("DELETE FROM `LessonRecord`");
      _db.execSQL("DELETE FROM `course_cache`");
      _db.execSQL("DELETE FROM `cache_course_lesson`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally, so they also run after a failed delete. A full WAL checkpoint
      // writes the changes into the main file. VACUUM then shrinks the file, but only outside a
      // transaction, since SQLite refuses VACUUM inside one, for example when the caller holds an
      // outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first. On the first
   * call, the lock on this database and the second null test ensure only one DataPartDao_Impl is
   * built, even if threads race.
   */
  @Override
  public DataPartDao geDataPartDao() {
    if (_dataPartDao != null) {
      return _dataPartDao;
    } else {
      synchronized(this) {
        if(_dataPartDao == null) {
          _dataPartDao = new DataPartDao_Impl(this);
        }
        return _dataPartDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, using the same lock on this database as the other getters.
   */
  @Override
  public LessonCacheDao getLessonCacheDao() {
    if (_lessonCacheDao != null) {
      return _lessonCacheDao;
    } else {
      synchronized(this) {
        if(_lessonCacheDao == null) {
          _lessonCacheDao = new LessonCacheDao_Impl(this);
        }
        return _lessonCacheDao;
      }
    }
  }

  /**
   * Same pattern; one DataPacketDao_Impl per database instance.
   */
  @Override
  public DataPacketDao getDataPacketDao() {
    if (_dataPacketDao != null) {
      return _dataPacketDao;
    } else {
      synchronized(this) {
        if(_dataPacketDao == null) {
          _dataPacketDao = new DataPacketDao_Impl(this);
        }
        return _dataPacketDao;
      }
    }
  }

  /**
   * Same pattern; one LessonRecordDao_Impl per database instance.
   */
  @Override
  public LessonRecordDao getLessonRecordDao() {
    if (_lessonRecordDao != null) {
      return _lessonRecordDao;
    } else {
      synchronized(this) {
        if(_lessonRecordDao == null) {
          _lessonRecordDao = new LessonRecordDao_Impl(this);
        }
        return _lessonRecordDao;
      }
    }
  }

  /**
   * Same pattern; one CourseDao_Impl per database instance, built on first use.
   */
  @Override
  public CourseDao getCourseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }
}
