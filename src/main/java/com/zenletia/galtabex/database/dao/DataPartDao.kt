/*
 * Room access to the data_part table, one row per part with a numeric state. Parts in states 1, 2
 * and 4, ordered by ctime, form the waiting queue, and the Completed and Finished queries filter
 * on state 3. Most queries filter on localUid, but the two course-id updates filter on serverUid.
 * Both insert methods replace a row on key conflict.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.zenletia.galtabex.lesson.db.DataPartDb

@Dao
interface DataPartDao{

    @Insert(onConflict = REPLACE)
    fun saveAll(dataPartDbs: List<DataPartDb>)

    /**
     * Returns the SQLite row id of the written row.
     */
    @Insert(onConflict = REPLACE)
    fun save(dataPartDb: DataPartDb): Long

    @Query("SELECT * FROM data_part WHERE localUid = :uid AND state = :state")
    fun queryByState(uid: Long, state: Int): List<DataPartDb>

    /**
     * Returns the number of rows changed, so 0 means no part with that partId exists for this
     * serverUid.
     */
    @Query("UPDATE data_part SET courseId = :courseId WHERE serverUid = :uid AND partId = :partId")
    fun updateCourseId(uid: Long, partId: String, courseId: String): Int

    /**
     * Moves a part to a new part id and packet id in one statement, matching on the old partId,
     * and returns the changed row count.
     */
    @Query("UPDATE data_part SET courseId = :courseId, partId = :newPartId, packetId = :newPacketId WHERE serverUid = :uid AND partId = :partId")
    fun updateCourseIdAndPartId(uid: Long, partId: String, courseId: String, newPartId: String, newPacketId: String): Int

    /**
     * Matches by url, not partId, so every part of the user with that url gets the new state and
     * utime.
     */
    @Query("UPDATE data_part SET state = :state , utime= :utime WHERE localUid = :uid AND url = :url")
    fun updateStateAndUtime(uid: Long, url:String, state: Int , utime: Long): Int

    /**
     * Reads every user's parts because there is no uid filter.
     */
    @Query("SELECT * FROM data_part")
    fun getAllPartLists(): List<DataPartDb>

    @Query("SELECT * FROM data_part WHERE localUid = :uid AND courseId = :courseId ORDER BY ctime")
    fun getListByCourseId(uid: Long, courseId: String): List<DataPartDb>

    @Query("SELECT * FROM data_part WHERE partId = :partId AND localUid = :uid")
    fun getPartDBById(uid: Long, partId: String): DataPartDb?

    @Query("DELETE FROM data_part WHERE localUid = :uid")
    fun deleteAllByUid(uid: Long)

    @Query("SELECT * FROM data_part WHERE localUid = :uid AND courseId = :courseId AND packetId = :packetId AND state = 3")
    fun getCompletedPartLists(uid: Long, courseId: String, packetId: String): List<DataPartDb>

    /**
     * The queue runs oldest ctime first, and getCurrWaitingTask returns the head of this same
     * list.
     */
    @Query("SELECT * FROM data_part WHERE localUid = :uid AND state in(1,2,4) ORDER BY ctime")
    fun getWaitingDownloadQueueLists(uid: Long): List<DataPartDb>

    /**
     * 获取当前等待下载的任务
     * 按照ctime ASC 排列的第一个
     */
    @Query("SELECT * FROM data_part WHERE localUid = :uid AND state in(1, 2, 4) ORDER BY ctime ASC LIMIT 1")
    fun getCurrWaitingTask(uid: Long): DataPartDb?

    @Query("SELECT * FROM data_part WHERE localUid = :uid AND packetId = :packetId AND courseId = :courseId ORDER BY ctime")
    fun getListByPackId(uid: Long, packetId: String, courseId: String): List<DataPartDb>

    /**
     * Each array element becomes one bound parameter in the IN list, and an empty array deletes
     * nothing.
     */
    @Query("DELETE FROM data_part WHERE localUid = :uid AND packetId = :packetId AND partId in (:partIds)")
    fun deleteByPacketIdAndPartIds(uid: Long, packetId: String, partIds: Array<String>)

    @Query("DELETE FROM data_part WHERE localUid = :uid AND courseId = :courseId AND packetId = :packetId AND partId in (:partIds)")
    fun deleteByPacketIdCourseIdAndPartIds(uid: Long, courseId: String, packetId: String, partIds: Array<String>)

    @Query("DELETE FROM data_part WHERE localUid = :uid AND courseId = :courseId AND packetId = :packetId")
    fun deleteByPacketIdCourseId(uid: Long, courseId: String, packetId: String)

    @Query("UPDATE data_part SET unread = :unread WHERE localUid = :uid AND courseId = :courseId AND packetId = :packetId AND partId = :partId")
    fun updateUnread(uid: Long, courseId: String, packetId :String , partId: String, unread: Int)

    /**
     * Course-wide version of getCompletedPartLists that spans all packets, ordered by ctime.
     */
    @Query("SELECT * FROM data_part WHERE localUid = :uid AND courseId = :courseId AND state =3 ORDER BY ctime")
    fun getPartFinishedListByCourseId(uid: Long, courseId :String): List<DataPartDb>

    @Query("SELECT count(*) FROM data_part WHERE localUid = :uid AND state = :state")
    fun getCountByState(uid: Long, state: Int):Int

    /**
     * Like getCurrWaitingTask but without state 2. Example: with parts in state 2 (ctime 10) and
     * state 4 (ctime 20), this returns the state-4 part, while getCurrWaitingTask returns the
     * state-2 part. If only state-2 parts exist, this returns null.
     */
    @Query("SELECT * FROM data_part WHERE localUid = :uid AND state in (1, 4) ORDER BY ctime ASC LIMIT 1")
    fun getCurrDoingTask(uid: Long): DataPartDb?

    @Query("UPDATE data_part SET serverSize=:downloadSize WHERE localUid = :uid AND partId = :partId")
    fun updateDownloadSize(uid: Long, partId: String, downloadSize: Long)

}
