/*
 * Room entity keyed by the triple localUid, courseId and lessonId, so saving the same triple again
 * replaces the stored ctime.
 */
package com.zenletia.galtabex.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "LessonRecord", primaryKeys = ["localUid", "courseId", "lessonId"])
data class LessonRecord (
    @ColumnInfo
    var localUid : Long = 0,
    @ColumnInfo
    var courseId :String = "",
    @ColumnInfo
    var lessonId : String = "",
    @ColumnInfo
    var ctime : Long = 0
)
