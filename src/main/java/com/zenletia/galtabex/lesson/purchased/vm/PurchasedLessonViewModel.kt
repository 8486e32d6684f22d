/*
 * Holds the state behind a purchased-course screen by turning request parameters into
 * repository-backed LiveData. Each load method builds a small parameter map or id and writes it
 * into a private MutableLiveData; the matching public LiveData re-queries the repository whenever
 * that value changes. Lesson lists and grouped sections share the inherited pageLiveData, while
 * download state lives in a map of lesson id to status that is read once in onCreate and patched
 * in memory afterwards. The loading flag in load and dailyTaskLiveData works as a pair: a second
 * load is ignored until the daily task result has passed through the mapping.
 */
package com.zenletia.galtabex.lesson.purchased.vm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dynamic.send.SendDynamicEntity
import com.zenletia.galtabex.lesson.afterClass.KcListenSystemEntity
import com.zenletia.galtabex.lesson.afterClass.main.AfterClassMessageEntity
import com.zenletia.galtabex.lesson.afterClass.main.DailyTaskEntity
import com.zenletia.galtabex.lesson.afterClass.main.PostGrabEntity
import com.zenletia.galtabex.lesson.afterClass.main.PostGrabResultEntity
import com.zenletia.galtabex.lesson.afterClass.main.Seat
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.lesson.purchased.bean.PersonalServiceGroup
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.repository.PurchasedRepository
import com.zenletia.galtabex.utils.RxUtils
import java.util.HashMap

class PurchasedLessonViewModel : LoadMoreViewModel() {

    /**
     * The repository is given viewModelScope, so its work is tied to this ViewModel's lifetime.
     */
    private val repository = PurchasedRepository(viewModelScope)

    private val liveParamsLiveData = MutableLiveData<Map<String, String>>()

    val liveLessonsLiveData: LiveData<ArrayList<PurchasedEntity>> =
        transformMultipleParamAndSplitLiveData(liveParamsLiveData, pageLiveData, { params -> repository.getLiveLessons(params) })

    private val allLessonsParamsLiveData = MutableLiveData<Map<String, String>>()

    val allLessonsLiveData: LiveData<ArrayList<PurchasedEntity>> =
        transformMultipleParamAndSplitLiveData(allLessonsParamsLiveData, pageLiveData, { params ->
            val isPlayBack = params["isPlayBack"]
            // Only a value that toBoolean reads as true selects playback; a missing key or "false"
            // falls through to the schedule request.
            if (isPlayBack != null && isPlayBack.toBoolean()) {
                repository.getAllPlaybackLessons(params)
            } else {
                repository.getAllScheduleLessons(params)
            }
        })

    private val timeLessonLiveData = MutableLiveData<Map<String, String>>()
    private val scheduledLessonLiveData = MutableLiveData<Map<String, String>>()

    private val personalServiceParams = MutableLiveData<String>()
    val personalServiceLiveData: LiveData<List<QMUISection<PersonalServiceGroup, PurchasedEntity>>> =
        transformSingleParamAndSplitLiveData(personalServiceParams, pageLiveData) { repository.requestPersonalService(it) }

    /**
     * 回放课
     */
    val playBackGroupLiveData: LiveData<List<QMUISection<PlayBackEntity, PurchasedEntity>>> =
        transformMultipleParamAndSplitLiveData(timeLessonLiveData, pageLiveData, { repository.loadPlayBackGroupLessonsByCourseId(it) }) { list ->

        }

    /**
     * 排期课
     */
    val scheduleGroupLessonsLiveData: LiveData<List<QMUISection<PlayBackEntity, PurchasedEntity>>> =
        transformMultipleParamAndSplitLiveData(scheduledLessonLiveData, pageLiveData, { repository.loadScheduleLessonsByCourseId(it) }) { list ->

        }

    /**
     * 下载状态
     */
    val statusMapLiveData = MutableLiveData<Map<String, Int>>()

    /**
     * 请求小程序信息，根据id
     */
    private val mKcMiniProgramLiveData = MutableLiveData<Map<String, String>>()

    /**
     * 小程序回调
     */
    val miniprogramLiveData: LiveData<KcListenSystemEntity> = Transformations.switchMap(mKcMiniProgramLiveData) { repository.getMiniProgram(it) }




    /**
     * One course id written here feeds both messageLiveData and dailyTaskLiveData, so a single
     * load starts both requests.
     */
    private val loadLiveData = MutableLiveData<String>()
    val messageLiveData: LiveData<ArrayList<AfterClassMessageEntity>> = Transformations.map(Transformations.switchMap(loadLiveData) { repository.getMessage(it) }) { it }
    val dailyTaskLiveData: LiveData<DailyTaskEntity> = Transformations.map(Transformations.switchMap(loadLiveData) { repository.getDailyTask(it) }) {
        // Clearing the flag here lets load accept a new call, but this happens only once a daily
        // task result is mapped.
        isRefreshing = false
        it
    }
    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)
        // The download status map is filled once per onCreate, before isLessonDownloaded can
        // return true for any item.
        refreshDownloadStatus()
    }

    fun loadLiveLessons(courseId: String) {
        val map = hashMapOf("courseId" to courseId)
        // Writing a new map, even with the same course id, makes the transformed LiveData run the
        // request again.
        liveParamsLiveData.value = map
    }

    /**
     * 加载回放或排期课
     */
    fun loadAllLessons(courseId: String, isPlayBack: Boolean) {
        // The flag is passed as text, for example loadAllLessons("12", true) posts courseId "12"
        // and isPlayBack "true", which sends allLessonsLiveData to the playback request.
        val map = hashMapOf("courseId" to courseId, "isPlayBack" to "$isPlayBack")
        allLessonsParamsLiveData.value = map
    }

    /**
     * Unlike the other loaders this overload returns the schedule request directly, outside the
     * parameter LiveData and pageLiveData.
     */
    fun loadAllLessons(courseId: String): LiveData<DataWrap<ArrayList<PurchasedEntity>>> {
        val map = HashMap<String, String>()
        map["courseId"] = courseId
        map["isPlayBack"] = "false"
        return repository.getAllScheduleLessons(map)
    }

    fun loadPersonalServiceLiveData(courseId: String) {
        personalServiceParams.value = courseId
    }

    fun loadPlayBackGroupLessons(courseId: String, sortType: String?) {
        // When sortType is null no parameters are posted and the grouped list keeps its previous
        // value.
        sortType?.let {
            val params = hashMapOf("courseId" to courseId, "sortType" to it)
            timeLessonLiveData.value = params
        }
    }

    fun loadScheduleLessons(courseId: String, sortType: String?) {
        sortType?.let {
            val params = hashMapOf("courseId" to courseId, "sortType" to it)
            scheduledLessonLiveData.value = params
        }
    }

    private fun refreshDownloadStatus() {
        val disposable = object : RxUtils.SimpleOnSubscribeProcess<Map<String, Int>>() {
            override fun onThreadCall(): Map<String, Int> {
                // The status map is read for the current user id and handed to
                // onMainThreadComplete, which publishes it.
                return ILessonDBModel.Factory.create().listStatus(Global.getUid())
            }

            override fun onMainThreadComplete(map: Map<String, Int>) {
                super.onMainThreadComplete(map)
                statusMapLiveData.value = map
            }
        }

        RxUtils.createRxSubscribe(disposable)
    }

    fun setDownloadStateToDone(lessonId: String) {
        val mStatusMap = statusMapLiveData.value
        // Does nothing until refreshDownloadStatus has published a map; afterwards the same map
        // instance is updated in place and set again so observers see the new state.
        mStatusMap?.run {
            (this as MutableMap)[lessonId] = 1
            statusMapLiveData.value = this
        }
    }

    fun isLessonDownloaded(item: PurchasedEntity?): Boolean {
        val statusMap = statusMapLiveData.value
        if (statusMap == null || item == null || TextUtils.isEmpty(item.lessonId)) {
            return false
        }
        // For a map {"7" to 1}, lesson "7" gets status 1 written onto the item and returns true,
        // while lesson "8" finds no entry, keeps its status and returns false.
        val downloadState = statusMap[item.lessonId]
        if (downloadState != null) {
            item.setDownloadStatus(downloadState)
        }
        return downloadState != null && downloadState == 1
    }

    fun isLessonLearned(item: PurchasedEntity): Boolean {
        val learnedStatus = item.learnedStatus
        // Only a status of exactly 1 counts as learned; null or any other value is false.
        return learnedStatus != null && learnedStatus == 1
    }

    fun getMiniProgramSystem(lessonId: String?, miniProgramId: String?) {
        if (lessonId != null && miniProgramId != null) {
            // The loading dialog is shown before the request starts, and only when both ids are
            // non-null.
            showLoadingDialog()
            val map = hashMapOf("lessonId" to lessonId, "miniProgramId" to miniProgramId)
            mKcMiniProgramLiveData.value = map
        }
    }

    private var isRefreshing: Boolean = false
    fun load(courseId: String) {
        // Calls made while a load is pending are dropped, so a repeated refresh cannot start
        // overlapping requests.
        if(isRefreshing) return
        isRefreshing = true
        loadLiveData.value = courseId
    }

    fun postGrabSeat(courseId: String, item: Seat):LiveData<DataWrap<PostGrabResultEntity>>?{
        // No seat request is made while the page state is OPEN_DIALOG, and callers must handle the
        // null return.
        if (pageLiveData.value != PageLiveData.OPEN_DIALOG){
            // courseId is parsed with toInt, which throws NumberFormatException for text that is
            // not a whole number.
            return repository.postGrabSeat(PostGrabEntity(courseId.toInt(),item.seatId, item.seatIndex))
        }
        return null
    }

    fun postCourseEarly(courseId: String):MutableLiveData<DataWrap<SendDynamicEntity>>{
        // Returns the repository's LiveData directly, so each call starts its own request.
        return repository.postCourseEarly(courseId)
    }

}
