/*
 * Background job that takes a data packet and its part rows from WorkerDataTransferPool by the
 * input key, marks each part as waiting, stores it under the packet and then refreshes the
 * downloading count. It fails when the packet or the part list is missing or has the wrong type.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.WorkerDataTransferPool
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.db.DataPartDb

class ChildPartWork(appContext: Context, private val workerParams: WorkerParameters)
    : Worker(appContext,workerParams) {
    override fun doWork(): Result {
        val key = workerParams.inputData.getString("transfer_key")
        val data = WorkerDataTransferPool.getData(key)
        val packetDb = data?.parent as? DataPacketDb
        val partDBList = data?.childList as? ArrayList<DataPartDb>
        packetDb?.let { parentPacket ->
            if (partDBList != null) {
                partDBList.forEach {
                    // 3: waiting to download
                    it.downloadStatus = 3
                    // A new part model is created for each part, and each part is written by its
                    // own addPartData call, one after another in list order.
                    val dbModel = IPartDbModel.Factory.create()
                    dbModel.addPartData(parentPacket,it)
                }
                DownLoadFileUtils.refreshDownloadingCount()
                XLoggerUtils.i("DownloadFileUtils","add part success")
                return Result.success()
            } else {
                return Result.failure()
            }
        } ?: run { return Result.failure() }
    }
}
