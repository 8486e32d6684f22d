/*
 * Moves the schema from 23 to 24 by adding courseId and unread columns to the packet, part and
 * lesson tables, then deleting part and lesson rows whose downloadStatus is not 1.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration23to24 : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // ChatPacket 添加 courseId字段
        database.execSQL("ALTER TABLE `data_packet` ADD COLUMN `courseId` TEXT DEFAULT '0';")

        // ChatPart 添加 courseId字段
        database.execSQL("ALTER TABLE `data_part` ADD COLUMN `courseId` TEXT DEFAULT '0';")

        // ChatPacket 添加 unread字段
        database.execSQL("ALTER TABLE `data_packet` ADD COLUMN `unread` INTEGER DEFAULT 0;")

        // ChatPart 添加 unread字段
        database.execSQL("ALTER TABLE `data_part` ADD COLUMN `unread` INTEGER DEFAULT 0;")

        // PlayLesson 添加 unread字段
        database.execSQL("ALTER TABLE `lesson_cache` ADD COLUMN `unread` INTEGER DEFAULT 0;")

        // 删除未下载的 ChatPart
        database.execSQL("delete from  `data_part` where `downloadStatus` <> 1")


        // 删除未下载的视频
        database.execSQL("delete from  `lesson_cache` where `downloadStatus` <> 1")
    }
}
