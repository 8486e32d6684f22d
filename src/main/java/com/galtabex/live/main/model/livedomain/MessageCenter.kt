/*
 * Routes incoming live and playback messages to a player, to protocol listeners and to the active
 * playback handler, and sends outgoing messages through a data source. Actions come from the data
 * source, either through its live callback set up in init or through the socket callback given in
 * connect, and all pass through receiveAction. There, audio blocks go straight to the player,
 * protocol ids listed for playback interception are queued into the current PlayBackable, and
 * everything else is fanned out by notifyPblistener to listeners kept per protocol id and message
 * version. startPlayBack switches routing from the live handler to the playback object, and
 * release tears every component down and cancels the coroutine scope.
 */
package com.galtabex.live.main.model.livedomain

import android.text.TextUtils
import com.google.protobuf.GeneratedMessageV3
import com.galtabex.live.ComputeScope
import com.galtabex.live.Env
import com.galtabex.live.KliveImp
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.DataCallBack
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.main.model.IPlayerModel
import com.galtabex.live.main.model.http.Request
import com.galtabex.live.main.model.http.RetryableRetrofit
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.datasource.DataSourceDelegate
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.main.model.livedomain.playback.IPlayBack
import com.galtabex.live.main.model.livedomain.playback.PlayBack
import com.galtabex.live.main.model.livedomain.playback.PlayBackCallBack
import com.galtabex.live.main.model.livedomain.player.IPlayer
import com.galtabex.live.main.model.livedomain.player.PlayerBackStateListenerWrapper
import com.galtabex.live.main.model.livedomain.player.PlayerImp
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.bean.DownMsgType
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.http.bean.InitInfo
import com.galtabex.live.model.livedomain.ActionCallBack
import com.galtabex.live.model.livedomain.PlayBackable
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.livedomain.socket.SocketConnectCallBack
import com.galtabex.live.model.livedomain.ver1.DataGenerator
import com.galtabex.live.model.livedomain.ver1.DataPaser
import com.galtabex.live.model.livedomain.ver1.IDataGenerator
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.model.proto.message.DownVideoStart
import com.galtabex.live.model.proto.message.NativeError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Coroutines launched through this scope come from ComputeScope, and cancel() in release stops
 * them.
 */
class MessageCenter : CoroutineScope by ComputeScope() {


    /**
     * Keeps the latest audio block and the first one since the last reset before handing it to the
     * player; seekTo and stopPlayer reset firstAudio, so the next block becomes the new first.
     */
    private val mMediaDataCallBack = object : DataGenerator.MediaDataCallBack {
        override fun onAudioData(audio: BasePb<*>) {
            lastAudio = audio
            if (firstAudio == null) {
                firstAudio = audio
            }
            player?.onAudioData(audio)
        }
    }

    /**
     * Version-1 listeners keyed by protocol id; several listeners per id are kept in registration
     * order, each wrapped in an unchecked cast.
     */
    private val mPbListeners = HashMap<Int, ArrayList<(LiveAction<Any>) -> Unit>>()
    /**
     * Version-2 listeners, consulted only when an action's ver is VER2.
     */
    private val mVer2PbListeners = HashMap<Int, ArrayList<(LiveAction<Any>) -> Unit>>()

    /**
     * Passed to playback in startPlayBack and to initPlayer on connect; release sets it to null,
     * after which startPlayBack starts nothing.
     */
    private var mPlayBackStateListenerWrapper: PlayerBackStateListenerWrapper? =
            PlayerBackStateListenerWrapper()

    var playBack: IPlayBack? = PlayBack(this)
    /**
     * Receives intercepted actions while in live mode, and is released as soon as playback starts.
     */
    private var mLivePlay: LivePlay? = LivePlay(this)
    /**
     * Not nullable, so unlike the other components it is still reachable after release.
     */
    val dataSource = DataSourceDelegate(this)
    //播放器
    var player: IPlayer? = PlayerImp(this)
    private var mDataGenerator: IDataGenerator? = DataGenerator(mMediaDataCallBack)
    /**
     * Set to true only by prepare; no path here turns it back to false.
     */
    private var isPlayBack = false
    private var mConnectCallback: SocketConnectCallBack? = null

    /**
     * Actions from the data source's own live callback take the same route as socket actions
     * received in connect.
     */
    init {
        dataSource.liveCallback {
            receiveAction(it as LiveAction<Any>)
        }
    }

    /**
     * Both flags read false when playBack is null, for example after release.
     */
    val isCaching: Boolean
        get() = playBack?.isCaching() ?: false
    val isSeeking: Boolean
        get() = playBack?.isSeeking() ?: false

    val originTimeline: Long
        get() =player?.originTimeline?:0

    /**
     * Defaults to an empty lambda, so invoking it before it is assigned does nothing.
     */
    var playbackInfoCallback: ((playbackInfo: PlaybackInfo) -> Unit) = {}

    val connectState: Int
        get() = dataSource.connectState

    /**
     * Picks where intercepted actions go: the playback object after startPlayBack, otherwise the
     * live handler; null once release has cleared the chosen one.
     */
    private val playBackable: PlayBackable?
        get() = if (isPlayBack) playBack else mLivePlay


    var lastAudio: BasePb<*>? = null

    /**
     * These explicit getters get distinct JVM names so they do not clash with the accessors Kotlin
     * already generates for lastAudio, player and dataSource.
     */
    @JvmName("lastAudioValue")
    fun getLastAudio(): BasePb<*>? = lastAudio

    @JvmName("playerValue")
    fun getPlayer(): IPlayer? = player

    @JvmName("dataSourceValue")
    fun getDataSource(): DataSourceDelegate = dataSource
    var firstAudio: BasePb<*>? = null

    fun isConnected(): Boolean {
        return dataSource.isConnected;
    }

    /**
     * prepare runs first so routing already points at playBack and the live handler is released
     * before playback starts.
     */
    fun startPlayBack() {
        prepare()
        mPlayBackStateListenerWrapper?.also {
            playBack?.startPlayBack(it)
        }
    }

    private fun prepare() {
        isPlayBack = true
        mLivePlay?.release()
    }

    /**
     * The parameters are read lazily: connectTime returns the data source's value at the moment
     * the player asks, not at the time of this call. Does nothing when player is null.
     */
    fun initPlayer(isOnline: Boolean, playBackStateListener: IPlayer.PlayBackStateListener?) {
        this.player?.also {
            it.initAudio(object : IPlayer.AudioParams {
                override fun isOnline(): Boolean {
                    return isOnline
                }

                override fun getPlayBackStateListener(): IPlayer.PlayBackStateListener? {
                    return playBackStateListener
                }

                override fun connectTime(): Int {
                    return dataSource.connectTime
                }

            })
        }
    }


    fun setPlayBackCallBack(dataCallBack: PlayBackCallBack) {
        playBack?.also {
            it.setPlayBackCallBack(dataCallBack)
        }
    }

    /**
     * A non-empty local cache wins over the room id. With only a room id, the room config is
     * fetched with retries and stored in Env.sInit before initOther runs. If both are empty, the
     * callback is never called.
     */
    fun initDataSource(localCache: String?, roomId: String?, callBack: DataCallBack<SourceType>) {
        if (!TextUtils.isEmpty(localCache)) {
            dataSource.initLocal(localCache!!, callBack)
        } else if (!TextUtils.isEmpty(roomId)) {

            RetryableRetrofit.sendRequest(
                    ParamsFactory.createInitParams(roomId),
                    Request::config,
                    object : SuperRetrofit.RequestListener<InitInfo> {
                        override fun onSuccess(data: InitInfo) {
                            Env.sInit = data
                            dataSource.initOther(callBack)
                        }

                        // On failure the callback still hears about it through initError, and the
                        // failure is logged and reported.
                        override fun onFail(errorcode: Int, message: String) {
                            KliveImp.log(TAG, "errorcode:$errorcode message:$message")
                            dataSource.initError(callBack)
                            AndroidStreamReporter.reportRoomConfigFailed(
                                    "code:$errorcode message:$message"
                            )
                        }
                    })

        }
    }

    fun setPlayBackStateListener(playBackStateListener: IPlayer.PlayBackStateListener) {
        mPlayBackStateListenerWrapper?.setPlayerListener(playBackStateListener)
    }

    /**
     * Stream id 1 configures the capture player and 2 the teacher camera player; any other id, or
     * a missing pb, is ignored. Width, height and start time fall back to 0 when fields are
     * missing and are read from the action whenever the player calls them.
     */
    fun initVideoPlayer(downVideoStart: LiveAction<DownVideoStart>) {
        when (downVideoStart.pb?.streamId) {
            1 -> {
                player?.capturePlayer?.initVideo(object : IPlayer.VideoParams {
                    override fun width(): Int {
                        return downVideoStart.pb?.resolution?.w?.toInt() ?: 0
                    }

                    override fun height(): Int {
                        return downVideoStart.pb?.resolution?.h?.toInt() ?: 0
                    }

                    override fun getStartTime(): Long {
                        return downVideoStart.basePb?.timeLine ?: 0
                    }

                })
            }
            2 -> {
                player?.teacherCameraPlayer?.initVideo(object : IPlayer.VideoParams {
                    override fun width(): Int {
                        return downVideoStart.pb?.resolution?.w?.toInt() ?: 0
                    }

                    override fun height(): Int {
                        return downVideoStart.pb?.resolution?.h?.toInt() ?: 0
                    }

                    override fun getStartTime(): Long {
                        return downVideoStart.basePb?.timeLine ?: 0
                    }

                })
            }

        }
    }

    /**
     * Ids 1, 2 and 3 stop the capture, teacher camera and multi-video players; other ids are
     * ignored.
     */
    fun stopVideo(streamId: Int) {
        when (streamId) {
            1 -> {
                player?.capturePlayer?.stopVideo()
            }
            2 -> {
                player?.teacherCameraPlayer?.stopVideo()
            }
            3->{
                player?.multiVideoPlayer?.stopVideo()
            }
        }
    }

    /**
     * Encodes a native error carrying VIDEO_ERROR and the exception text, parses it back into a
     * base packet and delivers it through notifyPblistener, so MSG_NATIVE_ERROR listeners see it
     * like a received message, skipping interception. If parsing yields null, nothing is
     * delivered.
     */
    fun onVideoError(e: Exception) {
        DataPaser.getBasePb(
                DataPaser.convertDataForSend(
                        ProtocolIds.MSG_NATIVE_ERROR,
                        NativeError.newBuilder()
                                .setCode(VIDEO_ERROR)
                                .setMsg("播放器加载失败:${e.message}").build().toByteArray()),
                true
        )?.also {
            notifyPblistener(LiveAction<Any>(ParserGroup.convertBasePbToDownMsg(it)))
        }

    }

    /**
     * PPT download and lookup calls are passed unchanged to the data source.
     */
    fun downloadPPT(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack) {
        dataSource.downloadPPT(downPPTPage, downloadPPTCallBack)
    }

    fun hasDownloadPPT(downPPTPage: DownPPTPage): Boolean {
        return dataSource.hasDownloadPPT(downPPTPage)
    }

    fun getPPTDownloadPath(downPPTPage: DownPPTPage): String? {
        return dataSource.getPPTDownloadPath(downPPTPage)
    }

    /**
     * Chooses the target player by the second byte of the raw body, compared with the stream id
     * constants; unmatched values are dropped, as is an action without a base packet.
     */
    fun notifyVideo(liveAction: LiveAction<Any>) {
        if (player == null) return
        liveAction.basePb?.also {
            when (it.rawBody[1]) {
                IPlayerModel.STREAM_ID_CAPTURE -> {
                    player?.capturePlayer?.onVideoData(it)
                }
                IPlayerModel.STREAM_ID_CAMERA -> {
                    player?.teacherCameraPlayer?.onVideoData(it)
                }
                IPlayerModel.STREAM_ID_MULTI_VIDEO -> {
                    player?.multiVideoPlayer?.onVideoData(it)
                }
            }
        }
    }

    /**
     * Appends rather than replaces, so registering the same listener twice makes it run twice;
     * entries are only removed by release. Because the cast to LiveAction<PB> is unchecked, a
     * wrong PB type surfaces only when the listener reads the payload.
     */
    fun <PB> addPbListener(protocalId: Int, listener: (LiveAction<PB>) -> Unit) {
        var pbListeners = mPbListeners[protocalId]
        pbListeners = pbListeners ?: ArrayList()
        pbListeners.add {
            listener(it as LiveAction<PB>)
        }
        mPbListeners[protocalId] = pbListeners
    }

    /**
     * Same as addPbListener, but for version-2 messages.
     */
    fun <PB> addVer2PbListener(protocolId: Int, listener: ((LiveAction<PB>) -> Unit)) {
        var pbListeners = mVer2PbListeners[protocolId]
        pbListeners = pbListeners ?: ArrayList()
        pbListeners.add { listener(it as LiveAction<PB>) }
        mVer2PbListeners[protocolId] = pbListeners

    }

    /**
     * The ActionCallBack is bound to the data generator; after release the generator is null and
     * no connection is opened, though the callback is still stored.
     */
    fun connect(port: Port?, connectCallback: SocketConnectCallBack) {
        mConnectCallback = connectCallback
        mDataGenerator?.apply {
            dataSource.connect(port, object : ActionCallBack(this) {
                override fun onReceiveAction(liveAction: LiveAction<*>) {
                    receiveAction(liveAction as LiveAction<Any>)
                }

                // Only with a player: it is reinitialised as online with the wrapper listener and
                // started before the caller is told, and the generator cache is cleared last.
                override fun onConnected() {
                    KliveImp.log(TAG, "onConnected")
                    player?.also {
                        initPlayer(true, mPlayBackStateListenerWrapper)
                        it.play()
                        mConnectCallback?.onConnected()
                        mDataGenerator?.cleanCache()
                    }
                }

                // Stops playback, notifies the caller and then drops its callback, so later
                // disconnects are not reported to it; without a player none of this runs, the
                // notification included.
                override fun onDisconnected(msg: String) {
                    KliveImp.log(TAG, "onDisconnected")
                    player?.also {
                        stopPlayer()
                        mConnectCallback?.onDisconnected(msg)
                        mConnectCallback = null
                        mDataGenerator?.cleanCache()
                    }

                }
            })
        }
    }

    /**
     * Audio blocks return early and never reach interception or listeners. The draw, wipe, chip
     * metadata and video-start checks only log and fall through.
     */
    internal fun receiveAction(liveAction: LiveAction<Any>) {
        // audio data goes straight to the player
        if (liveAction.protocolId == ProtocolIds.MSG_DOWN_AUDIO_BLOCK) {
            liveAction.basePb?.also {
                mMediaDataCallBack.onAudioData(it)
            }
            return
        }
        if (liveAction.protocolId == ProtocolIds.MSG_DOWN_DRAW_LINE
                || liveAction.protocolId == ProtocolIds.MSG_DOWN_WIPE_LINE_AREA) {
            KliveImp.log(TAG, "receive liveAction:${liveAction.protocolId} ${liveAction.basePb?.timeLine}")
        }

        if (liveAction.protocolId == ProtocolIds.MSG_CHIP_META_DATA) {
            KliveImp.log(TAG, "MSG_CHIP_META_DATA---- = ${liveAction.pB} " +
                    "timeline:${liveAction.basePb?.timeLine}")
        }
        if (liveAction.protocolId == ProtocolIds.MSG_DOWN_VIDIO_START){
            KliveImp.log(TAG,"MSG_DOWN_VIDIO_START:$liveAction")
        }
        // Intercepted actions never reach listeners here; if there is no PlayBackable, they are
        // dropped.
        if (needIntercept(liveAction)) {
            KliveImp.log(TAG,"needIntercept:$liveAction")
            if (playBackable != null) {
                playBackable?.also {
                    it.putAction(liveAction)
                }
            }
        } else {
            notifyPblistener(liveAction)
        }

    }

    /**
     * An action is intercepted when its protocol id is in ProtocolIds.sPlaybackInterceptIds.
     */
    fun needIntercept(liveAction: LiveAction<*>): Boolean {
        return ProtocolIds.sPlaybackInterceptIds.contains(liveAction.protocolId)
    }

    companion object {
        var TAG = "MessageCenter"

        /**
         * Error code placed on the native error that onVideoError builds.
         */
        val VIDEO_ERROR = 9003


    }


    /**
     * Dispatches to the map matching the action's version; any version other than VER1 or VER2
     * reaches no listener. Listeners run synchronously on the calling thread, in registration
     * order.
     */
    fun notifyPblistener(liveAction: LiveAction<*>) {
        if (liveAction.protocolId == ProtocolIds.MSG_DOWN_WIPE_LINE_AREA
                || liveAction.protocolId == ProtocolIds.MSG_DOWN_DRAW_LINE) {
            KliveImp.log(TAG, "notifyPblistener:${liveAction.protocolId} ${liveAction.basePb?.timeLine}")
        }
        when (liveAction.ver) {
            DownMsgType.VER2 -> {
                mVer2PbListeners[liveAction.protocolId]?.also { listeners ->
                    if (!listeners.isEmpty()) {
                        listeners.forEach {
                            it.invoke(liveAction as LiveAction<Any>)
                        }
                    }
                }
            }
            DownMsgType.VER1 -> {
                mPbListeners[liveAction.protocolId]?.also { listeners ->
                    if (!listeners.isEmpty()) {
                        listeners.forEach {
                            it.invoke(liveAction as LiveAction<Any>)
                        }
                    }
                }
            }
        }

    }


    /**
     * Progress at or above 1 is clamped to 0.999 so the target stays below the end: 1.2 becomes
     * 0.999, while 0.5 passes unchanged. firstAudio is cleared even without a session id, but the
     * seek and player reset happen only with one.
     */
    fun seekTo(sessionId: String?, progress: Float) {
        var playProgress = progress
        firstAudio = null
        if (playProgress >= 1) {
            playProgress = 0.999f
        }
        if (sessionId != null) {
            playBack?.seekTo(sessionId, playProgress)
            player?.resetPlay()
        }
    }

    /**
     * Releases each component and nulls its reference, so later calls that reach these components
     * through safe calls do nothing. Then both listener maps are emptied and the coroutine scope
     * is cancelled last.
     */
    fun release() {
        KliveImp.log(TAG, "release .....")

        mPlayBackStateListenerWrapper?.clear()
        mPlayBackStateListenerWrapper = null
        dataSource.release()
        player?.release()
        player = null
        playBack?.release()
        mLivePlay?.release()
        mDataGenerator?.release()
        mDataGenerator = null
        playBack = null
        mLivePlay = null
        mPbListeners.clear()
        mVer2PbListeners.clear()
        cancel()

    }


    /**
     * After release the generator is null, so null is handed to dataSource.write. Unlike the
     * byte-array overload, this one does not check isConnected.
     */
    fun write(protocalid: Int, message: GeneratedMessageV3) {
        KliveImp.log(TAG, "write = ${message.javaClass.simpleName} $message $this")
        dataSource.write(mDataGenerator?.generateBytesForSend(protocalid, message.toByteArray()))
    }

    /**
     * Bytes are written only while connected and are silently dropped otherwise.
     */
    fun write(bytes: ByteArray) {
        if (dataSource.isConnected) {
            dataSource.write(bytes)
        }
    }


    /**
     * With a room id and playback at end of stream, restarts the current session from 0 through
     * seekTo; otherwise it resumes the player. A null playBack counts as not ended.
     */
    fun play(roomId: String?) {
        KliveImp.log(TAG, "play")
        if (!TextUtils.isEmpty(roomId) && playBack?.isEof() == true) {
            KliveImp.log(TAG, "replay")
            seekTo(playBack?.getCurrSessionId(), 0f)
        } else {
            player?.play()
        }
    }

    /**
     * Players are stopped before the data source is closed with the given reason.
     */
    fun stop(reason: String) {
        KliveImp.log(TAG, "stop")
        stopPlayer()
        dataSource.close(reason)
    }

    /**
     * Stops whichever handler is active, live or playback, and then the player, and clears
     * firstAudio so the next audio block counts as first.
     */
    internal fun stopPlayer() {
        playBackable?.also {
            it.stop()
        }
        player?.also {
            it.stop()
        }
        firstAudio = null
    }


    /**
     * Connection events are reported by the data source, not by this class.
     */
    fun setConnectInfoCallback(connectInfoCallback: (LiveEvent) -> Unit) {
        dataSource.setConnectInfoCallback(connectInfoCallback)
    }


}
