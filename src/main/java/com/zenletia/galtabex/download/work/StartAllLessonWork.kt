/*
 * Background WorkManager task that marks stored download records as started: lesson and course
 * records for the current user id, then part and packet records, which take no user id. It always
 * reports success and never checks what the calls return.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dataPacket.packet.db.IPacketDbModel
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel

/**
 * @command: 所有下载记录设置为开始下载
 */
class StartAllLessonWork(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {
        ILessonDBModel.create().startAll(Global.getUid())
        ICourseDBModel.create().startAll(Global.getUid())
        IPartDbModel.create().startAll()
        IPacketDbModel.create().startAll()
        return Result.success()
    }

}
