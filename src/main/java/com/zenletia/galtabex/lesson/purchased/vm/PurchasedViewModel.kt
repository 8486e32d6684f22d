/*
 * Holds the state of a purchased course screen: inputs for course id, order number, lesson id and
 * report requests are MutableLiveData, and each one drives a derived stream that calls
 * PurchasedRepository whenever the input changes. Most streams are built with
 * transformSingleParamAndSplitLiveData together with pageLiveData, while refreshLessonInfoLiveData
 * and lessonChanged use switchMap directly. Several helpers read the latest lessonInfoLiveData
 * value, so they return defaults or do nothing until that stream has emitted. Call setCourseId
 * before the course-based calls, since getCourseId falls back to "-1".
 */
package com.zenletia.galtabex.lesson.purchased.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.purchased.bean.CourseInfoEntity
import com.zenletia.galtabex.lesson.purchased.repository.PurchasedRepository

import java.util.HashMap

class PurchasedViewModel : BaseViewModel() {

    private val repository = PurchasedRepository(viewModelScope)


    private val prizeListParams = MutableLiveData<String>()

    /**
     * Emits only after getPrizeListLiveData writes prizeListParams, which it does only when
     * today's lesson incentive is present.
     */
    val prizeListLiveData = transformSingleParamAndSplitLiveData(prizeListParams, pageLiveData) { courseId ->
        repository.getPrizeList(courseId)
    }

    private val courseIdParams = MutableLiveData<String>()

    private val courseDetailRefresh = MutableLiveData<String>()

    val lessonInfoLiveData = transformSingleParamAndSplitLiveData(courseIdParams, pageLiveData) { courseId ->
        repository.getLessonInfoByCourseId(courseId)
    }

    /**
     * Reloads only the lesson info for the given id, separately from lessonInfoLiveData, and is
     * triggered by onlyRefreshInfoData.
     */
    val refreshLessonInfoLiveData = Transformations.switchMap(courseDetailRefresh) {
        repository.getOnlyLessonInfoByCourseId(it)
    }

    private val orderNoLiveData = MutableLiveData<String>()

    /**
     * 退课
     */
    val userRefundLiveData = transformSingleParamAndSplitLiveData(orderNoLiveData, pageLiveData) { orderNo ->
        repository.returnLessonByOrderNo(orderNo)
    }


    private val lessonTestParam = MutableLiveData<String>()

    /**
     * 切换lesson
     */
    val lessonChanged = Transformations.switchMap(lessonTestParam) {
        // Reads the course id at the moment the lesson id changes, so a later course id change
        // does not rerun this request.
        repository.getLessonDetail(getCourseId(), it)
    }

    /**
     * 刷新评论数
     */
    val refreshCommentNumberLiveData = MutableLiveData<HashMap<String, String>>()

    /**
     * 自动切换回放
     */
    val autoSwitchPlayBackLiveData = MutableLiveData<Boolean>()


    private val loadCourseTaskReportAction = SingleLiveEvent<String>()

    /**
     * 加载课程任务报告
     *
     */
    val courseCourseTaskReportLiveData = transformSingleParamAndSplitLiveData(loadCourseTaskReportAction, pageLiveData) {
        repository.loadCourseTaskReports(it)
    }

    /**
     * 课程标题
     */
    var courseTitle = ""

    var isClassType = false

    var uid: String? = null

    var courseInfo: CourseInfoEntity? = null

    /**
     * 滚动到顶部状态刷新
     */
    val scroll2TopLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * 滚动位置
     */
    val scrollPositionLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }


    var clickLessonId: String? = null

    /**
     * Ignored while lesson info is not loaded or when hasTodayLessonIncentive is false.
     */
    fun getPrizeListLiveData(courseId: String = getCourseId()) {
        lessonInfoLiveData.value?.let {
            if (it.hasTodayLessonIncentive()) {
                prizeListParams.value = courseId
            }
        }
    }

    fun setCourseId(courseId: String = getCourseId()) {
        // Re-setting the same id is skipped so lessonInfoLiveData does not reload, and
        // errorRefreshCourseId bypasses this check to retry the same id.
        if (courseId == courseIdParams.value) {
            return
        }
        courseIdParams.value = courseId
    }

    /**
     * 只刷新课程信息
     *
     */
    fun onlyRefreshInfoData() {
        // Skipped until the first lesson info load has produced a value.
        if (lessonInfoLiveData.value != null) {
            courseDetailRefresh.value = getCourseId()
        }
    }

    fun errorRefreshCourseId(courseId: String) {
        courseIdParams.value = courseId
    }

    fun getCourseId(): String = courseIdParams.value ?: "-1"

    fun getWsType(): Int {
        // Returns 1 while lesson info is not loaded or its wsType is null.
        return lessonInfoLiveData.value?.wsType ?: 1
    }

    /**
     * Consumes clickLessonId once by posting it and clearing it, so a second call without a new
     * click does nothing.
     */
    fun refreshLessonData() {
        if (clickLessonId != null) {
            lessonTestParam.value = clickLessonId
            clickLessonId = null
        }
    }

    /**
     * All values are sent as strings, e.g. 5 comments by the user become "5" and "true".
     */
    fun refreshCommentNumberFromCommentDetailBack(lessonId: String, commentCount: Int, isSelfCommitted: Boolean) {
        val hashMap = HashMap<String, String>()
        hashMap["lesson_id"] = lessonId
        hashMap["comment_count"] = commentCount.toString()
        hashMap["comment_submitted"] = isSelfCommitted.toString()
        refreshCommentNumberLiveData.value = hashMap
    }

    /**
     * Returns null before lesson info loads, and courseId is taken from the current course id
     * input instead of the loaded data.
     */
    fun getCourseInfo(): Course? {
        return lessonInfoLiveData.value?.let {
            Course().apply {
                this.courseId = this@PurchasedViewModel.getCourseId()
                this.title = it.title
                this.pic = it.pic
                this.lessonCount = it.lessonCount
                this.type = it.type
                this.courseBegin = it.courseBegin
                this.courseFinish = it.courseFinish
                this.expirationDate = it.expirationDate
                this.qqGroup = it.qqGroup
                this.wsType = it.wsType
                this.needPersonTrainer = it.needPersonTrainer
                this.courseTimeText = it.courseTimeText
                this.courseStageText = it.courseStageText
                this.courseSubjectText = it.courseSubjectText
            }
        }
    }

    fun loadCourseTaskReport(courseId: String) {
        loadCourseTaskReportAction.value = courseId
    }


    fun requestPersonalQRCodeDialog(map: HashMap<String, String>) = repository.requestPersonalWechatQRCode(map)

    fun requestServiceQRCodeDialog(map: HashMap<String, String>) = repository.requestServiceWechatQRCode(map)

    fun isMarkAvailable(displayType: Int, index: Int): Boolean {
        // Tests one bit, e.g. displayType 5 (binary 101) gives true for index 2 (5 shr 2 = 1) and
        // false for index 1 (5 shr 1 = 2, and 2 and 1 = 0).
        return ((displayType shr index) and 1) == 1
    }

    /**
     * Returns false until lesson info is loaded.
     */
    fun hasTodayLessonActivity() = lessonInfoLiveData.value?.hasTodayLessonActivity() ?: false

    /**
     * Uses the current course id, which is "-1" if none has been set.
     */
    fun loadCourseInfoBanner() = repository.getCourseInfo(getCourseId())

    fun scrollToTop(position: Int) {
        // Emits true from position 8 upward, e.g. 7 gives false and 8 gives true.
        scroll2TopLiveData.value = position >= 8
    }

    fun scrollPosition() {
        // Always posts 0, whatever the current position.
        scrollPositionLiveData.value = 0
    }
}
