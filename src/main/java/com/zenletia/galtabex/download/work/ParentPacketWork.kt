/*
 * Background job that takes a data packet and its course from WorkerDataTransferPool by the input
 * key, adds the course for the current user and then adds the packet. Success depends only on the
 * packet insert returning a positive value.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dataPacket.packet.db.IPacketDbModel
import com.zenletia.galtabex.download.WorkerDataTransferPool
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel

class ParentPacketWork(appContext: Context, private val workerParams: WorkerParameters)
    : Worker(appContext,workerParams) {
    override fun doWork(): Result {
        val key = workerParams.inputData.getString("transfer_key")
        val data = WorkerDataTransferPool.getData(key)
        val dataPacketDb = data?.parent as? DataPacketDb
        dataPacketDb?.let {
            // The !! holds because data must be non-null for dataPacketDb to be set; the result of
            // the course add is not checked.
            val courseNewDb = data!!.course
            val uid = Global.getUid()
            ICourseDBModel.Factory.create().add(uid,courseNewDb)
            val dbModel = IPacketDbModel.Factory.create()
            val result = dbModel.addDataPacket(dataPacketDb)
            XLoggerUtils.i("DownloadFileUtils","add packet ${if (result > 0) "success" else "failed"}")
            return if (result > 0) {
                Result.success()
            } else {
                Result.failure()
            }
        } ?: run { return Result.failure() }
    }
}
