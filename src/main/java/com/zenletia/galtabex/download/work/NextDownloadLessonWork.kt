/*
 * Picks the next download to start after the queue changes. It first refreshes the downloading
 * count, then prefers the task DownLoadFileUtils already holds, otherwise the earliest in-progress
 * lesson or part from the database, and finally the earliest waiting lesson or part. It fails only
 * when none of these is found.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel

class NextDownloadLessonWork(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext,workerParams) {
    override fun doWork(): Result {
        DownLoadFileUtils.refreshDownloadingCount()
        val dbModel = ILessonDBModel.Factory.create()
        val newWaitingTask = dbModel.currDoingTask as? IDownloadItem
        val dbPartModel = IPartDbModel.Factory.create()
        val newWaitingPartTask = dbPartModel.currDoingTask as? IDownloadItem
        // The smaller ctime wins, a missing task is never chosen over a present one, and ties go to the part task.
        val newTask = if (newWaitingTask != null && (newWaitingPartTask == null || newWaitingTask.ctime < newWaitingPartTask.ctime))
            newWaitingTask else newWaitingPartTask
        val currTask = DownLoadFileUtils.currentDoingTask
        (currTask ?: newTask)?.let {
            DownLoadFileUtils.startFileDownload(it)
            XLoggerUtils.notToFileLog("DownloadFileUtils","NextCurrtDoing   $it")
            return Result.success()
        } ?: run {
            // nothing in progress: start the earliest waiting lesson or part
            val lesson = ILessonDBModel.Factory.create().getCurrWaitingTask(Global.getUid())
            val part = IPartDbModel.Factory.create().currWaitingTask
            // A missing task becomes -1; the branches below compare against 0 and -1, so a stored
            // ctime of 0 or less skips the time comparison.
            val lessonTime = lesson?.ctime ?: -1L
            val partTime = part?.ctime ?: -1L
            when {
                // Both tasks are present: for example, lessonTime 100 and partTime 200 start the
                // lesson, while equal times start the part.
                lessonTime > 0 && partTime > 0 -> {
                    if (lessonTime < partTime) {
                        XLoggerUtils.notToFileLog("DownloadFileUtils","NextDownloadLessonWork   $lesson")
                        DownLoadFileUtils.startFileDownload(lesson)
                        return Result.success()
                    } else if (partTime > 0) {
                        XLoggerUtils.notToFileLog("DownloadFileUtils","NextDownloadPartWork   $part")
                        DownLoadFileUtils.startFileDownload(part)
                        return Result.success()
                    } else {
                        return Result.failure()
                    }
                }
                lessonTime == -1L && partTime == -1L -> return Result.failure()
                else -> {
                    // Only one task is present, or one has a non-positive ctime; the lesson is
                    // started whenever it is not null, otherwise the part.
                    DownLoadFileUtils.startFileDownload(lesson ?: part)
                    return Result.success()
                }
            }
        }
    }
}
