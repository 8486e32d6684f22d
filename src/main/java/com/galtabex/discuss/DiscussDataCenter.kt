/*
 * Runs a discussion feed. Incoming protocol packets pass through DataManager listeners, and the
 * results reach registered callbacks on the main thread as messages, mute state, online counts,
 * errors and changes in whether sending is allowed. The start method registers those listeners,
 * initialises DiscussDataLooper and picks a data source by live type. Live chat messages are
 * queued in the looper, which drives onReceive and onShouldLoadData back through this object. The
 * stop method shuts down sending, the source and the looper; release also clears callbacks and the
 * DataManager.
 */
package com.galtabex.discuss

import android.os.Handler
import android.os.Looper
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.bean.Message
import com.galtabex.discuss.common.log
import com.galtabex.discuss.datasource.DataManager
import com.galtabex.discuss.datasource.IDiscussDataSource
import com.galtabex.discuss.datasource.live.LiveDiscussDataSource
import com.galtabex.discuss.datasource.playback.PlaybackDiscussDataSource
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DiscussScopeType
import com.galtabex.live.discuss.packet.DownCloseNoticePacket
import com.galtabex.live.discuss.packet.DownDiscussBanPacket
import com.galtabex.live.discuss.packet.DownDiscussConnectPacket
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.discuss.packet.DownDiscussMessagePacket
import com.galtabex.live.discuss.packet.DownDiscussRecoverPacket
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.DownOnlineCountPacket
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UpExternalPacket
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.model.proto.message.OneDiscuss
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The getTimeline lambda serves both the getTimeline override and the live data source; being a
 * var, it can be swapped after construction.
 */
class DiscussDataCenter(
    private var liveType: LiveType,
    val useType: UseType,
    /**
     * 必须传
     */
    var getTimeline: () -> Long) : DiscussDataLooper.DiscussDataLooperCallback,
    IDiscussDataCenter {

    /**
     * The looper gets this object as its callback, so queued messages come back through onReceive
     * and load requests through onShouldLoadData.
     */
    private val discussDataLooper = DiscussDataLooper(liveType, this)
    private val dataManager = DataManager()
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the token from the latest connect packet; it stays empty until one arrives.
     */
    var token = ""

    init {
        start()
    }

    internal fun start() {
        initCallbacks()
        discussDataLooper.initLooper()

        // A later call from updateDataSource or a notLogin close notice reuses an existing source
        // and only restarts it.
        if (discussDataSource == null) {
            discussDataSource = when (liveType) {
                // Raw data from the live source is parsed by dataManager, which fires the
                // listeners registered in initCallbacks. The source's error callback ignores the
                // code and message and stops without notifying the server.
                LiveType.LIVE -> LiveDiscussDataSource(
                    getTimeline,
                    { dataManager.parseAndNotify(it) },
                    { onDisableSendMessage() },
                    { code, msg -> stop(false) },
                    useType
                )
                // Both playback types build the same source with only a parse callback; any other
                // live type leaves the source null, so later calls on it do nothing.
                LiveType.PLAY_BACK_ONLINE -> PlaybackDiscussDataSource() {
                    dataManager.parseAndNotify(it)
                }
                LiveType.PLAY_BACK_OFFLINE -> PlaybackDiscussDataSource() {
                    dataManager.parseAndNotify(it)
                }
                else -> null
            }
        } else {
            discussDataSource?.start()
        }
    }

    override fun receiveOldData(dataList: MutableList<OneDiscuss>) {
        // Old-format history is used only when playbackVersion is 0 and is dropped otherwise.
        if (DiscussManager.playbackVersion == 0) {
            convertOldData2Message(dataList)
        }
    }

    override fun sendExternal(upExternalPacket: UpExternalPacket) {

    }

    override fun updateDataSource() {
        start()
    }

    private fun convertOldData2Message(oneDiscussList: MutableList<OneDiscuss>) {
        val result = oneDiscussList.map {
            // Converted entries have msgId -1, empty rich text and timeline 0, and go straight to
            // onReceive, skipping the looper.
            Message(-1,
                it.username,
                it.text,
                "",
                it.uid,
                it.role,
                it.ctime, 0)
        }
        onReceive(result)
    }

    override fun startSeek() {
        // The source restarts before the looper begins its seek.
        discussDataSource?.start()
        discussDataLooper.startSeek()
    }

    override fun seekComplete() {
        discussDataLooper.seekComplete()
    }

    /**
     * Three mute flags are tracked apart, and the user is muted if any one is set. For example,
     * with room and user muted, lifting the user mute still reports muted because of the room
     * flag.
     */
    internal var isRoomGag = false
    internal var isClassGag = false
    internal var isUserGag = false
    internal val discussCallbacks: MutableList<IDiscussDataCenter.DiscussCallback> = ArrayList()
    internal var discussDataSource: IDiscussDataSource? = null

    fun initCallbacks() {
        // Stores the token here and on the live source, then tells callbacks that sending is now
        // possible.
        dataManager.setMsgListener(ProtocolType.downDiscussConnectPacket) { downDiscussConnectPacket: DownDiscussConnectPacket, _: Int ->
            val token = downDiscussConnectPacket.token
            this.token = token
            (discussDataSource as LiveDiscussDataSource).token = token
            log(TAG, "login success:$token")
            GlobalScope.launch(Dispatchers.Main) { discussCallbacks.forEach { it.onSendAbleStatusChanged(true) } }
        }

        dataManager.setMsgListener(ProtocolType.downDiscussMessagePacket) { downDiscussMessagePacket: DownDiscussMessagePacket, timeline: Int ->
            val messagesList = downDiscussMessagePacket.messagesList
            log(TAG, "接收到下行消息集合， classId = ${downDiscussMessagePacket.classId} 共 ${messagesList.size} 条")
            log(TAG, "接收到下行消息集合，消息内容：${messagesList.map { it.message }} timeline:$timeline", saveFile = false)
            // Each message carries the packet's timeline and enters the looper instead of going to
            // callbacks directly; the role enum becomes its number.
            discussDataLooper.addData(messagesList.map {
                Message(it.msgId,
                    it.userName,
                    it.message,
                    it.richText,
                    it.userId,
                    it.role.number,
                    it.sendTime, timeline)
            }.toList())
        }

        dataManager.setMsgListener(ProtocolType.downDiscussMessageDeletePacket) { downDelete: DownDiscussMessageDeletePacket, _: Int ->
            discussDataLooper.deleteMessage(downDelete)
        }

        dataManager.setMsgListener(ProtocolType.downDiscussBanPacket) { downDiscussBanPacket: DownDiscussBanPacket, _: Int ->
            log(TAG, "接收到禁言通知，$downDiscussBanPacket")
            // 禁言
            when (downDiscussBanPacket.scope) {
                // A scope value outside these three leaves every flag unchanged, but callbacks
                // still get the combined status.
                DiscussScopeType.roomScope -> isRoomGag = true
                DiscussScopeType.classScope -> isClassGag = true
                DiscussScopeType.userScope -> isUserGag = true
            }
            GlobalScope.launch(Dispatchers.Main) {
                discussCallbacks.forEach {
                    it.onGagStatusChanged(isRoomGag || isClassGag || isUserGag)
                }
            }
        }

        dataManager.setMsgListener(ProtocolType.downDiscussRecoverPacket) { downDiscussRecoverPacket: DownDiscussRecoverPacket, _: Int ->
            log(TAG, "解除禁言，$downDiscussRecoverPacket")
            // 解除禁言
            when (downDiscussRecoverPacket.scope) {
                DiscussScopeType.roomScope -> isRoomGag = false
                DiscussScopeType.classScope -> isClassGag = false
                DiscussScopeType.userScope -> isUserGag = false
            }
            GlobalScope.launch(Dispatchers.Main) {
                discussCallbacks.forEach {
                    it.onGagStatusChanged(isRoomGag || isClassGag || isUserGag)
                }
            }
        }

        // Only the first entry is read, and a count of zero or less is never reported. For
        // example, an entry with count 0 produces no callback.
        dataManager.setMsgListener(ProtocolType.downOnlineCountPacket) { onlineCountPacket: DownOnlineCountPacket, _: Int ->
            val messagesList = onlineCountPacket.messagesList
            if (messagesList.isNotEmpty()) {
                val onlineCount = onlineCountPacket.messagesList[0]
                val count = onlineCount.count.toInt()
                log(TAG, "接收到在线人数，$count")
                if (count > 0) {
                    GlobalScope.launch(Dispatchers.Main) {
                        discussCallbacks.forEach {
                            it.onReceiveOnlineCount(count)
                        }
                    }
                }
            }
        }

        dataManager.setMsgListener(ProtocolType.downCloseNoticePacket) { downCloseNoticePacket: DownCloseNoticePacket, _: Int ->
            log(TAG, "接收到连接关闭通知，code = ${downCloseNoticePacket.code}, message = ${downCloseNoticePacket.message}")
            // The connection is torn down before a notLogin retry; the retry runs start, which
            // registers the listeners again.
            stop(false)
            // 未登录时，自动尝试重新开始连接
            if (downCloseNoticePacket.code == CloseNoticeType.notLogin) {
                start()
            }
            // Callbacks get the error after any restart has begun, and sending is marked disabled
            // again on top of the call inside stop.
            GlobalScope.launch(Dispatchers.Main) {
                discussCallbacks.forEach {
                    it.onError(downCloseNoticePacket.code, downCloseNoticePacket.message)
                }
                onDisableSendMessage()
            }
        }

        // External packets reach callbacks on the thread that delivered them, with no switch to
        // the main thread.
        dataManager.setMsgListener(ProtocolType.downExternalPacket) { down: DownExternalPacket, _: Int ->
            discussCallbacks.forEach {
                it.onExternelMessage(down)
            }
        }
    }

    override fun addListener(callback: IDiscussDataCenter.DiscussCallback) {
        // The add is posted to the main dispatcher, so the callback joins the list only once that
        // coroutine runs.
        GlobalScope.launch(Dispatchers.Main) {
            discussCallbacks.add(callback)
        }
    }

    /**
     * D must match the packet type that DataManager produces for protocolType.
     */
    override fun <D> addMsgListener(protocolType: ProtocolType, callback: (D, Int) -> Unit) {
        dataManager.setMsgListener(protocolType, callback)
    }

    override fun onReceive(messageList: List<Message>) {
        // Empty batches produce no callback.
        if (messageList.isEmpty()) {
            return
        }
        // 需要在主线程回调
        GlobalScope.launch(Dispatchers.Main) {
            discussCallbacks.forEach {
                it.onReceiveMessages(messageList)
            }
        }
    }

    /**
     * Delegates to the constructor lambda of the same name.
     */
    override fun getTimeline() = getTimeline.invoke()

    override fun onShouldLoadData(timeLine: Long) {
        // The looper requests data from this timeline onward.
        discussDataSource?.loadData(timeLine)
    }

    override fun send(message: String) {
        (discussDataSource as LiveDiscussDataSource?)?.send(message)
    }

    /**
     * Callbacks and packet listeners stay in place, so start can resume the feed afterwards.
     */
    fun stop(sendToServer: Boolean) {
        onDisableSendMessage()
        discussDataSource?.stop(sendToServer)
        discussDataLooper.release()
    }

    override fun release(sendToServer: Boolean) {
        // Callbacks are cleared after the stop notifications, since both are queued on the main
        // dispatcher.
        stop(sendToServer)
        GlobalScope.launch(Dispatchers.Main) {
            discussCallbacks.clear()
        }
        dataManager.clear()
    }

    internal fun onDisableSendMessage() {
        GlobalScope.launch(Dispatchers.Main) {
            discussCallbacks.forEach {
                it.onSendAbleStatusChanged(false)
            }
        }
    }

    companion object {
        const val DISPATCH_MESSAGE_CODE_LOGIN_SUCCESS = 1
        private const val TAG = "DiscussDataCenter"
    }
}
