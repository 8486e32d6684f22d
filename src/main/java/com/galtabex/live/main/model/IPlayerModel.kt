/*
 * Declares the model contract behind a live-class player, covering socket sending, connecting and
 * login, live and playback control, audio, camera and video streams, and PPT downloads. Commands
 * go in through plain methods such as connect, login, play, seekTo and downloadPPT. Incoming
 * protocol messages come back out through callbacks registered with the set and Callback methods,
 * one per message type: PPT pages, drawing and wiping, speaking turns, questions, discussion,
 * heartbeats and video start or end. Query methods such as isInited, isLogin, isPlaying and
 * isOnline expose the model's current state. Nested listener interfaces and companion constants
 * for stream ids and states complete the contract.
 */
package com.galtabex.live.main.model

import com.jaldavio.supermvp.common.IModel
import com.galtabex.h264.DecodedFrame
import com.galtabex.live.ExternalMessage
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.main.model.bean.AnswerItem
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort
import com.galtabex.live.main.model.livedomain.playback.PlayBackCallBack
import com.galtabex.live.main.model.livedomain.player.IPlayer
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ver2.HeartBeatPingPong
import com.galtabex.live.model.proto.message.ChipMeta
import com.galtabex.live.model.proto.message.DownAnnouncement
import com.galtabex.live.model.proto.message.DownClassConfig
import com.galtabex.live.model.proto.message.DownDiscuss
import com.galtabex.live.model.proto.message.DownDiscussGag
import com.galtabex.live.model.proto.message.DownDrawLine
import com.galtabex.live.model.proto.message.DownDrawText
import com.galtabex.live.model.proto.message.DownError
import com.galtabex.live.model.proto.message.DownLaserPointer
import com.galtabex.live.model.proto.message.DownLiveOver
import com.galtabex.live.model.proto.message.DownLoginResponse
import com.galtabex.live.model.proto.message.DownMediaMetaResponse
import com.galtabex.live.model.proto.message.DownOnlineAudience
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.model.proto.message.DownQuestionAnswer
import com.galtabex.live.model.proto.message.DownQuestionClose
import com.galtabex.live.model.proto.message.DownQuestionCreate
import com.galtabex.live.model.proto.message.DownSpeakAllow
import com.galtabex.live.model.proto.message.DownSpeakAsk
import com.galtabex.live.model.proto.message.DownSpeakClose
import com.galtabex.live.model.proto.message.DownSpeakCreate
import com.galtabex.live.model.proto.message.DownSpeakOver
import com.galtabex.live.model.proto.message.DownSpeakWait
import com.galtabex.live.model.proto.message.DownUserVideoChange
import com.galtabex.live.model.proto.message.DownUserVideoStart
import com.galtabex.live.model.proto.message.DownVideoEnd
import com.galtabex.live.model.proto.message.DownVideoStart
import com.galtabex.live.model.proto.message.DownWipeLineArea
import com.galtabex.live.model.proto.message.DownWipeOff
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.model.proto.message.NativeError
import com.galtabex.live.model.proto.message.UpLogin
import io.reactivex.Observable

/**
 * Extends IModel, so any implementation also has to meet that base model contract.
 */
interface IPlayerModel : IModel {

    /**socket发送数据的，写个入口**/
    fun sendBytes(it: ByteArray)

    /**
     * Emits each candidate server as a DelayedPort, while getCurrServer returns a single one
     * synchronously.
     */
    fun getCurrServers(): Observable<DelayedPort>
    fun getCurrServer(): DelayedPort
    fun getConnectState(): Int

    fun logout(reason: String)
    /**
     * Returns a non-null DownError, unlike getLoginResponse, whose result may be null.
     */
    fun getLiveError():DownError
    fun setConnectInfoCallback(callback: (connectLiveEvent: LiveEvent) -> Unit)

    /**发送外部消息*/
    fun sendExternalMessage(externalMessage: ExternalMessage)

    //处理音视频同步的话，有以下逻辑，
    //0 如果是实时播放，则只取 seek position
    //1 如果是播放视频，则只取 seek position
    //2 如果是回放音频，则取 媒体position + seek position
    /**返回音频的时间轴，主要针对回放，*****/
    fun currPlayerTimeLine(): Long

    /**
     * Live-play counterpart of currPlayerTimeLine; both return the timeline as a Long.
     */
    fun currPlayerTimeLineForRealPlay(): Long

    /**登陆回调**/
    fun setLoginCallBack(loginCallBack: LoginCallBack)


    /*****************************以下是SDK需要提供的方法***************************************************/
    /**初始化逻辑**/
    fun init()

    /**登陆逻辑**/
    fun login(login: UpLogin)

    /**
     * The fully qualified name selects the top-level ConnectCallBack; inside this interface a bare
     * ConnectCallBack would resolve to the nested one below, whose onDisConnected takes a
     * DownError instead of a flag and a message.
     */
    fun connect(address: Port, connectCallBack: com.galtabex.live.main.model.ConnectCallBack)

    /**获取登陆信息**/
    fun getLoginResponse(): DownLoginResponse?

    fun upHand()

    /**播放**/
    fun play()

    /**暂停**/
    fun pause()

    /**获取原始的音频时间轴**/
    fun getOriginTimeline(): Long

    /**是否在录制**/
    val isRecording: Boolean

    /**release**/
    fun release()

    /**设置socket收到PPT时的回调，用于回调显示**/
    fun setPPTCallBack(dataCallBack: (downPPTPage: DownPPTPage) -> Unit)

    /**
     * The listener gets the DownLiveOver wrapped in a LiveAction rather than the bare message.
     */
    fun setLiveEndCallBack(overDataCallBack: (liveEnd: LiveAction<DownLiveOver>) -> Unit)

    fun setDownAnnouncementCallback(callback: (DownAnnouncement) -> Unit)

    /**设置在线人数的变化时的回调**/
    fun setOnlineNumCallBack(dataCallBack: (onlineAudience: DownOnlineAudience) -> Unit)

    /**设置socket收到画线消息时的回调，用于回调显示,**/
    fun setLineCallBack(dataCallBack: (drawLine: DownDrawLine) -> Unit)

    /**
     * The lambda receives a DownLaserPointer, whatever its parameter is called.
     */
    fun laserCallback(callback: (downPPTPage: DownLaserPointer) -> Unit)

    /**设置socket收到画字消息时的回调，用于回调显示**/
    fun setTextCallBack(dataCallBack: (drawText: DownDrawText) -> Unit)

    /**设置socket收到主动举手时的回调，用于回调显示**/
    fun setDownSpeakAskCallBack(block: (downSpeakAsk: DownSpeakAsk) -> Unit)

    /**设置socket收到准许举手时的回调，用于回调显示**/
    fun setDownSpeakAllowCallBack(callBack: (speakallow: DownSpeakAllow) -> Unit)

    /**
     * Together with the wait, over and close setters below, it covers each stage of a speaking
     * turn as a separate message type.
     */
    fun setDownSpeakCreateCallBack(callBack: (downSpeakCreate: DownSpeakCreate) -> Unit)

    fun setDownSpeakWaitCallback(callback: (downSpeakWait: DownSpeakWait) -> Unit)

    fun setDownSpeakOverCallBack(callBack: (downSpeakOver: DownSpeakOver) -> Unit)

    fun setDownSpeakCloseCallBack(callBack: (speakallow: DownSpeakClose) -> Unit)

    /**设置socket收到Answer打开时的回调，用于回调显示**/
    fun setQuestionCreateCallback(dataCallBack: (downQuestionCreate: DownQuestionCreate) -> Unit)

    /**设置socket收到Answer关闭时的回调，用于回调显示**/
    fun setQuestionCloseCallback(dataCallBack: (downQuestionClose: DownQuestionClose) -> Unit)

    /**
     * Fires on DownUserVideoChange, separate from the video start and end callbacks.
     */
    fun setDownVideoChangeCallback(callback: (downUserVideoChange: DownUserVideoChange) -> Unit)

    /**设置socket错误时的回调接口**/
    fun setErrorCallBack(dataCallBack: (downError: DownError) -> Unit)

    /**
     * Native-layer failures arrive as NativeError through this callback, apart from the DownError
     * socket errors above.
     */
    fun setNativeErrorCallBack(nativeErrorDataCallBack: (downError: NativeError) -> Unit)
    /**设置socket收到下发讨论时的回调，用于回调显示**/
    fun setDiscussCallBack(dataCallBack: (downDiscuss: DownDiscuss) -> Unit)


    /**
     * 设置课堂教师的配置**/
    fun setClassRoomConfigCallBack(dataCallBack: (downClassConfig: DownClassConfig) -> Unit)

    /**设置socket回放的数据的时候，设置assentStartTime，告知回放回调的相对值和绝对值，利于回调播放**/
    fun setSeekCallBack(playBackCallBack: PlayBackCallBack)

    /**初始化本地数据源**/
    fun initDataSource(filePath: String, roomId: String, typeCallback: (type: SourceType) -> Unit)

    /***发送下心跳心态包**/
    fun sendHeartBeatPong(time: Long?)

    /**
     * Takes no time argument, unlike sendHeartBeatPong, whose time may be null.
     */
    fun sendHeartBeat()

    fun setHeartBeatPongCallBack(dataCallBack: (pingPong: HeartBeatPingPong) -> Unit)

    /**
     * Ping and pong listeners both receive a HeartBeatPingPong.
     */
    fun setHeartBeatPingCallback(dataCallBack: (heartBeatPingPong: HeartBeatPingPong) -> Unit)

    /***禁言**/
    fun downDisscussGag(dataCallBack: (downDiscussGag: DownDiscussGag) -> Unit)

    /***字迹清除**/
    fun setClearRectCallback(downWipeLineAreaDataCallBack: (downWipeLineArea: DownWipeLineArea) -> Unit)

    /***擦除图形的时候**/
    fun setWipeOffCallBack(wrap: (downWipeOff: DownWipeOff) -> Unit)

    /***清理socket缓存**/
    fun cleanSocketCache()

    /***获取数据源类型*/
    fun getDataSourceType(): SourceType

    /**
     * Delivers the DownMediaMetaResponse for playback.
     */
    fun setPlayBackCallBack(dataCallBack: (downMediaMetaResponse: DownMediaMetaResponse) -> Unit)

    /***直播中设置枪麦回调接口**/
    fun downStartCamera(callBack: (downStartCamera: DownUserVideoStart) -> Unit)

    /**
     * Receives answers, while the create and close setters above handle opening and closing a
     * question.
     */
    fun setQuestionAnswerCallback(dataCallBack: (downQuestionAnswer: DownQuestionAnswer) -> Unit)
    /***离线模式**/
    fun isOffLineMode(): Boolean

    /**
     * 是否为socket数据源模式
     */
    fun isSocketMode(): Boolean

    fun isInited(): Boolean

    fun isLogin(): Boolean

    fun isPlaying(): Boolean

    fun isSeeking(): Boolean

    fun getSdLimit(): Long

    fun isOnline(): Boolean

    /**
     * Use with hasDownloadPPT and downloadPPT to find, check and fetch a page's file.
     */
    fun getPPTDownloadPath(downPPTPage: DownPPTPage): String

    fun hasDownloadPPT(downPPTPage: DownPPTPage): Boolean

    /**
     * Takes the same LiveAction<DownVideoStart> that videoStartCallback delivers, so a listener
     * can pass it straight in.
     */
    fun initVideoPlayer(downVideoStart: LiveAction<DownVideoStart>)

    fun videoStartCallback(dataCallBack: (downVideoStart: LiveAction<DownVideoStart>) -> Unit)

    fun videoEndCallback(dataCallBack: (downVideoEnd: DownVideoEnd) -> Unit)

    /**
     * Recording, camera and audio sending each have a matching stop method below.
     */
    fun startAudioRecorder()

    fun startCamera()

    fun startSendAudioDatas()

    /**
     * Takes an Int, while the STREAM_ID_ constants are Byte, so they need toInt() here and in
     * yuvCallback.
     */
    fun stopVideo(streamId: Int)

    fun stopAudioRecorder()

    fun stopSendAudioData()

    fun stopCamera()

    fun headSetChanged(booleanDataCallBack: (isHeadSet: Boolean) -> Unit)

    fun isCaching(): Boolean

    fun seekTo(progress: Float)

    /**
     * The listener parameter is nullable, so null can be passed.
     */
    fun setPlayBackStateListener(playBackStateListener: IPlayer.PlayBackStateListener?)

    /**
     * Reports progress as a Float, the same type seekTo takes.
     */
    fun secendProgressCallback(callback: (progress: Float) -> Unit)

    fun commitDiscuss(discussText: String)

    fun setSpeed(speed: Float)

    fun setRecorderVolumeCallback(function: (volume: Int) -> Unit)

    fun playbackInfoCallback(function: (info: PlaybackInfo) -> Unit)

    fun commitAnswer(answerItem: AnswerItem)

    /**
     * Unlike the other listeners, this one returns a Boolean, and it is registered per stream id.
     */
    fun yuvCallback(streamid: Int,dataCallBack: (decodedFrame: DecodedFrame) -> Boolean)

    fun chipMetaDataCallback(callback: (metaData: ChipMeta) -> Unit)

    /***回放时上报*/
    fun reportPlaybackIn()

    /**
     * Pairs with reportPlaybackIn above.
     */
    fun reportPlaybackOut()

    fun checkAvalableSpace():Boolean

    /**
     * Uses the top-level DownloadPPTCallBack, whose events carry the DownPPTPage, not the nested
     * one with the same name.
     */
    fun downloadPPT(downPPTPage: DownPPTPage, downloadPPTCallBack: com.galtabex.live.main.model.DownloadPPTCallBack)

    /**接收外部消息的回调*/
    fun addExternalMessageCallback(callback: ((external: External) -> Unit))

    fun isConnected() :Boolean


    /**
     * The listener passed to setLoginCallBack; it has separate hooks for login and playback.
     */
    interface LoginCallBack {
        fun onLogin()
        fun onPlayBack()
    }


    /**
     * Same four events as the top-level DownloadPPTCallBack, but with no DownPPTPage argument and
     * no isFull flag.
     */
    interface DownloadPPTCallBack {
        fun onDownloaded()
        fun onProgress(progress: Float)
        fun onDownloadStart()
        fun onError(error: Throwable, url: String)
    }

    /**
     * Reports a disconnect as a single DownError rather than a server-down flag plus a message.
     */
    interface ConnectCallBack {
        fun onConnected()
        fun onDisConnected(error: DownError)
    }

    companion object {

        /**
         * Stream ids are Byte values 1, 2 and 3.
         */
        const val STREAM_ID_CAPTURE:Byte = 1
        const val STREAM_ID_CAMERA:Byte = 2
        const val STREAM_ID_MULTI_VIDEO:Byte = 3
        /**
         * 初始化状态，既不播放回放，也没有直播数据
         */
        const val STATE_ONLINE = 1
        /**
         * 播放回放时候的初始化状态（还没有获取meta信息的时候）
         */
        const val STATE_PLAYBACK_PREPAR = 2
        /**
         * 播放回放的状态，此时已获取了meta信息
         */
        const val STATE_PLAYBACK = 3

    }
}
