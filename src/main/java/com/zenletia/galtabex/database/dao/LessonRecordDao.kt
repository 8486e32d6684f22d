/*
 * Saves lesson records, overwriting any row with the same user, course and lesson, and lists a
 * user's records oldest ctime first.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.zenletia.galtabex.database.entity.LessonRecord

@Dao
interface LessonRecordDao{

    @Insert(onConflict = REPLACE)
    fun save(lessonRecord: LessonRecord)

    @Insert(onConflict = REPLACE)
    fun save(lessonRecordList: List<LessonRecord>)

    @Query("SELECT * FROM LessonRecord WHERE localUid = :uid ORDER BY ctime")
    fun getAllForUid(uid: Long): List<LessonRecord>

}
