/*
 * Room access to the tracker table, a queue of records tagged by data_status. Reads by status
 * return the oldest _id first unless the DESC variant is used. getUnUploadCount counts rows at 1
 * and deleteAllUploaded removes rows at 3, which are the values of STATUS_SAVE and STATUS_DELETE
 * below.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.ABORT
import androidx.room.Query
import com.zenletia.galtabex.database.entity.TrackerDb

@Dao
interface TrackerDao {

    /**
     * On conflict the insert aborts with a constraint exception instead of replacing the row.
     */
    @Insert(onConflict = ABORT)
    fun insertTracker(data:TrackerDb)

    @Query("SELECT * FROM tracker WHERE data_status = :dataStatus ORDER BY _id ASC")
    fun getAllData(dataStatus: Int): MutableList<TrackerDb>

    @Query("SELECT * FROM tracker WHERE data_status = :dataStatus ORDER BY _id DESC")
    fun getAllDataDESC(dataStatus: Int): MutableList<TrackerDb>

    @Query("SELECT * FROM tracker WHERE data_status = :dataStatus ORDER BY _id ASC limit :count")
    fun getAllDataWithCount(dataStatus: Int, count: Int): MutableList<TrackerDb>

    /**
     * Returns how many of the given ids were updated; ids with no row are skipped.
     */
    @Query("UPDATE tracker SET data_status = :dataStatus WHERE _id in (:ids)")
    fun updateDataStatus(dataStatus: Int, ids: LongArray): Int

    @Query("SELECT count(*) FROM tracker where data_status = 1")
    fun getUnUploadCount(): Int

    @Query("DELETE FROM tracker WHERE _id in (:ids)")
    fun deleteUploaded(ids: LongArray): Int

    // 3 is STATUS_DELETE
    @Query("DELETE FROM tracker WHERE data_status = 3")
    fun deleteAllUploaded(): Int

    companion object{
        val STATUS_SAVE = 1
        val STATUS_UPLOADING = 2
        val STATUS_DELETE = 3
    }

}
