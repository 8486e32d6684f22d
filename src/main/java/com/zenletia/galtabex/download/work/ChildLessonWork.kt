/*
 * Background job that takes a course and its child lessons from WorkerDataTransferPool by the
 * input key, turns the lessons into database rows marked as waiting, saves them in the lesson
 * cache and refreshes the downloading count. It fails when the pooled data, its course or its
 * child list is missing.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.database.AppDatabase
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.WorkerDataTransferPool
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonConverter

class ChildLessonWork(appContext: Context, private val workerParams: WorkerParameters)
    : Worker(appContext,workerParams) {
    override fun doWork(): Result {
        // The key names an entry placed in WorkerDataTransferPool elsewhere; a missing key or
        // entry gives null data and a failed result.
        val key = workerParams.inputData.getString("transfer_key")
        val data = WorkerDataTransferPool.getData(key)
        val childLessonList = data?.childList as? ArrayList<Lesson>
        data?.course?.let { course ->
            if (childLessonList != null) {
                val lessonDb = LessonConverter.convertToLessonDb(childLessonList)
                lessonDb.forEach {
                    // Each lesson takes the course's wsType, so the saved rows carry the same type
                    // as their parent course.
                    it.wsType = course.wsType
                    // 3: waiting to download
                    it.downloadStatus = 3
                }
                val cacheDAO = AppDatabase.getDefault().getLessonCacheDao()
                cacheDAO.save(lessonDb)
                DownLoadFileUtils.refreshDownloadingCount()
                XLoggerUtils.i("DownloadFileUtils","add lesson success")
                return Result.success()
            } else {
                return Result.failure()
            }
        } ?: run { return Result.failure() }
    }
}
