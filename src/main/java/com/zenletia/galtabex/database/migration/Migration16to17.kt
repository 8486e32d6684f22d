/*
 * Moves the schema from 16 to 17 by dropping wrong_word_book with all its rows and adding three
 * group columns to lesson_cache.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration16to17: Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `wrong_word_book`;")
        // SQLite needs a non-null default to add a NOT NULL column, so existing rows read -1 here.
        database.execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `groupId` INTEGER NOT NULL DEFAULT -1;")
        database.execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `groupName` TEXT;")
        database.execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `groupIndex` INTEGER NOT NULL DEFAULT -1;")
    }
}
