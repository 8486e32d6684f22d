/*
 * Moves the schema from 19 to 20 by adding the stage group columns and lessonType to lesson_cache.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration19to20 : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            // Existing rows read -1 in the three integer columns and null in stageGroupName, which
            // has no NOT NULL constraint.
            execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `stageGroupId` INTEGER NOT NULL DEFAULT -1;")
            execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `stageGroupName` TEXT;")
            execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `stageGroupIndex` INTEGER NOT NULL DEFAULT -1;")
            execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `lessonType` INTEGER NOT NULL DEFAULT -1;")
        }
    }
}
