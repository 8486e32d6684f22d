/*
 * Runs the classroom discussion panel. It merges received and locally echoed chat messages into a
 * capped list, derives a subset of teacher, assistant and own messages, and hands the view one
 * combined list of recommended courses, the announcement filter item and the chosen messages.
 * Messages flow from receiveDiscussList or sendMessage into realSetOneDiscuss, which trims and
 * time-marks them, feeds setTeachersDatas, then reassigns allDiscussList so its setter rebuilds
 * the view. Recommendations are fetched once during construction, and expanding or collapsing them
 * swaps currentRecommendList before the same rebuild. Most steps read shared state from
 * ClassroomApi.classroomBean and parentPresenter.
 */
package com.galtabex.classroom.modules.discuss

import android.os.Handler
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.log
import com.galtabex.classroom.common.loge
import com.galtabex.classroom.model.ClassroomModel
import com.galtabex.classroom.model.bean.ERROR_CODE_COURSE
import com.galtabex.classroom.model.bean.ERROR_CODE_USER
import com.galtabex.classroom.model.bean.QuestionLimitResponse
import com.galtabex.classroom.model.bean.ROLE_ASSISTANT
import com.galtabex.classroom.model.bean.ROLE_TEACHER
import com.galtabex.classroom.model.bean.Recommend
import com.galtabex.classroom.modules.AbsClassPresenter
import com.galtabex.classroom.modules.main.ClassRoomPresenter
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.discuss.common.bean.Message
import com.galtabex.library.base.utils.NetUtils
import com.galtabex.live.RoomInfo
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiscussPresenter : AbsClassPresenter<IDiscussView> {

    val TAG = "DiscussPresenter"
    val STUDENT_ROLE = 2
    /**
     * Set to false by each sendMessage and back to true 3000 ms later through handler; this class
     * only writes it.
     */
    var isSendAble = true
    var isTeacherOnline: Boolean = false
    /**
     * A no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * send cooldown and runOnUiThread blocks run on that thread.
     */
    val handler = Handler()
    var recommendList: List<Recommend> = emptyList()
    var currentRecommendList: List<Recommend> = emptyList()
    var noDiscussJob : Job ?= null
    /**
     * Only reassignment runs the setter; in-place adds do not, so realSetOneDiscuss must assign
     * the list back even when it is the same instance.
     */
    var allDiscussList: MutableList<DisplayMessage> = arrayListOf()
        set(value) {
            field = value
            updateDataList()
        }

    /**
     * Holds messages whose role is assistant or teacher, or whose uid is the current user, capped
     * at TEACHERS_MAX_NUM.
     */
    var onlyTeacherDiscussList = mutableListOf<DisplayMessage>()

    private val model: ClassroomModel?
        get() = parentPresenter?.model

    constructor(view: IDiscussView, parentPresenter: ClassRoomPresenter) : super(view, parentPresenter) {
        initPresenter(view)
    }

    private fun initPresenter(view: IDiscussView) {

        view.presenter = this
        view.init()
        // Expanded unless the model recorded this course as not to show; a null model also leaves
        // it expanded.
        view.updateRecommendExpanded(!(model?.isNotShowRecommendCourse(ClassroomApi.classroomBean.getCourseId()) ?: false))
        getRecommendInfo()
        // Only a questions value of exactly 1 shows the question entry.
        updateQuestionStatus(ClassroomApi.classroomBean.questions == 1)

    }

    override fun onRelease() {

    }

    fun sendPutQuestionClick() {
        val map = mutableMapOf<String, String>("lessonid" to (ClassroomApi.classroomBean.lessonId
                ?: ""), "courseid" to ClassroomApi.classroomBean.getCourseId()
        )
        ClassroomApi.classroomService.tracker(TrackerEvent.questionClick.name, TrackerEvent.questionClick.category.name
                , TrackerEvent.questionClick.isUpload, map)

        if (!ClassroomApi.classroomService.isNetWorkEnable(false)) {
            view?.showToast("请先连接网络再提问噢")
        } else {
            // Play time falls back to 0. The failure callback wraps its code in a response and
            // drops the message, so one handler covers both outcomes.
            model?.requestQuestionLimit(ClassroomApi.classroomBean.getCourseId(), ClassroomApi.classroomBean.lessonId
                    ?: "", parentPresenter?.classPlayerPresenter?.getCurrentPlayTime() ?: 0,
                    onSuccess = { onRequestQuestionLimit(it) }, onFail = { errorcode, message ->
                onRequestQuestionLimit(QuestionLimitResponse(errorCode = errorcode))
            })
        }
    }

    private fun updateQuestionStatus(show: Boolean) {
        view?.setShowQuestion(show)
        parentPresenter?.announcementPresenter?.updateAnnouncementFilterBean(showQuestion = show)
    }

    private fun onRequestQuestionLimit(questionLimitResponse: QuestionLimitResponse?) {
        // A null errorCode counts as success, including a null response; the URL opens only when
        // non-empty, otherwise it is just logged.
        if (questionLimitResponse?.errorCode == null) {
            if (questionLimitResponse?.questionsUrl.isNotNullAndNotEmpty()){
                ClassroomApi.classroomService.openScheme(questionLimitResponse?.questionsUrl!!)
            }else { loge(TAG, "提问 questionsUrl = null") }

        } else {
            // Reached only with a non-null response. A course-wide or per-user limit code gives
            // its own toast; any other code gives a generic one.
            val message = when (questionLimitResponse.errorCode) {
                ERROR_CODE_COURSE -> "本班今天的答疑次数已用完"
                ERROR_CODE_USER -> "您今天的答疑次数已用完"
                else -> "未定义的错误"
            }
            view?.showToast(message)
        }
    }

    fun sendMessage(text: String) {
        model?.sendMessage(text)
        // The echo uses id -1, which never matches as a duplicate, and role STUDENT_ROLE (2);
        // during live, receiveDiscussList drops the user's own messages, so the echo is not
        // doubled.
        val localEcho = DisplayMessage(false, Message(-1L, ClassroomApi.classroomBean.userName ?: "", text, "", ClassroomApi.classroomBean.userId ?: "", STUDENT_ROLE, System.currentTimeMillis(), 0))
        realSetOneDiscuss(mutableListOf(localEcho))
        isSendAble = false
        handler.postDelayed({
            isSendAble = true
        }, 3000)
    }

    private fun realSetOneDiscuss(discuss: List<DisplayMessage>) {
        val messageList = allDiscussList
        var hasChange = false
        // A new message is skipped only if an existing one has the same non-negative id, so every
        // negative-id echo is appended; duplicates inside one batch are not checked against each
        // other.
        discuss.filterNot { new ->
                messageList.any {
                    it.message.id == new.message.id && it.message.id >= 0L
                }
            }
            .forEach {
                messageList.add(it)
                hasChange = true
            }

        if (hasChange) {
            //去头，获取尾部MESSAGE_MAX_NUM条数据
            val list = if (messageList.size > MESSAGE_MAX_NUM) {
                ArrayList(messageList.subList(messageList.size - MESSAGE_MAX_NUM, messageList.size))
            } else {
                messageList
            }
            // Marks the first message of each new minute. For ctimes 60000, 90000 and 125000, the
            // minutes are 1, 1 and 2, giving true, false and true. A message from an earlier
            // minute after a later one gets false.
            var minut = 0L
            list.forEach {
                var showTime = false
                val currMinut = it.message.ctime.div(1000 * 60)
                if (minut < currMinut) {
                    showTime = true
                    minut = currMinut
                }
                it.showTime = showTime
            }
            // Runs before allDiscussList is reassigned. The DisplayMessage objects are shared with
            // the teacher list, so their showTime reflects whichever list marked them last.
            setTeachersDatas(list)
            allDiscussList = list
        }
    }

    private fun setTeachersDatas(messageList: List<DisplayMessage>) {
        // Matches existing entries by uid and ctime rather than id, so local echoes with id -1 are
        // still kept once.
        Observable.fromIterable(messageList)
                .filter {
                    (!onlyTeacherDiscussList.any { item ->
                        item.message.uid == it.message.uid && item.message.ctime == it.message.ctime
                    }
                            && (it.message.role == ROLE_ASSISTANT || it.message.role == ROLE_TEACHER || it.message.uid == ClassroomApi.classroomBean.userId))
                }
                .toList()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The whole list is re-marked, not just the added items, because the minute
                    // boundaries depend on every entry before them.
                    onlyTeacherDiscussList.addAll(it)
                    var minut = 0L
                    onlyTeacherDiscussList.forEach {

                        var showTime = false
                        val currMinut = it.message.ctime.div(1000 * 60)
                        if (minut < currMinut) {
                            showTime = true
                            minut = currMinut
                        }
                        it.showTime = showTime
                    }

                    // The cap applies after the append; 230 entries are cut to the newest 200.
                    if (onlyTeacherDiscussList.size > TEACHERS_MAX_NUM) {
                        //取尾部TEACHERS_MAX_NUM条数据
                        onlyTeacherDiscussList = ArrayList(onlyTeacherDiscussList.subList(onlyTeacherDiscussList.size - TEACHERS_MAX_NUM, onlyTeacherDiscussList.size))
                    }
                    // In the full view, the allDiscussList setter already refreshes, so a rebuild
                    // is needed here only when the teacher-only view is showing.
                    if (view?.isJustShowTeacher() == true) {
                        updateDataList()
                    }
                }, {

                })
    }

    fun receiveDiscussList(list: List<DisplayMessage>) {
        Observable.fromIterable(list)
                .filter {
                    // During live, the user's own messages are dropped since sendMessage already
                    // echoed them; otherwise every message passes.
                    parentPresenter?.isLive() != true || it.message.uid != ClassroomApi.classroomBean?.userId
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    realSetOneDiscuss(it)
                }, {

                })
    }

    fun sendRecommendExpandViewClick() {
        // A missing view is treated as expanded, so the toggle collapses and caches the not-show
        // choice for this course.
        val recommendExpand = view?.isRecommendExpanded() ?: true
        view?.updateRecommendExpanded(!recommendExpand)
        if (recommendExpand) {
            cacheNotShowRecommendCourse()
        }
    }

    private fun getRecommendInfo() {
        // A non-empty filePath skips the fetch entirely and collapses the bar.
        if (!ClassroomApi.classroomBean.filePath.isNullOrEmpty()) {
            view?.updateRecommendExpanded(false)
            return
        }

        val courseId = ClassroomApi.classroomBean.getCourseId()
        // A null response yields an empty list, which also collapses the bar.
        model?.getRecommendInfo(courseId, { it ->
            recommendList = it?.recommends ?: emptyList()
            updateRecommendList()
            if (recommendList.isEmpty()) {
                view?.updateRecommendExpanded(false)
            }
        }, { errorcode, message ->
            //关闭推荐课程栏
            view?.updateRecommendExpanded(false)
            log("getRecommendInfoFail", "errorCode: $errorcode, errorMessage: $message")
        })
    }

    private fun updateRecommendList() {
        // While expanded, this copies recommendList into currentRecommendList and rebuilds the
        // data list.
        if (view?.isRecommendExpanded() == true) {
            updateRecommendExpandedStatus(true)
        }

        if (recommendList.isNotEmpty()) {
            view?.updateRecommend()
        } else {
            view?.hideRecommend()
        }
    }

    fun runOnUiThread(block: (() -> Unit)) {
        handler.post {
            block()
        }
    }

    fun onGagStatusChanged(gag: Boolean) {
        view?.updateGagStatus(gag)
    }

    fun onSendAbleStatusChanged(sendAble: Boolean) {
        view?.enableDiscussInput(sendAble)
    }

    fun onRoomInfoChanged(roomInfo: RoomInfo?) {
        isTeacherOnline = roomInfo?.teacherOnline ?: false
    }

    fun updateDataList() {
        // Order is fixed: recommended courses first, then the announcement filter item if present,
        // then the messages.
        val list = mutableListOf<Any>()
        list.addAll(currentRecommendList)
        if (parentPresenter?.announcementPresenter != null) {
            list.add(parentPresenter?.announcementPresenter!!.announcementFilterBean)
        }
        if (view?.isJustShowTeacher() == true) {
            list.addAll(onlyTeacherDiscussList)
        } else {
            list.addAll(allDiscussList)
        }
        // Runs on every rebuild, so each data change re-evaluates whether the panel is hidden.
        checkNetwork()
        view?.setClassRoomDatas(list)
        // When collapsed, the view repositions the recommendation bar after the new data is set.
        if (view?.isRecommendExpanded() == false) {
            view?.updateRecommendPosition()
            doLog(javaClass.name, "updateDataList isRecommendExpanded false")
        }
    }

    private fun updateCurrentRecommendList(list: List<Recommend>) {
        currentRecommendList = list
        updateDataList()
    }

    fun updateRecommendExpandedStatus(isExpanded: Boolean) {
        doLog(javaClass.name, "updateRecommendExpandedStatus:$isExpanded")
        if (isExpanded) {
            updateCurrentRecommendList(recommendList)
        } else {
            updateCurrentRecommendList(emptyList())
        }
    }

    private fun cacheNotShowRecommendCourse() {
        model?.cacheNotShowRecommendCourse(ClassroomApi.classroomBean.getCourseId())
    }

    fun onSeekStart() {
        runOnUiThread {
            // Runs on the handler thread. Assigning allDiscussList triggers a rebuild through its
            // setter before the teacher list is reset.
            allDiscussList = emptyList<DisplayMessage>().toMutableList()
            onlyTeacherDiscussList = mutableListOf()
        }
    }

    fun updateAnnouncementFilterBean(isJustShowTeacher: Boolean) {
        parentPresenter?.announcementPresenter?.updateAnnouncementFilterBean(isJustShowTeacher)
    }

    companion object {
        /**
         * Caps for the full message list and the teacher-only list.
         */
        const val MESSAGE_MAX_NUM = 400
        const val TEACHERS_MAX_NUM = 200

    }

    fun checkNetwork() {
        // Reacts only when the network is down during playback; in any other case the panel is
        // shown.
        if (NetUtils.isNetEnable(ClassroomApi.application).not() && parentPresenter?.isPlayback() ?: false) {
            //只在网络有问题 和 为回放场景下判断是否展示聊天内容
            noDiscussJob?.cancel()
            if (allDiscussList.isEmpty()) {
                //所有的聊天内容为空，则展示页面为空
                view?.hideDiscussPanel()
            } else {
                // After 5000 ms on the main dispatcher, the panel is shown again with a
                // network-error toast.
                noDiscussJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(1000 * 5)
                    view?.showDiscussPanel()
                    view?.showToast("当前网络异常，无法加载聊天内容！")
                }
            }
        } else {
            view?.showDiscussPanel()
        }
    }

    /**
     * Removes by id from both lists; if nothing matches, the view is still rebuilt.
     */
    fun delete(discussDelete: DownDiscussMessageDeletePacket) {
        allDiscussList.removeAll {
            it.message.id == discussDelete.msgId
        }
        onlyTeacherDiscussList.removeAll {
            it.message.id == discussDelete.msgId
        }
        updateDataList()
    }
}
