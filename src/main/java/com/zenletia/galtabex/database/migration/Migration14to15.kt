package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenletia.galtabex.KcApplicationDelegate

class Migration14to15 : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        KcApplicationDelegate.sApp.applicationContext.run {
            // Run each statement of the bundled script, skipping comment and blank lines
            assets.open("galtabex_14_15.sql").reader().forEachLine {
                if (!(it.startsWith("--") || it.isEmpty()))
                    database.execSQL(it)
            }
        }
    }
}
