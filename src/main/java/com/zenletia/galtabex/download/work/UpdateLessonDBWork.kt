/*
 * Background WorkManager task that writes one lesson download's new status into the local
 * database. It reads a status and a lesson id from its input data. It prefers the in-memory task
 * held by DownLoadFileUtils and falls back to loading the lesson by id. It then updates the
 * lesson's size and status and the owning course's status. For status 1 only, it also updates the
 * course totals and the lesson's unread flag.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel

/**
 * @command: 实际进行下载数据库更新工作
 *
 *  任务执行过程
 *  1、更新lesson
 *  2、更新course
 */
class UpdateLessonDBWork(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {

        // A missing status key yields 3, which takes the currentDoingTask branch below and, not
        // being 1, saves downloadedSize.
        val downloadStatus = inputData.getInt("downloadStatus", 3)

        var tmpDBTask: IDownloadItem? = if (downloadStatus == 2) {
            DownLoadFileUtils.tmpPauseTask
        } else {
            DownLoadFileUtils.currentDoingTask
        }

        val lessonId = inputData.getString("downloadLessonId")

        // The cached object is reused only if it is a lesson with the same id; a cached part, or
        // lesson "b" when the input names "a", triggers a database read instead.
        if (tmpDBTask == null || tmpDBTask !is IDownloadLesson || (tmpDBTask is IDownloadLesson && tmpDBTask.lessonId != lessonId)) {
            tmpDBTask = ILessonDBModel.create().getLessonById(lessonId)
        }

        if (tmpDBTask !is IDownloadLesson) return Result.failure()

        XLoggerUtils.notToFileLog(
            "DownloadFileUtils",
            "UpdateDBWork  doWork  downloadStatus = $downloadStatus   tmpDBTask = ${tmpDBTask}"
        )
        // Setting the status on the object first means the size choice and the status update below
        // both read the new value.
        tmpDBTask.downloadStatus = downloadStatus

        /**
         * 未完成时保存已下载的size，完成时保存总size
         */
        ILessonDBModel.create().updateSize(
            Global.getUid(),
            tmpDBTask.lessonId,
            if (tmpDBTask.downloadStatus == 1) tmpDBTask.size else tmpDBTask.downloadedSize
        )
        ILessonDBModel.create().updateStatus(Global.getUid(), tmpDBTask, tmpDBTask.downloadStatus, true)

        // Only the course id is passed, so this update cannot see the in-memory lesson object; it
        // runs after the lesson row has been written.
        ICourseDBModel.create().updateStatus(Global.getUid(), tmpDBTask.courseId, true)

        XLoggerUtils.notToFileLog(
            "DownloadFileUtils", "currDoingTask = ${ILessonDBModel.create().getCurrDoingTask()}"
        )
        if (tmpDBTask.downloadStatus == 1) {

            ICourseDBModel.create().updateSizeAndCount(Global.getUid(), tmpDBTask.courseId)

            ILessonDBModel.create().updateUnread(Global.getUid(), tmpDBTask, 1)

        }

        XLoggerUtils.notToFileLog(
            "DownloadFileUtils", "2    state = ${tmpDBTask.downloadStatus}")

        return Result.success()
    }

}
