/*
 * Coordinates one classroom screen. It builds a ClassroomModel and the child presenters, receives
 * model and live-service events, and forwards them to the view and the matching child presenter.
 * Live, online-playback and playback flags come from the room's source type and drive the
 * classroom status, the network registration and the data center. The back-press path runs in a
 * fixed order: an optional no-network dialog, an optional exit dialog, an optional NPS survey, an
 * optional comment dialog, and only then the real back press. init() must run before any other
 * call, and onDestroy() clears model and view so that later callbacks do nothing.
 */
package com.galtabex.classroom.modules.main

import android.content.Context
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.NetworkUtil
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.log
import com.galtabex.classroom.common.loge
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.classroom.exitdialog.ExitDialogPresenter
import com.galtabex.classroom.model.ClassroomModel
import com.galtabex.classroom.model.ClassroomModelCallback
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.model.bean.ClassroomStatusBean
import com.galtabex.classroom.model.bean.NpsResponse
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.classroom.model.bean.STATUS_REJECT
import com.galtabex.classroom.modules.announcement.AnnouncementPresenter
import com.galtabex.classroom.modules.comment.CommentManager
import com.galtabex.classroom.modules.discuss.DiscussPresenter
import com.galtabex.classroom.modules.discuss.DisplayMessage
import com.galtabex.classroom.modules.player.ClassPlayerPresenter
import com.galtabex.classroom.modules.speak.AudioAndVideoSpeakPresenter
import com.galtabex.classroom.view.DeviceNoNetDialog
import com.galtabex.custom.classroom.plugin.view.PluginCustomWebViewPresenter
import com.galtabex.discuss.IDiscussDataCenter
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.EventManager
import com.galtabex.live.HotspotData
import com.galtabex.live.Klive
import com.galtabex.live.LiveReportEvent
import com.galtabex.live.RoomInfo
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.model.proto.message.DownAnnouncement
import com.galtabex.live.model.proto.message.DownDiscuss
import com.galtabex.live.model.proto.message.DownVideoEnd
import com.galtabex.live.model.proto.message.DownVideoStart
import com.zenletia.galtabex.ServerTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The view is nullable so that onDestroy can drop it. Each view call uses ?. so that it is skipped
 * once the view has been cleared.
 */
class ClassRoomPresenter(var view: ClassRoomView?) {
    companion object {
        private const val TAG = "ClassRoomPresenter"
    }

    private var isLive: Boolean = false
    private var isPlaybackOnline: Boolean = false
    private var isPlayback: Boolean = false
    private var isFirstTimeShowNps = true
    private var isStop = false
    var model: ClassroomModel? = null
    var announcementPresenter: AnnouncementPresenter? = null
    var audioAndVideoSpeakPresenter: AudioAndVideoSpeakPresenter? = null
    var classPlayerPresenter: ClassPlayerPresenter? = null
    var discussPresenter: DiscussPresenter? = null
    var pluginCustomWebViewPresenter: PluginCustomWebViewPresenter? = null
    /**
     * The cast happens on first use. That first use must come before onDestroy clears view,
     * because a null view cannot be cast to AppCompatActivity.
     */
    private val mExitDialogPresenter by lazy { ExitDialogPresenter(view as AppCompatActivity) }

    /**
     * This is null before init() and after onDestroy, because the model is null then.
     */
    val playbackInfo: PlaybackInfo? get() = model?.playbackInfo

    fun isLive() = isLive
    /**
     * Only a true value refreshes the view. Setting it to false just clears the flag, so the view
     * keeps its last shown status.
     */
    internal fun setLive(value: Boolean) {
        isLive = value
        if (value) {
            view?.showLiveStatus()
        }
    }

    fun isPlaybackOnline() = isPlaybackOnline
    internal fun setPlaybackOnline(value: Boolean) {
        isPlaybackOnline = value
        if (value) {
            view?.showPlaybackOnlineStatus()
        }
    }

    fun isPlayback() = isPlayback
    internal fun setPlayback(value: Boolean) {
        isPlayback = value
        if (value) {
            view?.showPlaybackStatus()
        }
    }

    internal fun isLiveOver() = model?.isLiveOver() ?: false
    /**
     * The data center is not started at all when the view or its timeline is null.
     */
    internal fun initDataCenter() {
        model?.initDataCenter(view?.getTimeline ?: return)
    }

    internal fun releaseDataCenter(sendToServer: Boolean) {
        model?.releaseDataCenter(sendToServer)
    }

    /**
     * The model receives classroomModelCallback, so every model event goes through this presenter.
     * The child presenters are built next, and each one needs its view part to be non-null. A
     * recorded-video list or a local file path marks the room as playback before any room info
     * arrives.
     */
    fun init() {
        model = ClassroomModel(ClassroomApi.classroomService, classroomModelCallback)
        initChildPresenter()
        if (ClassroomApi.classroomBean.videoRecordInfo.isNotEmpty() || ClassroomApi.classroomBean.filePath.isNotNullAndNotEmpty()){
            setPlayback(true)
        }
    }

    /**
     * The block is dispatched to the main thread and does not run inline, even when the caller is
     * already on the main thread.
     */
    fun runOnUiThread(block: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            block()
        }
    }

    /**
     * The Handler binds to the looper of the thread that builds the presenter. The NPS timeout and
     * the message deletes are posted through it.
     */
    val handler = Handler()
    var classroomStatusBean: ClassroomStatusBean = ClassroomStatusBean()

    /**
     * The flag is read once, at the start, and passed on as 1 or 0 to the exit dialog.
     */
    fun backPressed() {
        val showDialog: Boolean = isLive
        // classTime is computed from the model's start and over times. The current time is used
        // when classOverTime is Long.MAX_VALUE.
        val classTime: Long = if (model?.classOverTime == Long.MAX_VALUE) {
            System.currentTimeMillis()
        } else {
            model?.classOverTime ?: 0
        } - (model?.startTime ?: 0)
        // liveThreshold: [0] minimum play time, [1] play time for the no-net dialog, [2] interval between no-net dialogs
        model?.let {model ->
            val activity: AppCompatActivity = view as AppCompatActivity
            // This holds when more time than the third threshold has passed since the no-network
            // dialog was last recorded.
            val weekOneExit = ServerTime.get() - model.getLastTimeExitNoNetDialogTimestamp() >
                    ClassroomApi.classroomService.getLiveThreshold()[2]
            // All three conditions must hold. The dialog then replaces the whole exit flow: the
            // timestamp is saved, the method returns, and closing the dialog finishes the activity
            // without an NPS or comment step.
            if (!NetworkUtil.isNetEnable(activity) && classTime >= ClassroomApi.classroomService.getLiveThreshold()[1]
                    && weekOneExit) {
                DeviceNoNetDialog(activity) {
                    activity.finish()
                }.show()
                model.saveLastTimeExitNoNetDialogTimestamp()
                return
            }
        }

        // When the play time is too short, the flow later behaves as if a dialog had been shown,
        // so the comment dialog is skipped.
        val isPlayNotEnough = classTime < ClassroomApi.classroomService.getLiveThreshold()[0]
        // Only a value of exactly 1 shows the exit dialog. Its callback reports whether the dialog
        // appeared, and that result is combined with isPlayNotEnough.
        if(ClassroomApi.classroomBean.lessonRecordPop != null && ClassroomApi.classroomBean.lessonRecordPop == 1){
            mExitDialogPresenter.showExitDialog(classTime, if (showDialog) 1 else 0) { isDialogShowed -> requestNps(isDialogShowed || isPlayNotEnough) }
        }else{
            requestNps(isPlayNotEnough)
        }
    }

    /**
     * isDialogShowed is passed through to onRequestNps and decides whether the comment step is
     * skipped.
     */
    private fun requestNps(isDialogShowed: Boolean) {
        // The loading dialog stays up until onRequestNps, onAnswerNps or the timeout dismisses it.
        showLoadingDialog()
        if (ClassroomApi.classroomBean.hasNps != null && ClassroomApi.classroomBean.hasNps == 1) {
            // Success and failure both go to onRequestNps. A failure counts as having no survey,
            // so the exit flow still continues.
            model?.getNPS(ClassroomApi.classroomBean.getCourseId(), ClassroomApi.classroomBean.lessonId ?: "",
                    { nps -> onRequestNps(nps, isDialogShowed) },
                    { errorcode, message ->
                        onRequestNps(null, isDialogShowed)
                        loge(TAG, "errorcode = $errorcode, message = $message")
                    })
            // If no answer arrives within 3000 ms, finishNpsRunnable closes the classroom.
            // onRequestNps cancels this timeout.
            handler.postDelayed(finishNpsRunnable, 3000)
        } else {
            // When no NPS is configured, the flow goes straight to the comment step.
            onRequestNps(null, isDialogShowed)
        }

    }

    val classroomModelCallback: ClassroomModelCallback =
        object : ClassroomModelCallback {
            // notifyLiveType runs first, so the mode flags and the classroom status are current
            // before the view and the child presenters see the new room info.
            override fun onRoomInfoChanged(roomInfo: RoomInfo?) {
                notifyLiveType(roomInfo)
                view?.updateRoomInfo(roomInfo)
                discussPresenter?.onRoomInfoChanged(roomInfo)
                pluginCustomWebViewPresenter?.onRoomInfoChanged(roomInfo)
                notifyShouldRegisterNetwork()
            }

            // Each source type maps to a mode. ONLINE sets live. CHIP sets online playback and
            // playback. LOCAL or LOCAL_NEW sets playback only. A null source clears all three
            // flags and ends as PLAY_BACK_OFFLINE.
            private fun notifyLiveType(roomInfo: RoomInfo?) {
                val sourceType = roomInfo?.sourceType
                setLive(sourceType == SourceType.ONLINE)
                setPlaybackOnline(sourceType == SourceType.CHIP)
                setPlayback(sourceType == SourceType.CHIP || sourceType == SourceType.LOCAL || sourceType == SourceType.LOCAL_NEW)
                // This runs after the three setters because its default arguments read the flags
                // that were just set.
                updateClassroomStatus()
                ClassroomApi.classroomBean.liveType = when{
                    isLive -> LiveType.LIVE
                    isPlaybackOnline -> LiveType.PLAY_BACK_ONLINE
                    else -> LiveType.PLAY_BACK_OFFLINE
                }
                // In any non-live mode, the player's current background-play status is applied
                // again.
                if (ClassroomApi.classroomBean.liveType != LiveType.LIVE){
                    classPlayerPresenter?.setBackgroundPlay(classPlayerPresenter?.getBackgroundStatus() ?: false)
                }

                // A finished live room releases its data center without notifying the server. Any
                // other room creates one.
                if (isLiveOver()) {
                    releaseDataCenter(false)
                } else {
                    initDataCenter()
                }
            }

            private fun notifyShouldRegisterNetwork() {
                // Registration is needed only for streamed content that the user has not allowed
                // without Wi-Fi. For example, with an empty filePath and no permission, it passes
                // true. A local file passes false.
                view?.updateNetworkRegister(ClassroomApi.classroomBean.filePath.isNullOrEmpty() && !isPlayableWithoutWifi())
            }

            override fun onOutlineChanged(outline: List<OutlineBean>) {
                classPlayerPresenter?.onOutlineChanged(outline)
            }

            override fun onPPTIndexChanged(index: Int, totalCount: Int) {
                classPlayerPresenter?.onPPTIndexChanged(index, totalCount)
            }

            override fun onAvatarVisibleChanged(visible: Boolean) {
                classPlayerPresenter?.onAvatarVisibleChanged(visible)
            }

            override fun onAnnouncementChanged(announcementBean: AnnouncementBean) {
                // This is moved to the main thread. Most other callbacks here call their presenter
                // on the thread that delivers the event.
                runOnUiThread {
                    announcementPresenter?.onAnnouncementChanged(announcementBean)
                }
            }

            // The listeners are attached to each data center the model reports, so every new data
            // center is wired the same way.
            override fun onDataCenterChanged(dataCenter: IDiscussDataCenter) {
                dataCenter.addListener(object : IDiscussDataCenter.DiscussCallback {
                    override fun onSendAbleStatusChanged(sendAble: Boolean) {
                        runOnUiThread {
                            discussPresenter?.onSendAbleStatusChanged(sendAble)
                        }
                    }

                    override fun onReceiveOnlineCount(onlineCount: Int) {
                        view?.updateOnlineCount(onlineCount)
                    }

                    override fun onReceiveMessages(messageList: List<Message>) {
                        // Every incoming message is wrapped with false as the first DisplayMessage
                        // argument.
                        discussPresenter?.receiveDiscussList(messageList.map {
                            DisplayMessage(false, it)
                        })
                    }

                    override fun onGagStatusChanged(isGag: Boolean) {
                        discussPresenter?.onGagStatusChanged(isGag)
                    }

                    override fun onError(errorCode: CloseNoticeType, message: String) {
                    }

                    override fun onExternelMessage(externalPacket: DownExternalPacket) {
                    }
                })
                // Delete packets reach the discussion list through the main-looper handler, not on
                // the delivering thread.
                dataCenter.addMsgListener(ProtocolType.downDiscussMessageDeletePacket,
                        { discussDelete: DownDiscussMessageDeletePacket, _: Int ->
                            handler.post {
                                discussPresenter?.delete(discussDelete)
                            }
                        })
            }
        }

    /**
     * This is the timeout path. It closes the classroom directly and skips the exit dialog and the
     * comment steps.
     */
    private val finishNpsRunnable = Runnable {
        loge(TAG, "nps 请求超时，主动退出")
        dismissLoadingDialog()
        view?.finishClassroom()
    }

    /**
     * Each !! throws if the view lacks that part. The web-view presenter also receives the view as
     * a Context and routes its log output through log().
     */
    private fun initChildPresenter() {
        announcementPresenter = AnnouncementPresenter(view?.announcementView!!, this)
        audioAndVideoSpeakPresenter = AudioAndVideoSpeakPresenter(view?.audioAndVideoSpeakView!!, this)
        classPlayerPresenter = ClassPlayerPresenter(view?.classPlayerView!!, this)
        discussPresenter = DiscussPresenter(view?.discussView!!, this)
        pluginCustomWebViewPresenter = PluginCustomWebViewPresenter(view?.customWebView!!
                ,ClassroomApi.classroomEnvironmentType
                , view as Context,{ tag, msg -> log(tag, msg)})
    }

    fun onStart() {
        ClassroomApi.classroomService.onStart()
    }

    fun onResume() {
        // isStop controls exitActivity. While the screen is stopped, a finished exit flow does not
        // trigger the back press.
        isStop = false
        ClassroomApi.classroomService.onResume()
    }

    fun onPause() {
        ClassroomApi.classroomService.onPause()
        model?.saveAlreadyReadAnnouncement()
    }

    fun onStop() {
        isStop = true
        ClassroomApi.classroomService.onStop()
    }

    /**
     * checkPlaybackOut runs while the model and the player still exist. After that, the model is
     * released and set to null, so any later event-manager or reporter callback does nothing.
     */
    fun onDestroy() {
        classPlayerPresenter?.checkPlaybackOut()
        model?.release()
        model = null
        releaseChildPresenter()
        ClassroomApi.classroomService.onDestroy()
        view = null
    }

    /**
     * Only four of the presenters have release() called. The web-view presenter is only set to
     * null.
     */
    private fun releaseChildPresenter() {
        announcementPresenter?.run { release() }
        audioAndVideoSpeakPresenter?.run { release() }
        discussPresenter?.run { release() }
        classPlayerPresenter?.run { release() }
        announcementPresenter = null
        audioAndVideoSpeakPresenter = null
        classPlayerPresenter = null
        discussPresenter = null
        pluginCustomWebViewPresenter = null
    }

    fun onBackPressed(): Boolean = ClassroomApi.classroomService.onBackPressed()


    /**
     * The pending timeout is removed before anything else, so it cannot close the classroom after
     * this result arrives.
     */
    private fun onRequestNps(npsResponse: NpsResponse?, isDialogShowed: Boolean) {
        loge(TAG, "nps 请求完毕")
        handler.removeCallbacks(finishNpsRunnable)
        dismissLoadingDialog()
        // A survey with a URL stops the exit flow here. The NPS dialog then takes over through
        // sendNpsDialogClick. Only the first time is passed as true.
        if (npsResponse != null && npsResponse.url.isNotNullAndNotEmpty()) {
            view?.showNpsDialog(npsResponse, isFirstTimeShowNps)
            isFirstTimeShowNps = false
            return
        }
        onRequestComment(isDialogShowed)
    }

    /**
     * When a dialog has already been shown, or the play time was too short, the flow exits without
     * asking for a comment.
     */
    private fun onRequestComment(isDialogShowed: Boolean) {
        if (isDialogShowed) {
            exitActivity()
            return
        }
        with(ClassroomApi.classroomBean) {
            // The comment dialog appears only when no comment is stored and showExit is exactly 1.
            // Both of its outcomes exit.
            if (!comment.isNotNullAndNotEmpty() && (showExit != null && showExit == 1)) {
                if (showExit != null) {
                    CommentManager.showCommentDialog(false, { exitActivity() }, { exitActivity() })
                } else {
                    exitActivity()
                }
                return
            }
            exitActivity()
        }
    }

    private fun exitActivity() {
        if (!isStop) {
            view?.superOnBackPressed()
        }
    }

    /**
     * Only a reject shows a loading dialog, because only a reject finishes the classroom once the
     * answer has been sent.
     */
    fun sendNpsDialogClick(status: Int) {
        if (status == STATUS_REJECT) {
            showLoadingDialog()
        }
        answerNps(status)
    }

    private fun answerNps(status: Int) {
        // Success and failure are handled the same way, so a failed send still closes the dialog
        // and, on reject, the classroom.
        model?.answerNps(ClassroomApi.classroomBean.getCourseId(), ClassroomApi.classroomBean.lessonId ?: "", status,
                { _ -> onAnswerNps(status) },
                { errorcode, message ->
                    onAnswerNps(status)
                    loge(TAG, "errorcode = $errorcode, message = $message")
                })
    }

    private fun onAnswerNps(status: Int) {
        dismissLoadingDialog()
        if (status == STATUS_REJECT) {
            view?.finishClassroom()
        }
    }

    fun setIsUserOpenAvatar(isChecked: Boolean) {
        model?.setIsUserOpenAvatar(isChecked)
    }

    fun checkAvatarStatus() {
        model?.checkAvatarStatus()
    }

    /**
     * This has no effect while the class is live. Otherwise it stores the permission and tells the
     * view to stop network registration, which matches what notifyShouldRegisterNetwork would
     * compute next time.
     */
    fun proceedPlayWithoutWifi() {
        if (!isLive) {
            setIsPlayableWithoutWifi(true)
            view?.updateNetworkRegister(false)
        }
    }

    private fun setIsPlayableWithoutWifi(playable: Boolean) {
        model?.setIsPlayableWithoutWifi(playable)
    }

    fun isPlayableWithoutWifi(): Boolean {
        return model?.isPlayableWithoutWifi() ?: false
    }

    /**
     * Each argument defaults to the current value, so a caller changes only what it names. For
     * example, updateClassroomStatus(isTeacherOnline = true) keeps the flags and the audience
     * count.
     */
    fun updateClassroomStatus(isLive : Boolean = this.isLive,
                              isPlayback : Boolean = this.isPlayback,
                              isTeacherOnline : Boolean = discussPresenter?.isTeacherOnline ?: false,
                              onlineAudience:Int =  classroomStatusBean.onlineAudience){
        // The bean is replaced as a whole, not changed in place, and the player controller then
        // redraws from it.
        classroomStatusBean = ClassroomStatusBean(isLive, isPlayback, isTeacherOnline, onlineAudience)
        classPlayerPresenter?.updatePlayerController()
    }

    fun onSeekStart() {
        audioAndVideoSpeakPresenter?.onSeekStart()
        discussPresenter?.onSeekStart()
    }

    fun updateDataList() {
        discussPresenter?.updateDataList()
    }

    /**
     * Each read of this property builds a new EventManager. Every instance forwards to whatever
     * model exists at the moment of the call.
     */
    val eventManager: EventManager
        get() = object : EventManager {
            override fun pptIndexChangeCallback(index: Int, totalCount: Int) {
                model?.onPPTIndexChanged(index, totalCount)
            }

            override fun discussCallback(discuss: DownDiscuss) {
                model?.onReceiveNewDiscuss(discuss.discussList)
            }

            override fun playbackInfoCallback(playbackInfo: PlaybackInfo) {
                model?.onPlaybackInfoChanged(playbackInfo)
            }

            override fun announcementChangeCallback(annoucement: DownAnnouncement) {
                model?.onAnnouncementChanged(annoucement)
            }

            // Besides telling the model, the end of the live session hides all custom web content.
            // A service disconnect does the same.
            override fun liveOverCallback() {
                model?.onKliveOver()
                view?.customWebView?.hideAll()
            }

            override fun downHotspotCallback(spotList: List<HotspotData>) {
                model?.onReceiveOutLineData(spotList)
            }

            override fun onlineAudienceChangeCallback(op: Int) {

            }

            override fun selfDiscussGagCallback(isGag: Boolean) {

            }

            override fun serviceDisconnectCallback() {
                view?.customWebView?.hideAll()
            }

            override fun downVideoEnd(downVideoEnd: DownVideoEnd){
                model?.downVideoEnd(downVideoEnd)
            }

            override fun downVideoStart(downVideoStart: DownVideoStart){
                model?.downVideoStart(downVideoStart)
            }
        }

    /**
     * The listener is registered on the shared Klive instance. Its calls log, then forward to the
     * current model.
     */
    fun initReporter() {
        Klive.klive.setReportEvent(object : LiveReportEvent {
            override fun liveIn() {
                log(TAG, "liveIn")
                model?.liveIn()
            }

            override fun liveOut() {
                log(TAG, "liveOut")
                model?.liveOut()
            }

            override fun selectLiveNode(node: String, originNode: String) {
                model?.selectLiveNode(node, originNode)
            }
        })
    }
}
