/*
 * Room access to lesson_cache, one row per cached lesson, scoped by uid. Lessons carry a numeric
 * downloadStatus. Statuses 1 and 2 make up the waiting list, 1 or 4 are where getCurrDoingTask
 * picks from, 4 alone is the paused list, and 3 or 4 is the downloaded list. Progress is kept in
 * currentSize, playProcess, lessonPosition and complete.
 */
package com.zenletia.galtabex.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.zenletia.galtabex.lesson.db.LessonDb

@Dao
interface LessonCacheDao {

    @Insert(onConflict = REPLACE)
    fun save(lessonDb: LessonDb)

    @Insert(onConflict = REPLACE)
    fun save(lessonDbList: List<LessonDb>)

    /**
     * Stores the value in the complete column of the row with this id, the same column that
     * getCompletedByLessonId and getNotCompleteTask read.
     */
    @Query("UPDATE lesson_cache SET complete = :unread WHERE id = :id")
    fun updateUnreadById(id: Long, unread:Int)

    /**
     * Matches by url, so every lesson of the user with that url gets the status and utime.
     */
    @Query("UPDATE lesson_cache SET downloadStatus = :status , utime = :utime WHERE uid = :uid AND url = :url")
    fun updateDownloadStateAndUtimeByUrl(uid: Long, url: String, status: Int, utime: Long)

    /**
     * Room matches each given entity by primary key and skips any entity that has no stored row.
     */
    @Delete
    fun delete(lessonDbs: Collection<LessonDb>)


    @Query("UPDATE lesson_cache SET lessonPosition = :position where uid = :uid and lessonId = :lessonId")
    fun updateLessonPosition(uid: Long, lessonId: Int, position: Int)

    /**
     * Can return several rows for one lesson id, newest ctime first.
     */
    @Query("SELECT * FROM lesson_cache WHERE uid = :uid and lessonId = :lessonId ORDER BY ctime DESC")
    fun getListByLessonId(uid: Long, lessonId: String): List<LessonDb>

    /**
     * Returns null when no row for this lesson has complete equal to '1'.
     */
    @Query("SELECT * FROM lesson_cache WHERE uid = :uid and lessonId = :lessonId AND complete = '1'")
    fun getCompletedByLessonId(uid: Long, lessonId: String): LessonDb?

    @Query("SELECT * FROM lesson_cache WHERE uid = :uid and lessonId = :lessonId ")
    fun getByLessonId(uid: Long, lessonId: String): LessonDb?

    @Query("SELECT * FROM lesson_cache WHERE uid = :uid and downloadStatus = :downloadStatus")
    fun getByDownloadStatus(uid: Long,downloadStatus: Int): MutableList<LessonDb>

    /**
     * An empty courseIds list yields no rows.
     */
    @Query("SELECT * FROM lesson_cache WHERE courseId in (:courseIds) AND uid = :uid")
    fun getListByCourseIds(uid: Long, courseIds: List<String>): MutableList<LessonDb>

    @Query("SELECT * FROM lesson_cache WHERE courseId in (:courseIds) AND uid = :uid AND downloadStatus = 3")
    fun getFinishedListByCourseIds(uid: Long, courseIds: List<String>): MutableList<LessonDb>

    @Query("SELECT * FROM lesson_cache WHERE uid = :uid ORDER BY utime DESC")
    fun getListForCurrentUser(uid: Long): MutableList<LessonDb>

    @Query("SELECT * FROM lesson_cache WHERE id = :id ")
    fun getById(id: Long): LessonDb?

    @Query("SELECT COUNT(*) FROM lesson_cache WHERE uid = :uid AND downloadStatus = :downloadStatus")
    fun getCountByDownloadStatus(uid: Long, downloadStatus: Int) : Int

    /**
     * Returns the oldest row by ctime in status 1 or 4, or null when there is none.
     */
    @Query("SELECT * FROM lesson_cache WHERE uid = :uid AND downloadStatus in (1,4) ORDER BY ctime LIMIT 1")
    fun getCurrDoingTask(uid: Long): LessonDb?

    @Query("DELETE FROM lesson_cache WHERE uid = :uid")
    fun deleteAllByUid(uid: Long)

    @Query("DELETE FROM lesson_cache WHERE courseId = :courseId AND lessonId in (:lessonIds) AND uid = :uid")
    fun deleteByCourseIdAndLessonIds(uid: Long, courseId: String, lessonIds: Array<String>)

    /**
     * This overload has no lesson filter and deletes every lesson of the course for the user.
     */
    @Query("DELETE FROM lesson_cache WHERE courseId = :courseId AND uid = :uid")
    fun deleteByCourseIdAndLessonIds(uid: Long, courseId: String)

    @Query("SELECT * FROM lesson_cache WHERE uid = :uid and courseId = :courseId ORDER BY ctime ASC")
    fun getOrderedListByCourseId(uid: Long, courseId: String): MutableList<LessonDb>


    /**
     * A lesson matches when playProcess is above 0 and complete is null or '0'. If several match,
     * Room returns the first row SQLite yields, since there is no ORDER BY.
     */
    @Query("SELECT * FROM lesson_cache WHERE uid = :uid AND playProcess > 0 AND (complete IS null OR complete = '0')")
    fun getNotCompleteTask(uid: Long): LessonDb?

    @Query("SELECT * FROM lesson_cache WHERE courseId = :courseId AND uid = :uid AND (downloadStatus = '3' OR downloadStatus = '4')")
    fun getDownloadedQueueLists(uid: Long, courseId: String, needPersonTrainer: Int?): MutableList<LessonDb>

    @Query("SELECT * FROM lesson_cache WHERE  uid = :uid AND (downloadStatus = '1' OR downloadStatus = '2') ORDER BY ctime")
    fun getWaitDownloadingQueueLists(uid: Long): MutableList<LessonDb>

    /**
     * With no ORDER BY, SQLite decides which status-1 row comes back when there are several; LIMIT
     * 0,1 means offset 0 and one row.
     */
    @Query("SELECT * FROM lesson_cache WHERE uid = :uid AND downloadStatus = '1' Limit 0,1")
    fun getCurrWaitingTask(uid: Long): LessonDb?

    @Query("SELECT * FROM lesson_cache WHERE   uid = :uid AND (downloadStatus = '4') ORDER BY ctime")
    fun getPausedListOrderByUtime(uid: Long): MutableList<LessonDb>

    /**
     * Sets currentSize by lessonId, so all of the user's rows with that lessonId get the same
     * size.
     */
    @Query("UPDATE lesson_cache SET currentSize = :size WHERE uid = :uid AND lessonId = :lessonId")
    fun updateDownloadSize(uid: Long, lessonId: String, size: Long)

}
