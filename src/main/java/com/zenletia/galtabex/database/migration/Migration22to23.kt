/*
 * Moves the schema from 22 to 23 by adding needPersonTrainer to both lesson_cache and
 * course_cache, with existing rows reading 0.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration22to23 : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `needPersonTrainer` INTEGER NOT NULL DEFAULT 0;")
        database.execSQL("ALTER TABLE `course_cache` ADD COLUMN `needPersonTrainer` INTEGER NOT NULL DEFAULT 0;")
    }
}
