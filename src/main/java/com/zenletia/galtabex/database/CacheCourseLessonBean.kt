package com.zenletia.galtabex.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A table of AppDatabase (cache_course_lesson) that nothing in the app reads or writes; only its
 * key stands.
 */
@Entity(tableName = "cache_course_lesson")
class CacheCourseLessonBean(@PrimaryKey(autoGenerate = true) var _id: Long = 0)
