/*
 * Moves the schema from 24 to 25 by dropping follow_star and nps; IF EXISTS lets either table be
 * absent.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration24to25 : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `follow_star`")
        database.execSQL("DROP TABLE IF EXISTS `nps`")
    }
}
