/*
 * Connects a live room to the discussion service and relays its events to a
 * DiscussMessageCallback, and also fetches stream info over HTTP. initDiscuss must run first,
 * because it sets up the SDK, logs in with the room identity and creates the data center that the
 * send and listener methods use. Incoming chat batches are merged off the main thread into a
 * shared list, guarded by this object's monitor, and a full copy is handed to the main thread.
 * release tears down the data center and cancels the coroutine scope.
 */
package com.galtabex.live.rtmp.room

import android.app.Application
import android.content.Context
import com.galtabex.discuss.DiscussDataCenter
import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.DiscussService
import com.galtabex.discuss.IDiscussDataCenter
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.ExternalMessage
import com.galtabex.live.discuss.packet.CloseNoticeType
import com.galtabex.live.discuss.packet.DownCloseNoticePacket
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.DownLearnCountPacket
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UpExternalPacket
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.model.proto.message.ExternalType
import com.galtabex.live.rtmp.room.bean.RtmpInfo
import com.galtabex.live.rtmp.room.bean.createRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RtmpRoomModel : IRtmpRoomModel, CoroutineScope {
    /**
     * Set only by initDiscuss; every other method but release throws UninitializedPropertyAccessException if
     * called before it.
     */
    lateinit var dataCenter: DiscussDataCenter
    /**
     * Default dispatcher plus a Job owned by this model, so the cancel() in release stops any
     * message merge that has not yet been delivered.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + Job()

    override fun initDiscuss(context: Context, initInfo: InitInfo, discussCallback: DiscussMessageCallback) {
        DiscussManager.initSDK(context.applicationContext as Application, initInfo.envType, object : DiscussService {
            override fun tracker(event: String, category: String, isUpload: Boolean, extras: Map<String, String>) {

            }
        })

        // Passes the user, room and class identity plus the timestamp and signature from initInfo;
        // the two trailing arguments are null.
        DiscussManager.init(
            userId = initInfo.userId,
            userName = initInfo.userName,
            roomId = initInfo.roomId,
            classId = initInfo.classId,
            className = initInfo.className,
            ts = initInfo.sign.ts,
            sign = initInfo.sign.sign,
            null,
            null
        )

        dataCenter = DiscussDataCenter(LiveType.LIVE, UseType.rtmp) {
            //直播时传0L
            0L

        }
        dataCenter.addListener(object : IDiscussDataCenter.DiscussCallback {
            override fun onError(errorCode: CloseNoticeType, message: String) {
                discussCallback.onError(errorCode, message)
            }

            override fun onExternelMessage(externalPacket: DownExternalPacket) {
                discussCallback.onExternelMessage(externalPacket)
            }

            override fun onGagStatusChanged(isGag: Boolean) {
                discussCallback.onGagStatusChanged(isGag)
            }

            override fun onReceiveMessages(messageList: List<Message>) {
                // Each batch is merged in its own coroutine on the Default pool, so several merges
                // can run at the same time.
                launch {
                    // The lock keeps filter, append and trim as one step; without it, overlapping
                    // batches could both pass the duplicate check or interleave with the trim.
                    val snapshot = synchronized(this@RtmpRoomModel) {
                        // Duplicates are found by id against messages already held, so a message
                        // re-sent in a later batch is dropped.
                        val newMessages = messageList.filter {
                            currDiscussMessages.none { message -> message.id == it.id }
                        }
                        (currDiscussMessages as MutableList<Message>).addAll(newMessages)
                        // Keeps the last 200 entries: 190 held plus 20 new gives 210, and the 10
                        // oldest are dropped.
                        if (currDiscussMessages.size > 200) {
                            currDiscussMessages = ArrayList(
                                currDiscussMessages.subList(currDiscussMessages.size - 200, currDiscussMessages.size)
                            )
                        }
                        // The copy is taken inside the lock, so the main-thread consumer never
                        // sees later merges changing the list it holds.
                        ArrayList(currDiscussMessages)
                    }
                    withContext(Dispatchers.Main) {
                        // A copy of the whole accumulated list is passed, not just this batch.
                        discussCallback.onReceiveMessages(snapshot)
                    }
                }
            }

            override fun onReceiveOnlineCount(count: Int) {
                discussCallback.onReceiveOnlineCount(count)
            }

            override fun onSendAbleStatusChanged(sendAble: Boolean) {
                discussCallback.onSendAbleStatusChanged(sendAble)
            }

        })
        dataCenter.addMsgListener(ProtocolType.downDiscussMessageDeletePacket) { delete: DownDiscussMessageDeletePacket, _: Int ->
            discussCallback.onDelete(delete)
        }
        // The timeline argument is ignored here.
        dataCenter.addMsgListener(ProtocolType.downCloseNoticePacket) { downCloseNoticePacket: DownCloseNoticePacket, timeline: Int ->
            downCloseNoticePacket.code?.also {
                // A null code and every value other than downClass are ignored; only downClass
                // ends the live session.
                when (it) {
                    CloseNoticeType.downClass -> {
                        //下课
                        discussCallback.onLiveOver()
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }
    }

    /**
     * Requires initDiscuss first; the packet carries the token currently held by the data center.
     */
    override fun sendExternal(message: ExternalMessage) {
        dataCenter.sendExternal(
            UpExternalPacket.newBuilder()
                .addAllTargetRole(message.targetRole)
                .setType(
                    ExternalType.newBuilder().setType(0)
            )
                .setToken(dataCenter.token)
                .setExternal(message.message)
                .build()
        )
    }

    override fun sendMessage(text: String) {
        dataCenter.send(text)
    }

    override fun learnCountCallback(callback: (DownLearnCountPacket) -> Unit) {
        // Forwards only the packet and drops the timeline.
        dataCenter.addMsgListener(ProtocolType.downLearnCountPacket) { data: DownLearnCountPacket, timeline: Int ->
            callback.invoke(data)
        }
    }

    /**
     * Uses only SuperRetrofit, so it does not depend on initDiscuss; the result arrives through
     * requestListener.
     */
    override fun getRtmpInfo(initInfo: InitInfo, requestListener: SuperRetrofit.RequestListener<RtmpInfo>) {
        SuperRetrofit.sendRequestCall(
            createRequest().getRtmpInfo(
                classId = initInfo.roomId,
                userId = initInfo.userId,
                role = 2,
                ts = initInfo.sign.ts,
                sign = initInfo.sign.sign
            ), requestListener
        )
    }

    /**
     * Holds at most 200 messages after each merge and is replaced by a trimmed copy when it grows
     * past that.
     */
    var currDiscussMessages: List<Message> = ArrayList()

    override fun release() {
        // The isInitialized check lets release be called even when initDiscuss never ran.
        if (::dataCenter.isInitialized) dataCenter.release(true)
        cancel()
    }
}
