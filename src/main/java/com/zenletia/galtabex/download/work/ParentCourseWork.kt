/*
 * Background job that takes the parent course from WorkerDataTransferPool by the input key and
 * adds it to the course database for the current user. It succeeds only when add returns true; a
 * missing entry, or a parent that is not a Course, makes it fail.
 */
package com.zenletia.galtabex.download.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.download.WorkerDataTransferPool
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course

class ParentCourseWork(appContext: Context, private val workerParams: WorkerParameters)
    : Worker(appContext,workerParams) {
    override fun doWork(): Result {
        val key = workerParams.inputData.getString("transfer_key")
        val data = WorkerDataTransferPool.getData(key)
        val parent = data?.parent
        // The pooled parent has no fixed type, so any other type, or null, fails the work.
        val courseNewDb = parent as? Course
        courseNewDb?.let {
            val dbModel = ICourseDBModel.Factory.create()
            val result = dbModel.add(Global.getUid(),it)
            return if (result) {
                XLoggerUtils.i("DownloadFileUtils","add course success")
                Result.success()
            } else {
                Result.failure()
            }
        } ?: run { return Result.failure() }
    }
}
