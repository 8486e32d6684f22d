/*
 * Sends locally saved tracker rows to the server in batches, one batch at a time. uploadTracker
 * leads to sendUploadRequest, which takes rows from getTrackerData, marks them STATUS_UPLOADING
 * and sends them. Its callback then deletes the rows on code 1 or puts them back to STATUS_SAVE.
 * IS_UPLOADING is the shared flag that stops a second batch from starting while one is in flight.
 */
package com.zenletia.galtabex.tracker

import com.zenletia.galtabex.TrackerApiService
import com.zenletia.galtabex.TrackerRetrofit
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.database.TrackerDatabase
import com.zenletia.galtabex.database.dao.TrackerDao
import com.zenletia.galtabex.database.entity.TrackerDb
import com.zenletia.galtabex.tracker.model.UploadData
import com.zenletia.galtabex.tracker.model.UploadStatus

class TrackerUploadManager {

    companion object {
        /**
         * Set to 1 just before the request and back to 0 when either callback runs; those
         * callbacks are the only places that clear it.
         */
        var IS_UPLOADING = 0
        /**
         * Values for getTrackerData's status argument. Only ORDERBY_DESC changes the query, and
         * the default status of 0 equals ORDERBY_ASC.
         */
        const val ORDERBY_ASC = 0
        const val ORDERBY_DESC = 1

        /**
         * With isForce true, rows are sent even when fewer than 10 are waiting.
         */
        fun uploadTracker(isForce: Boolean = false) {
            sendUploadRequest(isForce)
        }

        private fun upload() {
            RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {

                override fun onThreadCall(): Boolean {
                    sendUploadRequest()
                    return true
                }
            })
        }

        @Synchronized private fun sendUploadRequest(isForce: Boolean = false) {
            if (IS_UPLOADING == 1)
                return

            val data = if (isForce) getTrackerData(true) else getTrackerData()
            if (data == null)
                return
            IS_UPLOADING = 1;
            val datamap = data.getDataMap()
            val uploadTracker = TrackerRetrofit.trackerRetrofit.create(TrackerApiService::class.java).uploadTracker(datamap)
            // The row queries select only STATUS_SAVE, so marking the batch as uploading before
            // the request keeps a later call from picking the same rows.
            TrackerDatabase.getDefault().getTrackerDao().updateDataStatus(TrackerDao.STATUS_UPLOADING, data.ids)
            KCSuperRetrofit.sendKCRequest<UploadStatus>(uploadTracker, object : RequestListener<UploadStatus> {
                override fun onFail(errorcode: Int, message: String?) {
                    // Putting the rows back to STATUS_SAVE lets the next batch pick them again.
                    TrackerDatabase.getDefault().getTrackerDao().updateDataStatus(TrackerDao.STATUS_SAVE, data.ids)
                    IS_UPLOADING = 0;
                }

                override fun onSuccess(status: UploadStatus?) {
                    // Rows are deleted only when the server returns code 1; any other code puts
                    // them back to STATUS_SAVE, as a failure does.
                    if (status?.code == 1) {
                        TrackerDatabase.getDefault().getTrackerDao().deleteUploaded(data.ids)
                        TrackerDatabase.getDefault().getTrackerDao().updateDataStatus(TrackerDao.STATUS_DELETE, data.ids)
                    } else {
                        TrackerDatabase.getDefault().getTrackerDao().updateDataStatus(TrackerDao.STATUS_SAVE, data.ids)
                    }
                    IS_UPLOADING = 0;
                }
            })
        }

        /**
         * Example: 7 waiting rows and no force gives null; 7 rows with force gives every saved
         * row; 80 rows gives 50 through getAllDataWithCount in either order. The two branches
         * differ only when 50 or fewer rows are waiting.
         */
        private fun getTrackerData(isforce: Boolean = false, status: Int = 0): UploadData? {
            val trackerDao = TrackerDatabase.getDefault().getTrackerDao()
            val unUploadCount = TrackerDatabase.getDefault().getTrackerDao().getUnUploadCount()
            if ((isforce == false && unUploadCount < 10))
                return null

            if (status == ORDERBY_DESC) {

                val list: List<TrackerDb>? = if (unUploadCount > 50) {
                    trackerDao.getAllDataWithCount(TrackerDao.STATUS_SAVE, 50)
                } else {
                    trackerDao.getAllDataDESC(TrackerDao.STATUS_SAVE)
                }
                return UploadData(list)
            }else{
                val list :List<TrackerDb>? = if (unUploadCount > 50) {
                    trackerDao.getAllDataWithCount(TrackerDao.STATUS_SAVE, 50)
                }else{
                    trackerDao.getAllData(TrackerDao.STATUS_SAVE)
                }
                return UploadData(list)
            }
        }
    }

}
