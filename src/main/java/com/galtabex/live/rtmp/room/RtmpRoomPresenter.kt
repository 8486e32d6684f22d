/*
 * Presents an RTMP live room. It fetches the stream info, sets the play URL and live state on the
 * view, and polls again every five seconds while the room is not live yet or the request fails. It
 * also forwards discussion-channel events from one callback object to the view, and that object
 * keeps the announcement and card state read back here. Call init first. release stops polling,
 * cancels every launched coroutine and releases the model.
 */
package com.galtabex.live.rtmp.room

import android.content.Context

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.ClassroomEnvironmentType
import com.galtabex.custom.classroom.plugin.view.PluginCustomWebViewPresenter
import com.galtabex.discuss.common.bean.Message
import com.galtabex.discuss.common.log
import com.galtabex.live.ExternalMessage
import com.galtabex.live.RoomInfo
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.rtmp.room.bean.AnnouncementData
import com.galtabex.live.rtmp.room.bean.AnnouncementList
import com.galtabex.live.rtmp.room.bean.Good
import com.galtabex.live.rtmp.room.bean.RtmpInfo
import com.galtabex.live.utils.doLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class RtmpRoomPresenter(
    val rtmpRoomView: RtmpRoomView
) : CoroutineScope {
    val TAG = "RtmpRoomPresenter"
    /**
     * The Job ties every launch in this class to the presenter, so cancel() in release stops them
     * all, including a poll waiting in delay.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    val rtmpRoomModel: IRtmpRoomModel = RtmpRoomModel()

    var pluginCustomWebViewPresenter: PluginCustomWebViewPresenter? = null

    var isGag = false //禁言状态
    /**
     * Set only by release. startRetry checks it before scheduling a poll and again after the
     * delay.
     */
    var isRelease = false

    private val discussCallback: DiscussMessageCallback =
        object : DiscussMessageCallback() {

            override fun onGagStatusChanged(isGag: Boolean) {
                this@RtmpRoomPresenter.isGag = isGag
            }

            // launch runs the view call on this scope's Dispatchers.Main, and after release
            // cancels the scope such updates no longer run.
            override fun onLiveOver() {
                launch { rtmpRoomView.setLiveState(RtmpLiveState.LiveState.LIVE_OVER.num) }
            }

            override fun onReceiveMessages(messageList: List<Message>) {
                // This call and the ones in onError and onCustomWebViewMessage reach the view
                // directly on the caller's thread, without launch.
                rtmpRoomView.setDiscussData(messageList)
            }

            override fun onCourseListRefresh() {
                launch {
                    if (rtmpRoomView.isCourseListShowing()) {
                        rtmpRoomView.refreshCourseList()
                    }
                }
            }

            override fun onError(errorCode: CloseNoticeType, message: String) {
                doLog(javaClass.name, "discussCallback error:$errorCode $message")
                // Only a repetitionLogin close shows the ticketed view; every other error code is
                // only logged.
                if (errorCode == CloseNoticeType.repetitionLogin) {
                    rtmpRoomView.showTicketed()
                }
            }

            override fun onCardMessage(good: Good) {
                launch { rtmpRoomView.showCard(good) }
            }

            override fun onCardDismiss() {
                launch { rtmpRoomView.closeCard() }
            }

            override fun onAnnouncementMessage(announcementData: AnnouncementData?) {
                launch { rtmpRoomView.showAnnouncement(announcementData) }
            }

            override fun onDelete(delete: DownDiscussMessageDeletePacket) {
                launch { rtmpRoomView.deleteDiscuss(delete) }
            }

            override fun onReceiveOnlineCount(count: Int) {
            }

            override fun onCustomWebViewMessage(external: External) {
                doLog(javaClass.name, "onCustomWebViewMessage:$external")
                rtmpRoomView.onExternal(external)
            }

            override fun onSendAbleStatusChanged(sendAble: Boolean) {}
        }

    /**
     * Both this and currCardIndex read state kept inside discussCallback, not in the presenter.
     */
    val announcementList: AnnouncementList? get() {
        return discussCallback.announcementList
    }

    val cardListPrefix: String get() {
        // The when is an expression, so it must cover every ClassroomEnvironmentType; a new
        // environment needs a branch here.
        return when (ClassroomApi.classroomEnvironmentType) {
            ClassroomEnvironmentType.RELEASE -> "https://live.prod.example"
            ClassroomEnvironmentType.QA -> "https://live.qatest.example"
            ClassroomEnvironmentType.RD -> "https://test-live.rdtest.example"
        }
    }

    val currCardIndex: Int get() {
        return discussCallback.currCardIndex
    }

    fun getDiscussCallback() = discussCallback

    fun init(context: Context, initInfo: InitInfo) {
        // The view must already hold its custom web view, or the !! throws NullPointerException.
        val presenter = PluginCustomWebViewPresenter(
            rtmpRoomView.getCustomWebView()!!,
            initInfo.envType,
            context,
            { tag, text -> log(tag, text) }
        )
        pluginCustomWebViewPresenter = presenter
        presenter.onRoomInfoChanged(RoomInfo(SourceType.ONLINE, true, false, emptyList()))
        val listener = object : SuperRetrofit.RequestListener<RtmpInfo> {

            override fun onSuccess(data: RtmpInfo?) {
                log(TAG, "getRtmpInfo:$data")
                // A null body shows state 0 but schedules no retry. For example, liveState 0 sets
                // the state and polls again in 5 s, while liveState 1 with a pullLink sets the
                // play URL and stops polling.
                rtmpRoomView.setLiveState(data?.liveState ?: 0)
                data?.pullLink?.takeIf { it.isNotEmpty() }?.let {
                    rtmpRoomView.setPlayUrl(it)
                }
                // State 0: not live yet, poll again
                data?.takeIf { it.liveState == 0 }?.let {
                    // Passing this listener back means the repeated request reports to the same
                    // handlers, which forms the polling loop.
                    startRetry(initInfo, this)
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                log(TAG, "getRtmpInfo onFail:$errorcode $message")
                // Every failure is retried after five seconds, with no limit, until release.
                startRetry(initInfo,this)
            }
        }
        // The result arrives through the listener, so the class name, discussion setup and
        // learn-count hook are started without waiting for it.
        rtmpRoomModel.getRtmpInfo(initInfo,listener)
        rtmpRoomView.setClassName(initInfo.className)
        rtmpRoomModel.initDiscuss(context, initInfo, discussCallback)
        rtmpRoomModel.learnCountCallback { packet -> rtmpRoomView.setLearnCount(packet.learnCount) }
    }

    private fun startRetry(initInfo: InitInfo, listener: SuperRetrofit.RequestListener<RtmpInfo>) {
        doLog(javaClass.name, "startRetry")
        // The first check keeps release from scheduling new polls, and the second drops a request
        // whose delay ended after release.
        if(!isRelease)launch {
            delay(5000L)
            if(!isRelease)
            rtmpRoomModel.getRtmpInfo(initInfo,listener)
        }
    }

    fun sendExternal(message: ExternalMessage) {
        rtmpRoomModel.sendExternal(message)
    }

    fun release() {
        // The flag is set before the scope is cancelled, so a late network callback cannot start a
        // new poll.
        isRelease = true
        pluginCustomWebViewPresenter = null
        cancel()
        rtmpRoomModel.release()
    }

    /**
     * The text goes straight to the model; isGag is not checked on this path.
     */
    fun sendDiscuss(text: String) {
        rtmpRoomModel.sendMessage(text)
    }

}
