/*
 * Background WorkManager task that writes one part download's new status through the part, packet
 * and course tables. Like the lesson worker, it chooses the cached DownLoadFileUtils task by
 * status and falls back to loading the part by the input id. It fails when no part results. Writes
 * run part first, then its packet, then the course, and the size, count and unread updates run
 * only for status 1.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.dataPacket.packet.db.IPacketDbModel
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel

/**
 * @command: 实际进行下载数据库更新工作
 *
 *  任务执行过程
 *  1、更新part
 *  2、更新包
 *  3、更新course
 */
class UpdatePartDBWork(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {

        val downloadStatus = inputData.getInt("downloadStatus", 3)

        // Status 2 reads tmpPauseTask; every other value, including the default 3, reads
        // currentDoingTask.
        var tmpDBTask: IDownloadItem? = if (downloadStatus == 2) {
            DownLoadFileUtils.tmpPauseTask
        } else {
            DownLoadFileUtils.currentDoingTask
        }

        val partId = inputData.getString("downloadPartId")

        // A null task, a cached lesson or a part with another partId all cause a fresh read, so
        // the stored row is used whenever the in-memory one does not match.
        if (tmpDBTask == null || tmpDBTask !is IDownloadPart || (tmpDBTask is IDownloadPart && tmpDBTask.partId != partId)) {
            tmpDBTask =
                IPartDbModel.create().getPartById(partId)
        }

        // Returning failure here stops before any write when the lookup yields no part.
        if (tmpDBTask !is IDownloadPart) return Result.failure()

        XLoggerUtils.i(
            "DownloadFileUtils",
            "UpdateDBWork  doWork  downloadStatus = $downloadStatus   tmpDBTask = ${tmpDBTask}"
        )
        tmpDBTask.downloadStatus = downloadStatus

        /**
         * 未完成时保存已下载的size，完成时保存总size
         */
        IPartDbModel.create().updateSize(
            tmpDBTask.partId,
            if (tmpDBTask.downloadStatus == 1) tmpDBTask.size else tmpDBTask.downloadedSize
        )
        IPartDbModel.create().updateStatus(tmpDBTask, tmpDBTask.downloadStatus, true)

        // The packet status update receives only the course and packet ids, and it runs after the
        // part row has been written.
        IPacketDbModel.create().updateStatus(tmpDBTask.courseId, tmpDBTask.packetId, true)

        XLoggerUtils.notToFileLog(
            "DownloadFileUtils", "currDoingTask = ${IPartDbModel.create().getCurrDoingTask()}"
        )
        if (tmpDBTask.downloadStatus == 1) {
            // Packet totals and unread marks are updated before the course step below; the part's
            // unread call is the only one here that also passes the user id.
            IPacketDbModel.create().updateSizeAndCount(tmpDBTask.courseId, tmpDBTask.packetId)

            IPacketDbModel.create().updateUnread(
                tmpDBTask.courseId,
                tmpDBTask.packetId,
                1
            )

            IPartDbModel.create().updateUnread(
                Global.getUid(),
                tmpDBTask.courseId,
                tmpDBTask.packetId,
                tmpDBTask.partId,
                1
            )
        }

        ICourseDBModel.create().updateStatus(Global.getUid(), tmpDBTask.courseId, true)

        XLoggerUtils.notToFileLog(
            "DownloadFileUtils", "currDoingTask = ${ILessonDBModel.create().getCurrDoingTask()}"
        )
        if (tmpDBTask.downloadStatus == 1) {

            ICourseDBModel.create().updateSizeAndCount(Global.getUid(), tmpDBTask.courseId)

        }

        XLoggerUtils.notToFileLog(
            "DownloadFileUtils", "2    state = ${tmpDBTask.downloadStatus}"
        )

        return Result.success()
    }

}
