package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration15to16 : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite cannot change a primary key in place, so the table is rebuilt by rename, copy and
        // drop, under the entity's name LessonRecord.
        database.execSQL("ALTER TABLE `lesson_record` RENAME TO `lesson_record_old`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `LessonRecord` (`localUid` INTEGER NOT NULL, `courseId` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `ctime` INTEGER NOT NULL, PRIMARY KEY(`localUid`, `courseId`, `lessonId`))")
        // Columns map by position, and copying fails if old rows repeat the new composite key.
        database.execSQL("INSERT INTO `LessonRecord` SELECT `localUid`, `courseId`, `lessonId`, `ctime` FROM `lesson_record_old`;")
        database.execSQL("DROP TABLE `lesson_record_old`")
    }
}
