/*
 * Room access to data_packet rows, with each read, update and delete keyed by the local user id.
 * save replaces a conflicting row and returns the SQLite row id of the written row. The updates
 * change course, packet id, unread value or state in place, and the deletes work by packet, by
 * packet and course, or for the whole user.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.zenletia.galtabex.lesson.db.DataPacketDb

@Dao
interface DataPacketDao {
    @Insert(onConflict = REPLACE)
    fun save(dataPacketDb: DataPacketDb) : Long

    @Query("UPDATE data_packet SET courseId = :courseId WHERE localUid = :localUid AND packetId = :packetId ")
    fun updateCourseId(localUid: Long, courseId: String, packetId: String)

    @Query("DELETE FROM data_packet WHERE localUid = :uid")
    fun deleteAllByUid(uid: Long)

    @Query("UPDATE data_packet SET unread = :unread WHERE localUid = :localUid AND courseId = :courseId AND packetId = :packetId")
    fun updateUnread(localUid: Long, courseId: String, packetId: String , unread: Int)

    /**
     * Filters on state 3 and ignores packetId, so it returns every such packet of the course for
     * this user.
     */
    @Query("SELECT * FROM data_packet WHERE localUid = :uid AND courseId = :courseId AND state = 3")
    fun getCompletedForCourseId(courseId: String, uid: Long) : List<DataPacketDb>

    @Query("SELECT * FROM data_packet WHERE localUid = :uid")
    fun getAllForUid(uid: Long): List<DataPacketDb>

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM data_packet WHERE localUid = :uid AND packetId = :packetId")
    fun getById(uid: Long, packetId: String): DataPacketDb?

    @Query("DELETE FROM data_packet WHERE localUid = :uid AND packetId = :packetId")
    fun deleteByPacketId(uid: Long, packetId: String)

    @Query("DELETE FROM data_packet WHERE localUid = :uid AND courseId = :courseId AND packetId = :packetId")
    fun deleteByPacketIdAndCourseId(uid: Long, courseId: String, packetId: String)

    /**
     * Renames a packet by matching on the old id. data_part rows that carry that packet id are
     * left alone here; DataPartDao has its own update for them, and that update matches on
     * serverUid, not localUid.
     */
    @Query("UPDATE data_packet SET courseId = :courseId, packetId = :newPacketId WHERE localUid = :localUid AND packetId = :oldPacketId")
    fun updateDataPacketCourseIdAndPacketId(localUid: Long, oldPacketId: String, courseId: String, newPacketId: String)

    /**
     * Has no packet filter, so every packet of the user gets the same state.
     */
    @Query("UPDATE data_packet SET state = :state WHERE localUid = :uid")
    fun updateState(uid: Long, state: Int)

}
