/*
 * Moves the schema from 20 to 21 by creating follow_star, keyed on localUid and msgId.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration20to21 : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS skips creation when the table is already there, and every column has a
        // default, so an insert may omit any of them.
        database.execSQL("CREATE TABLE IF NOT EXISTS `follow_star` (`localUid` INTEGER NOT NULL DEFAULT 0, `msgId` INTEGER NOT NULL DEFAULT 0, `content` TEXT NOT NULL DEFAULT \"\" ,`channelId` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`localUid`,`msgId`))")
    }
}
