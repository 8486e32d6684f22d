/*
 * Calls pauseAll on the lesson and part models and waitingAll on the course and packet models,
 * passing the current user id to the lesson and course calls. It always returns success, since
 * none of the four results is checked.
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

class PauseAllLessonWork(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext,workerParams) {
    override fun doWork(): Result {
        ILessonDBModel.Factory.create().pauseAll(Global.getUid())
        ICourseDBModel.Factory.create().waitingAll(Global.getUid())
        IPartDbModel.Factory.create().pauseAll()
        IPacketDbModel.Factory.create().waitingAll()
        return Result.success()
    }
}
