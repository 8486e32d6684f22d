/*
 * Implements the download-manager repository for lessons. Start and pause calls go straight to
 * DownLoadFileUtils. The list is built by loading the current user's cached courses into a map,
 * reading the waiting-download queue and copying each matching course title onto its lesson before
 * publishing through LiveData. Deletion first publishes an open-dialog state, pauses some tasks,
 * deletes the unfinished lessons and then publishes close-dialog with the result. Every tracking
 * method routes through trackerEvent, which tags events with this page's PageInfo.
 */
package com.zenletia.galtabex.lesson.download.manager.lesson

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.manager.IDownloadManagerRepository
import com.zenletia.galtabex.lesson.lessondetail.model.CourseCacheDao
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.RxUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class DownloadManagerRepository : IDownloadManagerRepository<IDownloadLesson> {

    override fun startDownloadingItem(item: IDownloadLesson) {
        DownLoadFileUtils.startDownloadTask(item)
    }

    /**
     * The list argument does not narrow the call, because startAllTasks receives no items, and the
     * same holds for pauseAllTasks below.
     */
    override fun startDownloadList(list: List<IDownloadLesson>) = DownLoadFileUtils.startAllTasks()

    override fun pauseDownloadList(list: List<IDownloadLesson>) = DownLoadFileUtils.pauseAllTasks()

    override fun pauseDownloadingItem(item: IDownloadLesson) {
        DownLoadFileUtils.pauseTask(item)
    }

    /**
     * Emits exactly one map and then completes; if two cached courses share a courseId, the later
     * one overwrites the earlier entry.
     */
    private fun getCourseDbMap() = ObservableOnSubscribe<HashMap<String, CourseDb>> {
        val map = HashMap<String, CourseDb>()
        CourseCacheDao.getInstance().list(Global.getUid()).forEach {
            // Keys are the string form of courseId, and the lookup below tests the lesson's
            // courseId against these keys.
            map[it.courseId.toString()] = it
        }
        it.onNext(map)
        it.onComplete()
    }

    private fun getDownloadQueueList(): List<LessonDb> { //获取下载任务列表
        val model = ILessonDBModel.create()
        return model.getWaitDownloadingQueueLists()
    }

    override fun getDownloadList(): MutableLiveData<List<IDownloadLesson>> { //获取下载任务列表
        val downloadListLiveData = MutableLiveData<List<IDownloadLesson>>()
        Observable.create(getCourseDbMap())
                .flatMap { courseMap ->
                    val downloadList = getDownloadQueueList()
                    // The downloading count is refreshed each time the list is rebuilt, before
                    // titles are attached.
                    DownLoadFileUtils.refreshDownloadingCount()
                    with(downloadList) {
                        forEach {
                            val key = it.courseId
                            if (courseMap.keys.contains(key)) {
                                // Writes to the element found by indexOf, which is the first equal
                                // entry; lessons whose course is missing from the map keep their
                                // existing courseName.
                                this[indexOf(it)].courseName = courseMap[key]?.title
                            }
                        }
                    }
                    Observable.just(downloadList)
                }.compose(RxUtils.observableApplyScheduler())
                .subscribe {
                    // LiveData's value setter is main-thread only, so this depends on the
                    // scheduler composed above delivering results on the main thread. A copy of
                    // the list is published.
                    downloadListLiveData.value = it.toMutableList()
        }
        // Returned before the query finishes, so the value stays unset until the subscription
        // emits.
        return downloadListLiveData //返回更新
    }

    //删除相关选中的条目
    override fun deleteDownloadList(list: List<IDownloadLesson>): MutableLiveData<DataWrap<Boolean>> {
        val result = MutableLiveData<DataWrap<Boolean>>()
        // Set synchronously so that observers see the open-dialog state before any deletion work
        // begins.
        result.value = DataWrap(PageLiveData.OPEN_DIALOG)
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {
            override fun onThreadCall(): Boolean {
                // 删除前先暂停状态为4的任务
                list.forEach {
                    if (it.downloadStatus == 4) DownLoadFileUtils.pauseTask(it)
                }

                // Runs only after the pause loop, so the affected tasks are paused before their
                // records are removed.
                ILessonDBModel.create().deleteUnfinishedLessons(list)
                return true
            }

            override fun onMainThreadComplete(res: Boolean?) {
                super.onMainThreadComplete(res)
                // A null result counts as success, so observers always receive CLOSE_DIALOG with
                // true on this path.
                result.value = DataWrap(PageLiveData.CLOSE_DIALOG, res ?: true)
            }
        })
        return result
    }

    override fun getPageInfo(): PageInfo {
        return PageInfo(pageName = "lessonDownloadManagementPage", pageCHSName = "课次下载管理")
    }

    override fun getAppPageView(): AppEvent {
        return AppEvent.lessonDownloadManagementPageView
    }

    /**
     * With no item, both course and lesson ids are passed as null. The third tracker-map argument
     * is always null here.
     */
    private fun trackerEvent(appEvent: AppEvent, item: IDownloadLesson? = null, type: String? = null, status: String? = null, count: String? = null) {
        val courseid = item?.courseId
        val lessonid = item?.lessonId
        Tracker.tracker(getPageInfo(), appEvent, createTrackerHashMap(courseid, lessonid, null, type, status, count))
    }

    override fun trackerDownloadOnClickEvent(item: IDownloadLesson, type: String?, status: String?) {
        trackerEvent(AppEvent.lessonDownloadListClick, item, type, status)

    }

    override fun trackerEditItemOnClickEvent(item: IDownloadLesson, isChecked: Boolean) {
        // A checked item is reported as type "0" and an unchecked one as "1".
        trackerEvent(AppEvent.lessonEditListClick, item, if (isChecked) "0" else "1")
    }

    override fun trackerDownloadListEvent(type: String?, count: String?) {
        trackerEvent(AppEvent.lessonDownloadLisBtnClick, type = type, count = count)
    }

    override fun trackerBottomButtonEvent(type: String?, count: String?) {
        trackerEvent(AppEvent.lessonEditListBtnClick, type = type, count = count)
    }

    override fun trackerDownloadStatusEvent(item: IDownloadLesson, status: String) {
        // Shares the same AppEvent as the bottom-button event; the two differ only by carrying an
        // item and a status in place of type and count.
        trackerEvent(AppEvent.lessonEditListBtnClick, item, status = status)
    }

    override fun trackerEditButtonOnClickEvent(isEditStatus: Boolean) {
    }

}
