/*
 * Moves the schema from 18 to 19 by removing duplicate data_packet rows per localUid and packetId
 * pair, keeping the lowest _id, and then making that pair unique.
 */
package com.zenletia.galtabex.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration18to19 : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A row is deleted when its pair occurs more than once and its _id is not the minimum of
        // any duplicated group; for example, rows with _id 3, 7 and 9 sharing one pair leave only
        // 3.
        val dropRepeatRowSql = "DELETE FROM `data_packet` WHERE EXISTS(SELECT `d1`.`_id` FROM `data_packet` `d1`" +
                " WHERE `data_packet`.`localUid` = `d1`.`localUid`" +
                " AND `data_packet`.`packetId` = `d1`.`packetId`" +
                " GROUP BY `d1`.`localUid`,`d1`.`packetId`" +
                " HAVING count(`d1`.`_id`) > 1)" +
                " AND `data_packet`.`_id` NOT IN" +
                " (SELECT min(`d2`.`_id`) FROM `data_packet` d2" +
                " GROUP BY `d2`.`localUid`,`d2`.`packetId`" +
                " HAVING count(*)>1)"
        database.execSQL(dropRepeatRowSql)
        // The delete has to run first, because creating a unique index over remaining duplicates
        // fails.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `data_packet_uni_uid_packetId` ON `data_packet` (`localUid`, `packetId`)")
    }
}
