/*
 * Room access to the course_cache table, with every read and the bulk delete scoped to one user
 * uid. Both save overloads replace any row whose key collides, so saving a course again overwrites
 * it instead of failing.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.zenletia.galtabex.lesson.db.CourseDb

@Dao
interface CourseDao {
    @Insert(onConflict = REPLACE)
    fun save(courseDb: CourseDb)

    @Insert(onConflict = REPLACE)
    fun save(courseDbList: List<CourseDb>)

    @Query("SELECT * FROM course_cache WHERE courseId = :courseId AND uid = :uid")
    fun getByUidAndCourseID(uid : Long, courseId: String) : CourseDb

    @Query("SELECT * FROM course_cache WHERE uid = :uid ORDER BY ctime DESC")
    fun getListByUidOrderByCtimeDesc(uid: Long): List<CourseDb>

    /**
     * Only rows with status 3 are returned, newest ctime first, and the 3 is fixed in the SQL.
     */
    @Query("SELECT * FROM course_cache WHERE uid = :uid AND status = 3 ORDER BY ctime DESC")
    fun getDownloadListOrderByCtimeDesc(uid: Long): List<CourseDb>

    @Query("DELETE FROM course_cache WHERE uid = :uid")
    fun deleteAllByUid(uid: Long)

    @Query("SELECT * FROM course_cache WHERE uid = :uid AND status != :state")
    fun getListByStatueNotEqualse(uid: Long, state: Int):List<CourseDb>

    /**
     * Yields 0 when the user has no row for that course, so a positive result means the course is
     * stored.
     */
    @Query("select count(*) from course_cache where uid = :uid and courseId = :courseId")
    fun getCountByUidAndCourseID(uid: Long, courseId: Int) : Int

}
