/*
 * Picks one concrete data source and forwards most of the delegate's calls to it. The choice is a
 * local zip (VirtualServer or ChipDataSource), chip playback, or a socket, made by initLocal,
 * initOther or initError. Each init path ends in notifySourceType, which records the type, marks
 * the delegate initialised unless the type is an error, and reports it through the callback.
 * write, close, reset and release are queued on one dedicated thread, so they run in call order
 * and only act after a successful init. connect hands the source a ConnectCallback bound to this
 * delegate, so results return through socketCallBack and liveCallback.
 */
package com.galtabex.live.main.model.livedomain.datasource

import com.galtabex.live.ComputeScope
import com.galtabex.live.Env
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.DataCallBack
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.main.model.IPlayerModel
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.main.model.livedomain.datasource.chipPlayback.ChipDataSource
import com.galtabex.live.main.model.livedomain.datasource.chipPlayback.ILoadingTime
import com.galtabex.live.main.model.livedomain.datasource.local.VirtualServer
import com.galtabex.live.main.model.livedomain.datasource.online.OnlineDataSource
import com.galtabex.live.main.model.livedomain.datasource.online.socket.SocketDataSource
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort
import com.galtabex.live.main.model.proto.message.ErrorType
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.socket.SocketCallBack
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.rxkotlin.toObservable
import java.io.File
import java.util.concurrent.Executors
import java.util.zip.ZipFile
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope, so the bare launch calls below run in computeScope's context
 * until release cancels it.
 */
class DataSourceDelegate(
        var messageCenter: MessageCenter?
) : IDataSource, OnlineDataSource, ILoadingTime, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = computeScope.coroutineContext
    private val computeScope = ComputeScope()
    private var mDataSource: IDataSource? = null //  不能通过外部赋值 .因为有可能会是null
    /**
     * Written only by notifySourceType, and read by isOfflineMode and isSocketMode.
     */
    private var currType: SourceType? = null
    /**
     * Set by connect and read by ConnectCallback on every byte or connection event.
     */
    internal var socketCallBack: SocketCallBack? = null
    /**
     * Set through liveCallback(block) and invoked by ConnectCallback for each decoded LiveAction.
     */
    internal var liveCallback: ((LiveAction<*>) -> Unit)? = null
    /**
     * Becomes true only for non-error source types. It gates isConnected, getConnectState and
     * every job queued on sendDataThread.
     */
    private var isInited = false
    /**
     * A single worker thread, so queued writes and lifecycle calls never overlap. It is closed at
     * the end of release.
     */
    private val sendDataThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private var localCache = ""

    override fun hasDownloadPPT(downPPTPage: DownPPTPage): Boolean {
        // Reports false until a source has been chosen.
        return mDataSource?.hasDownloadPPT(downPPTPage) ?: false
    }

    override fun getPPTDownloadPath(downPPTPage: DownPPTPage): String? {
        return mDataSource?.getPPTDownloadPath(downPPTPage)
    }

    override fun downloadPPT(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack) {
        mDataSource?.downloadPPT(downPPTPage, downloadPPTCallBack)
    }


    //  本地数据
    fun initLocal(localCache: String, callBack: DataCallBack<SourceType>) {
        this.localCache = localCache
        // A missing file reports FileNotExist and LOCAL_ERROR without touching mDataSource.
        if (File(localCache).exists()) {
            doLog(this::class.java.name, "local file is exist")
            try {
                // no "kpm" entry means the old local format, otherwise the chip format
                ZipFile(localCache).use { zip -> zip.entries().iterator().toObservable()
                        .filter {
                            it.name.endsWith("kpm")
                        }
                        .isEmpty()
                        .subscribe({
                            // true means no entry name ends in "kpm". For example, a zip holding
                            // only "index.json" is served by VirtualServer as LOCAL.
                            if (it) {
                                mDataSource = VirtualServer(localCache)
                                notifySourceType(SourceType.LOCAL, callBack)
                            } else {
                                // When messageCenter is null, no source is set and the callback is
                                // never called.
                                messageCenter?.let {
                                    mDataSource = ChipDataSource(messageCenter, localCache)
                                    notifySourceType(SourceType.LOCAL_NEW, callBack)
                                }
                            }
                        }, {
                            // Any error while scanning entries falls back to the VirtualServer
                            // format.
                            mDataSource = VirtualServer(localCache)
                            notifySourceType(SourceType.LOCAL, callBack)
                        })
                }
            } catch (e: Exception) {
                doLog(this::class.java.name, "local file error:" + getInvokePathString(e.stackTrace, 30))
                AndroidStreamReporter.reportPlaybackFail(ErrorType.FileNotExist)
                notifySourceType(SourceType.LOCAL_ERROR, callBack)
            }
        } else {
            doLog(this::class.java.name, "local file is not exist")
            AndroidStreamReporter.reportPlaybackFail(ErrorType.FileNotExist)
            notifySourceType(SourceType.LOCAL_ERROR, callBack)
        }
    }

    fun initOther(callBack: DataCallBack<SourceType>) {
        // room states 3 and 2 are the playback states
        val onlinePlayback = Env.sInit?.room?.state == IPlayerModel.STATE_PLAYBACK
                || Env.sInit?.room?.state == IPlayerModel.STATE_PLAYBACK_PREPAR
        // A missing feature block counts as 0, which sends the call to the socket branch.
        val is_cdn_play_back = Env.sInit?.feature?.cdnPlayback ?: 0
        if (onlinePlayback && is_cdn_play_back == 1) {
            mDataSource = ChipDataSource(messageCenter, null)
            notifySourceType(SourceType.CHIP, callBack)
        } else {
            mDataSource = SocketDataSource()
            notifySourceType(SourceType.ONLINE, callBack)
        }
    }

    private fun notifySourceType(type: SourceType, callBack: DataCallBack<SourceType>) {
        // After release has cleared messageCenter, this call changes nothing and stays silent.
        if (messageCenter != null) {
            currType = type
            if (currType != SourceType.LOCAL_ERROR && currType != SourceType.ONLINE_ERROR) {
                isInited = true
            }
            callBack.onReceiveData(currType!!)
        }
    }

    /**
     * Only online sources expose a server, so the local and chip sources give null.
     */
    override fun getCurrServer(): DelayedPort? =
        (mDataSource as? OnlineDataSource)?.currServer

    override fun getConnectTime(): Int =
        mDataSource?.connectTime ?: 0

    override fun getCurrServersObserver(): Observable<DelayedPort>? =
        (mDataSource as? OnlineDataSource)?.currServersObserver

    override fun isConnected()
            : Boolean {
        // The elvis operator binds tighter than &&, so this reads as isInited && (source
        // connected, or false when there is no source).
        return isInited && mDataSource?.isConnected() ?: false
    }

    override fun setConnectInfoCallback(callback: (LiveEvent) -> Unit) {
        mDataSource?.setConnectInfoCallback(callback)
    }

    /**
     * Returns 0 when not initialised or when no source exists.
     */
    override fun getConnectState(): Int = if (isInited) mDataSource?.getConnectState() ?: 0 else 0

    override fun connect(address: Port?, callBack: SocketCallBack) {
        socketCallBack = callBack
        // Runs on GlobalScope rather than sendDataThread, so connect is not ordered against queued
        // writes or close.
        GlobalScope.launch {
            // A fresh ConnectCallback per connect, routing events back through the two callback
            // fields.
            mDataSource?.connect(address, ConnectCallback(this@DataSourceDelegate))
        }
    }

    fun liveCallback(block: (LiveAction<*>) -> Unit) {
        this.liveCallback = block
    }

    /**
     * Bytes passed before a successful init are dropped.
     */
    override fun write(bytes: ByteArray?) {
        launch(sendDataThread) {
            if (isInited) {
                mDataSource?.write(bytes)
            }
        }
    }

    override fun close(reason: String) {
        launch(sendDataThread) {
            if (isInited) {
                mDataSource?.close(reason)
            }
        }
    }

    override fun release() {
        // Queued behind pending writes. Clearing messageCenter here makes any later
        // notifySourceType call do nothing.
        val releaseJob = launch(sendDataThread) {
            if (isInited) {
                mDataSource?.release()
            }
            messageCenter = null
        }
        // Waits for the queued release before cancelling the scope and closing the thread. Closing
        // first would reject the still-pending task.
        GlobalScope.launch {
            releaseJob.join()
            this@DataSourceDelegate.cancel()
            sendDataThread.close()
        }
    }

    override fun reset() {
        launch(sendDataThread) {
            if (isInited) {
                mDataSource?.reset()
            }
        }
    }

    fun isOfflineMode(): Boolean {
        doLog(this::class.java.name, "currType:$currType")
        // Only the two zip-based types count as offline; CHIP streaming does not.
        return currType == SourceType.LOCAL || currType == SourceType.LOCAL_NEW
    }

    fun isSocketMode(): Boolean = currType == SourceType.ONLINE

    fun initError(callBack: DataCallBack<SourceType>) {
        // Reports ONLINE_ERROR without setting isInited.
        notifySourceType(SourceType.ONLINE_ERROR, callBack)
    }

    override fun getLoadingTime(): Observable<Int> {
        // When the current source does not implement ILoadingTime, or none is set, this returns an
        // empty Observable that completes at once.
        return (mDataSource as? ILoadingTime)?.let {
            it.getLoadingTime()
        } ?: let {
            Observable.empty()
        }
    }

}
