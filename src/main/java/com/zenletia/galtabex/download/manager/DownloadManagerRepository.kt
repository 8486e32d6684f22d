/*
 * Loads the combined download queue of lessons and parts, and starts, pauses or deletes download
 * items through DownLoadFileUtils and the lesson and part database models. The read and the delete
 * run their database work in an RxUtils background callback and deliver the outcome on the main
 * thread through a MutableLiveData that is returned at once, empty, and filled later. Deleting
 * shows a loading dialog before the work starts and hides it on both success and error.
 */
package com.zenletia.galtabex.download.manager

import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.utils.RxUtils

class DownloadManagerRepository {
    fun getDownloadingFiles(): MutableLiveData<ArrayList<IDownloadItem>> {
        val results = MutableLiveData<ArrayList<IDownloadItem>>()
        RxUtils.createRxSubscribe(object :
            RxUtils.SimpleOnSubscribeProcess<ArrayList<IDownloadItem>>() {

            // Merges the lesson and part queues by creation time
            override fun onThreadCall(): ArrayList<IDownloadItem> {
                // Two-pointer merge: at each step the item with the smaller ctime is taken, and
                // ties go to the part, so the result is in ascending time order when each queue
                // is. Example: lesson times [10, 30] and part times [20] give 10, 20, and then the
                // lesson at 30.
                val result = ArrayList<IDownloadItem>()
                val lessons = ILessonDBModel.Factory.create().getWaitDownloadingQueueLists()
                val parts = IPartDbModel.Factory.create().getWaitingDownloadQueueLists()

                var index = 0
                var indexLesson = 0
                var indexPart = 0

                // When both queues are empty, count is 0, the loop never runs and an empty list is
                // returned.
                val count = lessons.size + parts.size
                while (index < count) {
                    val lessonTime = if (indexLesson < lessons.size) {
                        (lessons[indexLesson]).ctime
                    } else {
                        -1L
                    }

                    val partTime = if (indexPart < parts.size) {
                        parts[indexPart].ctime
                    } else {
                        -1L
                    }

                    // A value of -1 marks a queue that is used up, so the rest of the other queue
                    // is copied in one step and the loop ends early.
                    if (partTime == -1L && lessonTime != -1L) {
                        result.addAll(lessons.subList(indexLesson, lessons.size))
                        break
                    } else if (partTime != -1L && lessonTime == -1L) {
                        result.addAll(parts.subList(indexPart, parts.size))
                        break
                    }


                    if (partTime > lessonTime) {
                        result.add(lessons[indexLesson++])
                    } else {
                        result.add(parts[indexPart++])
                    }
                    index++
                }

                return result
            }

            override fun onMainThreadComplete(list: ArrayList<IDownloadItem>?) {
                super.onMainThreadComplete(list)
                // Callers observe this LiveData, which stays without a value until the background
                // merge finishes.
                results.value = list
            }
        })
        return results
    }

    fun startDownloadingItem(item: IDownloadItem) {
        DownLoadFileUtils.startDownloadTask(item)
    }

    fun pauseDownloadingItem(item: IDownloadItem) {
        DownLoadFileUtils.pauseTask(item)
    }

    fun startDownloadList(list: List<IDownloadItem>) {
        DownLoadFileUtils.startAllTasks()
    }

    fun pauseDownloadList(list: List<IDownloadItem>?) {
        DownLoadFileUtils.pauseAllTasks()
    }

    fun deleteDownloadList(list: List<IDownloadItem>): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()

        showLoadingDialog()

        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {
            override fun onThreadCall(): Boolean {

                // Parts are grouped by courseId so that deleteUnfinishedLessons on the part model
                // runs once per course with all of that course's parts.
                val parts = HashMap<String, MutableList<DataPartDb>>()
                val lessons = ArrayList<IDownloadLesson>()

                list.forEach {
                    // Items with status 4 are paused before their records are deleted.
                    if (it.downloadStatus == 4) {
                        DownLoadFileUtils.pauseTask(it)
                    }
                    if (it is DataPartDb) {
                        var partList = parts[it.courseId]
                        if (partList == null) {
                            partList = ArrayList()
                        }
                        partList.add(it)
                        // Stores the list back into the map, which is needed the first time a
                        // courseId is seen, when the list has only just been created.
                        parts[it.courseId] = partList
                    } else if (it is IDownloadLesson) {
                        lessons.add(it)
                    }
                }

                if (parts.isNotEmpty()) {
                    parts.keys.forEach {
                        IPartDbModel.Factory.create().deleteUnfinishedLessons(it, parts[it])
                    }
                }

                if (lessons.isNotEmpty()) {
                    ILessonDBModel.Factory.create().deleteUnfinishedLessons(lessons)
                }

                // Returns true whenever no exception was thrown. A throw goes to onError, which
                // reports false.
                return true
            }

            override fun onMainThreadComplete(res: Boolean?) {
                // A null result counts as failure, and the dialog shown before the work is always
                // dismissed here or in onError.
                result.value = res ?: false
                dismissLoadingDialog()
            }

            override fun onError(throwable: Throwable) {
                result.value = false
                dismissLoadingDialog()
            }
        })

        return result
    }


}
