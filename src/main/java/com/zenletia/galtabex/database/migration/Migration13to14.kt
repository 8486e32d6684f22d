/*
 * Moves the schema from version 13 to 14 by creating the nps table and a unique index over it.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13to14 : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `nps` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT ,`npsId` INTEGER NOT NULL ,`lessonId` INTEGER NOT NULL ,`phoneNumber` TEXT NOT NULL ,`score` INTEGER NOT NULL ,`stime` INTEGER NOT NULL ,`selectedVocTag` TEXT,`status` INTEGER NOT NULL ,`entry` INTEGER NOT NULL )")
        // Rejects a second row with the same phoneNumber and lessonId pair, so each pair has at
        // most one row.
        database.execSQL("CREATE UNIQUE INDEX nps_uni_key ON nps (`phoneNumber` ASC,`lessonId` ASC)")
    }
}
