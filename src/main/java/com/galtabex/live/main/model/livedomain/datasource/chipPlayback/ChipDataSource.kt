/*
 * Serves recorded playback through the data source interface with no network socket: up-messages
 * written by the player go into a LocalMessage loop, are dispatched to callbacks registered in
 * init, and are answered with down-messages. A login message must come first, because loginInfo is
 * read later when server data is loaded and when seeking. A media-meta request then loads Metadata
 * from a local index, or from the server when localCache is null, and replies with the clip
 * metadata. Each playback request runs the seek helper on a new thread, then sends a playback
 * response and forwards the found actions on sendThread. The flags isFirst, isEof and canSend and
 * the seek counter hold state across these callbacks.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import android.text.TextUtils
import android.util.Log
import com.galtabex.live.Env
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.event.LiveEventState
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.DataCallBack
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.main.model.http.RetryableRetrofit
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.main.model.livedomain.ParamsFactory
import com.galtabex.live.main.model.livedomain.datasource.IDataSource
import com.galtabex.live.main.model.livedomain.datasource.ILocalCallback
import com.galtabex.live.main.model.livedomain.datasource.ISeekHelper
import com.galtabex.live.main.model.livedomain.datasource.LocalMessage
import com.galtabex.live.main.model.livedomain.datasource.local.ChipIndex
import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil
import com.galtabex.live.main.model.livedomain.datasource.online.socket.DownloadPPTDelegate
import com.galtabex.live.main.model.livedomain.playback.PlayBack
import com.galtabex.live.main.model.proto.message.ErrorType
import com.galtabex.live.main.model.retryAble.IRetryAble
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.livedomain.socket.SocketCallBack
import com.galtabex.live.model.proto.file.Metadata
import com.galtabex.live.model.proto.message.ChipMeta
import com.galtabex.live.model.proto.message.ClassRoomConfig
import com.galtabex.live.model.proto.message.DownEOF
import com.galtabex.live.model.proto.message.DownLocalLogin
import com.galtabex.live.model.proto.message.DownLoginResponse
import com.galtabex.live.model.proto.message.DownMediaMetaResponse
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.model.proto.message.DownPlaybackResponse
import com.galtabex.live.model.proto.message.NativeError
import com.galtabex.live.model.proto.message.UpLogin
import com.galtabex.live.model.proto.message.UpMediaMeta
import com.galtabex.live.model.proto.message.UpPlayback
import com.galtabex.live.utils.log
import com.galtabex.live.utils.newKcThreadContext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch

/**
 * Sent as the session id in every login response; only this file can reassign it.
 */
var CHIP_ID = "chip_id"
    private set

class ChipDataSource(var messageCenter: MessageCenter?, val localCache: String?) : IDataSource, ILoadingTime {
    /**
     * Because && binds tighter than ||, local mode always answers true. Otherwise the delegate's
     * path must be non-empty and the file must exist.
     */
    override fun hasDownloadPPT(downPPTPage: DownPPTPage): Boolean {
        val downloadPath = downloadPPTDelegate.getDownloadPath(downPPTPage)
        val file = File(downloadPath)
        return isLocal() || downloadPath.isNotEmpty() && file.exists()
    }

    override fun getPPTDownloadPath(downPPTPage: DownPPTPage): String? {

        var path: String? = null
        // This returns null while the local index is not loaded or has no courseware. A page whose
        // id matches no file also gives null.
        if (isLocal()) {
            if (mChipIndex != null) {
                if (mChipIndex!!.ppts.isNotEmpty()) {
                    // local courseware files are named after their courseware id
                    val file = mChipIndex!!.ppts.find {
                        // Matches on the file name up to the first dot, so "abc.pdf" and
                        // "abc.v2.pdf" both match courseware id "abc". A name with no dot is
                        // compared whole.
                        it.name.substringBefore(".") == downPPTPage.coursewareId
                    }
                    path = file?.path
                    log("getPPTDownloadPath:$path")
                }
            }
        } else {
            // In remote mode the delegate's path is returned whether or not the file has been
            // downloaded yet.
            path = downloadPPTDelegate.getDownloadPath(downPPTPage)
        }

        return path
    }

    override fun downloadPPT(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack) {
        downloadPPTDelegate.requireDownload(downPPTPage, downloadPPTCallBack)
    }

    /**
     * Its isDownloading flag is also passed to the seek helpers and gates the loading progress
     * events sent during playback.
     */
    private val downloadPPTDelegate = DownloadPPTDelegate(false)
    override fun getConnectTime(): Int = 0
    override fun isConnected(): Boolean {
        return isConnected
    }

    override fun setConnectInfoCallback(callback: (LiveEvent) -> Unit) {
        connectInfoCallback = callback
    }

    /**
     * Gives 2 while connected and 0 otherwise; no intermediate state is ever reported.
     */
    override fun getConnectState(): Int = if (isConnected) 2 else 0
    /**
     * The address is ignored. The source counts as connected at once and LocalMessage is told
     * immediately.
     */
    override fun connect(address: Port?, callBack: SocketCallBack) {
        localMessage.setSocketCallBack(callBack)
        isConnected = true
        localMessage.onConnected()
    }

    fun connect(address: Port?, callBack: ILocalCallback) {
        localMessage.setLocalCallBack(callBack)
        isConnected = true
        localMessage.onConnected()
    }

    override fun write(bytes: ByteArray) {
        localMessage.write(bytes)
    }

    /**
     * Clearing isFirst and isConnected makes the next successful seek send the loading progress
     * events again. Unlike release, the running seek subscription is not disposed.
     */
    override fun close(reason: String) {
        reset()
        localMessage.onDisconnected("回放关闭")
    }

    /**
     * Completes any loading-time subscriber and swaps the progress callback for a no-op, so late
     * callbacks from pending work reach no one.
     */
    override fun release() {
        downloadPPTDelegate.release()
        currSubscribe?.dispose()
        isConnected = false
        localMessage.onDisconnected("回放释放资源")
        seekHelper.release()
        messageCenter = null
        loadTimeEmitter?.onComplete()
        loadTimeEmitter = null
        connectInfoCallback = {}
    }

    override fun reset() {
        isFirst = true
        isConnected = false
    }

    /**
     * Each subscription overwrites loadTimeEmitter. Only the latest subscriber gets the values
     * that the seek helper pushes, and it completes on release.
     */
    override fun getLoadingTime(): Observable<Int> {
        return Observable.create<Int> {
            loadTimeEmitter = it
        }
    }

    fun getRoomId() {
        metaData.meta.roomID
    }

    private var connectInfoCallback: (LiveEvent) -> Unit = {}

    private var loadTimeEmitter: ObservableEmitter<Int>? = null
    private var playbackInfo: PlaybackInfo? = null
    private var mChipIndex: ChipIndex? = null
    /**
     * Set by the login callback. Reading it before login arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginInfo: UpLogin
    /**
     * Assigned only after loadFromLocal or loadFromServer succeeds; sendMetaResponse and the
     * playback callback depend on it.
     */
    private lateinit var metaData: Metadata

    private var isConnected = false

    private var isFirst = true
    private val localMessage = LocalMessage()
    /**
     * Starts without an index; loadFromLocal replaces it with a helper built on the loaded
     * ChipIndex. The messageCenter passed in is the value held at construction time.
     */
    private var seekHelper: ISeekHelper<SeekResult, ChipSeekParams> = ChipSeekHelper(messageCenter, null, { downloadPPTDelegate.isDownloading }, { loadTimeEmitter?.onNext(it) })
    private var currSubscribe: Disposable? = null
    /**
     * Used both as the Rx scheduler that receives seek results and as the coroutine context that
     * forwards actions.
     */
    private val sendThread = newKcThreadContext("send action")
    /**
     * Cleared when a new seek result is handled and set after its playback response is sent. The
     * forwarding coroutine checks it once, before it iterates.
     */
    private var canSend = false
    /**
     * Set when a request's endTl reaches clipEnd. While it is set, automatic playback requests are
     * ignored; any other request clears it.
     */
    private var isEof = false

    init {
        // Answers the player's media-meta request by loading metadata from the local index or from
        // the server, depending on localCache.
        localMessage.setCallBack(ProtocolIds.MSG_UP_MEDIA_META, object : DataCallBack<UpMediaMeta> {
            override fun onReceiveData(mediaMeta: UpMediaMeta) {
                this@ChipDataSource.log("MSG_UP_MEDIA_META")
                connectInfoCallback.invoke(LiveEvent("开始获取回放信息", false, step = 5))
                if (isLocal()) {
                    loadFromLocal()
                } else {
                    loadFromServer()
                }
            }

        })
        // Counter captured by the playback callback. Each request increments it, and a seek result
        // tagged with an older id is dropped. For example, requests 1 and 2 sent quickly make the
        // counter 2, so a late result carrying seekId 1 is ignored.
        var seekId = 0
        localMessage.setCallBack(ProtocolIds.MSG_UP_PLAYBACK, object : DataCallBack<UpPlayback> {
            override fun onReceiveData(upplayback: UpPlayback) {
                if (upplayback.playbackType == PlayBack.PLAYBACK_TYPE_AUTO && isEof) return
                isEof = false
                this@ChipDataSource.log("receive UpPlayback")
                // Cancels the previous seek so that only the newest request keeps running.
                currSubscribe?.dispose()
                val startTime = System.currentTimeMillis()
                seekId++
                if (!downloadPPTDelegate.isDownloading && isFirst) {
                    connectInfoCallback.invoke(LiveEvent("开始加载回放资源文件", false, step = 60))
                }
                currSubscribe = seekHelper.findLiveActions(ChipSeekParams(loginInfo.roomId, upplayback, metaData, playbackInfo, seekId)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.from(sendThread.asExecutor())).subscribe({
                    // results of an outdated seek are dropped
                    if (it.seekId == seekId) {
                        val all = it.data
                        this@ChipDataSource.log("seek time = ${System.currentTimeMillis() - startTime} all.size:${all.size}")
                        canSend = false
                        // Only audio blocks set the response range. For example, audio at
                        // timelines 1000, 1500 and 2000 gives fixedTl 1000 and endTl 2000, while
                        // every action in all is still forwarded.
                        Observable.fromIterable(all).filter {
                            it.protocolId == ProtocolIds.MSG_DOWN_AUDIO_BLOCK
                        }.toList().subscribeOn(Schedulers.from(sendThread.asExecutor())).observeOn(Schedulers.from(sendThread.asExecutor())).subscribe({
                            if (it.isNotEmpty()) {
                                // With endTl 60000 and clipEnd 60000 this becomes true, so a
                                // DownEOF follows and later automatic requests are skipped.
                                isEof = upplayback.endTl >= metaData.meta.clipEnd
                                val audios = it.filter { it.protocolId == ProtocolIds.MSG_DOWN_AUDIO_BLOCK }
                                val playbackResponse = DownPlaybackResponse.newBuilder().setPlaybackType(upplayback.playbackType).setFixedTl(audios[0].basePb!!.timeLine.toInt())
                                        .setEndTl(audios[audios.lastIndex].basePb!!.timeLine.toInt())
                                        .build()
                                // The completion event fires once per connect cycle, and only when
                                // no courseware download is running.
                                if (!downloadPPTDelegate.isDownloading && isFirst) {
                                    isFirst = false
                                    connectInfoCallback.invoke(LiveEvent("加载回放资源文件完成", true, step = 70, connectionState = LiveEventState.CONNECTED))
                                }
                                this@ChipDataSource.log("playbackResponse:${playbackResponse.fixedTl} ${playbackResponse.endTl} isEof:$isEof")
                                // The playback response is sent before the actions are forwarded,
                                // so the player learns the covered range first.
                                localMessage.sendMessage(ProtocolIds.MSG_DOWN_PLAYBACK_RESPONSE, playbackResponse)
                                canSend = true
                                // Forwarding is launched asynchronously on sendThread rather than
                                // inline.
                                GlobalScope.launch(sendThread) {
                                    all.takeIf { _ -> canSend }?.forEach {
                                        localMessage.onReciveData(it)
                                    }
                                }
                                this@ChipDataSource.log("all.size:${all.size} all.last:${all.lastIndex} it[it.lastIndex].basePb.timeLine:${it[it.lastIndex].basePb!!.timeLine} metaData.meta.clipEnd.toLong():${metaData.meta.clipEnd.toLong()}")
                                if (isEof) {
                                    val eof = DownEOF.getDefaultInstance().toBuilder().build()
                                    localMessage.sendMessage(ProtocolIds.MSG_DOWN_EOF, eof)
                                }
                            } else {
                                // A seek result without audio blocks sends no playback response;
                                // it only reports a parse error.
                                reportError(ErrorType.KrfParseError)
                                this@ChipDataSource.log("all is empty")
                            }
                        }, {
                            this@ChipDataSource.log("音频加载失败:${Log.getStackTraceString(it)}")
                            reportError(ErrorType.KrfParseError)
                        })
                    }
                }, {
                    this@ChipDataSource.log("回放加载失败:${Log.getStackTraceString(it)}")
                    // The native error code tells the modes apart: 9004 for local playback and
                    // 9001 for server playback.
                    if (isLocal()) {
                        localMessage.sendMessage(ProtocolIds.MSG_NATIVE_ERROR, NativeError.newBuilder().setCode(9004).setMsg("回放资源加载失败").build())
                    } else {
                        localMessage.sendMessage(ProtocolIds.MSG_NATIVE_ERROR, NativeError.newBuilder().setCode(9001).setMsg("回放资源加载失败").build())
                    }
                    reportError(ErrorType.KrfParseError)
                })
            }
        })
        // On login, the player gets a local-login reply carrying the room id and a login response
        // with a fixed room config. If the login has no room id, the name of the last path segment
        // of localCache is used, so "/cache/room42" gives "room42".
        localMessage.setCallBack(101, object : DataCallBack<UpLogin> {
            override fun onReceiveData(upLogin: UpLogin) {
                this@ChipDataSource.log("MSG_UP_LOGIN")
                loginInfo = upLogin
                var roomId = loginInfo.roomId
                if (TextUtils.isEmpty(roomId)) {
                    roomId = File(localCache).name
                }
                localMessage.sendMessage(ProtocolIds.MSG_DOWN_LOCAL_LOGIN, DownLocalLogin.getDefaultInstance().toBuilder().setRoomid(roomId).build())
                localMessage.sendMessage(ProtocolIds.MSG_DOWN_LOGIN_RESPONSE, DownLoginResponse.newBuilder().setSessionId(CHIP_ID)
                        .setRoomConfig(ClassRoomConfig.newBuilder().setGag(false).setMute(false).setState(3).setTeacherOnline(true).build())
                        .build())
            }

        })
    }

    /**
     * Sends the failure to the offline report in local mode and to the playback report otherwise.
     */
    private fun reportError(errorType: ErrorType) {
        if (isLocal()) {
            AndroidStreamReporter.reportOfflineFail(errorType)
        } else {
            AndroidStreamReporter.reportPlaybackFail(errorType)
        }
    }


    /**
     * Only called when localCache is non-null. If the index cacher is still building, it waits for
     * that result; otherwise it reads the saved file index. On success it stores the index and
     * metadata, rebuilds the seek helper around the index, sets an empty PlaybackInfo and sends
     * the meta response. On failure it sends native error 9003.
     */
    private fun loadFromLocal() {
        log("localCache:$localCache")
        val chipIndexCacher = IndexUtil.pullIndexCacher<ChipIndex>(localCache!!)
        val startTime = System.currentTimeMillis()
        chipIndexCacher.isRunning().flatMap {
            log("chip index isRunning:$it")

            // while the index is still being built, wait for its result instead of reading the file
            if (it) {
                Observable.create<ChipIndex> { emitter ->
                    chipIndexCacher.getResult {
                        emitter.onNext(it)
                        emitter.onComplete()
                    }
                }
            } else {
                chipIndexCacher.fileIndex
            }
        }.subscribe({
            log("load meta time:${System.currentTimeMillis() - startTime}")
            mChipIndex = it
            metaData = it.metaData
            connectInfoCallback.invoke(LiveEvent("获取回放索引资源成功", true, step = 20))
            seekHelper = ChipSeekHelper(messageCenter, it, { downloadPPTDelegate.isDownloading }, { loadTimeEmitter?.onNext(it) })
            playbackInfo = PlaybackInfo()
            sendMetaResponse()
        }, {
            log("离线回放加载失败:${Log.getStackTraceString(it)}")
            connectInfoCallback.invoke(LiveEvent("获取回放索引资源失败", false, step = 0))
            AndroidStreamReporter.reportOfflineFail(ErrorType.BundleParseError)
            localMessage.sendMessage(ProtocolIds.MSG_NATIVE_ERROR, NativeError.newBuilder().setCode(9003).setMsg("离线索引文件加载失败").build())
        })
    }

    private fun isLocal(): Boolean {
        return localCache != null
    }

    /**
     * Requires loginInfo, because the room id drives both the playback-info request and the cache
     * directory. After the playback info loads, it downloads the metadata file under
     * playCacheDir/roomId/ using the prefix, file name and md5 from that info, parses it as a
     * Metadata protobuf and sends the meta response. A null download only emits a failure event.
     */
    private fun loadFromServer() {
        log("loadFromServer")
        val map = ParamsFactory.createPlayBackInfoParams(loginInfo.roomId)
        RetryableRetrofit.sendRequest(map, { kcHttp, params ->
            kcHttp.getPlaybackInfo(params)
        }, object : SuperRetrofit.RequestListener<PlaybackInfo> {
            override fun onSuccess(data: PlaybackInfo?) {
                if (data != null) {
                    connectInfoCallback.invoke(LiveEvent("获取回放信息成功", true, step = 10))
                    connectInfoCallback.invoke(LiveEvent("开始获取回放索引资源", false, step = 15))
                    playbackInfo = data
                    messageCenter?.playbackInfoCallback?.invoke(data)
                    IRetryAble.doRequest(playbackInfo!!.metaPrefix, {
                        val downloadRetryItem = DownloadRetryItem(IndexUtil.playCacheDir + loginInfo.roomId + File.separator, it, data.metaFile, data.metaMd5, "kpm")
                        downloadRetryItem
                    }) {
                        if (it != null) {
                            metaData = Metadata.parseFrom(it.inputStream())
                            log("metaData:${metaData.videoIndexList.size}")
                            sendMetaResponse()
                            connectInfoCallback.invoke(LiveEvent("获取回放索引资源成功", true, step = 20))
                        } else {
                            connectInfoCallback.invoke(LiveEvent("获取回放索引资源失败", false, step = 0))
                        }

                    }
                } else {
                    log("load meta null")
                    connectInfoCallback.invoke(LiveEvent("获取回放索引资源失败", false, step = 0))
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                connectInfoCallback.invoke(LiveEvent("获取回放信息失败", false, step = 0))
                log("load metafile errorcode$errorcode message:$message")
                // A positive HTTP error code is passed on to the player as is; zero or a negative
                // code becomes 9902.
                if (errorcode > 0) {
                    localMessage.sendMessage(ProtocolIds.MSG_NATIVE_ERROR, NativeError.newBuilder().setCode(errorcode).setMsg("加载回放索引失败(http1)").build())
                } else {
                    localMessage.sendMessage(ProtocolIds.MSG_NATIVE_ERROR, NativeError.newBuilder().setCode(9902).setMsg("加载回放索引失败(http2)").build())
                }
                AndroidStreamReporter.reportPlaybackFail(ErrorType.PlaybackApiError)
            }
        })
    }

    private fun sendMetaResponse() {
        // a clip without a range plays the whole recording
        val realDuration = if ((metaData.meta.clipEnd - metaData.meta.clipStart) == 0) metaData.meta.duration else metaData.meta.clipEnd - metaData.meta.clipStart
        // Keeps hot spots from clipStart onward. The upper bound applies only when a clip range
        // exists: with clipStart 10000 and clipEnd 70000, a spot at 5000 or 80000 is dropped and
        // one at 20000 is kept. The real duration there is 60000.
        val chipMeta = ChipMeta.newBuilder().setClipStart(metaData.meta.clipStart).setVersion(metaData.meta.version)
                .setRealDuration(realDuration)
                .addAllHotSpots(metaData.hotSpotsList.filter { it.timeline >= metaData.meta.clipStart && (metaData.meta.clipEnd == metaData.meta.clipStart || it.timeline <= metaData.meta.clipEnd) })
                .build()
        log("sendMetaResponse chipMeta:$chipMeta")
        // The global room id is set before the reporter is updated, so later failure reports carry
        // the recording's room id.
        Env.sLogin?.roomId = metaData.meta.roomID
        AndroidStreamReporter.updateReporter()
        localMessage.sendMessage(ProtocolIds.MSG_CHIP_META_DATA, chipMeta)
        // Unlike ChipMeta, this carries the full duration and the raw clip bounds, not the
        // computed real duration.
        localMessage.sendMessage(ProtocolIds.MSG_DOWN_MEDIA_META_RESPONSE, DownMediaMetaResponse.newBuilder().setDuration(metaData.meta.duration).setClipStart(metaData.meta.clipStart).setClipEnd(metaData.meta.clipEnd).build())

    }
}
