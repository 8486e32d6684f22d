/*
 * Manages one live-stream socket connection. It fetches candidate servers over HTTP, pings each
 * one, keeps the fastest and tries them in order until one connects. connect() and reset() run on
 * Env.commonSingleThread, and the RxJava selection pipeline switches back to that executor before
 * it touches mForConnectList. mConnectState drives the flow: close() can move it to 3 during a
 * connection, and the pipeline and connectList stop at their next check. Failures reported here go
 * through onDisConnected, which delays its callback by 500 ms so that a new connect() can suppress
 * it; PPT downloads are handed to a delegate.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import android.text.TextUtils
import com.galtabex.live.Env
import com.galtabex.live.KliveImp
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.main.model.http.RetryableRetrofit
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.main.model.livedomain.ParamsFactory
import com.galtabex.live.main.model.bean.PortList
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.datasource.online.OnlineDataSource
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort
import com.galtabex.live.model.livedomain.socket.ISocket
import com.galtabex.live.model.livedomain.socket.SocketCallBack
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.utils.Utils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import networktools.Ping
import networktools.ping.PingResult
import networktools.ping.PingStats
import java.io.File
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * @Description: 直播连接类
 */
class SocketDataSource : OnlineDataSource {
    /**
     * Handles every PPT download and path lookup below and is released together with the socket in
     * release().
     */
    private val downloadPPTDelegate = DownloadPPTDelegate(true)
    /**
     * Pending delayed disconnect notice from onDisConnected; each new call cancels the previous
     * job before it schedules its own.
     */
    var disconnectJob: Job? = null
    /**
     * connect() clears this flag and onDisConnected sets it. The delayed job delivers its callback
     * only if the flag is still true after 500 ms, so a reconnect started within that window
     * suppresses the stale disconnect.
     */
    private var canDisconnect = false
    /**
     * A fresh connect() creates a new socket each time and releases the previous instance first.
     */
    private var androidSocket: ISocket? = null
    /**
     * 状态标记：0 断开，1 连接中，2 已连接，3 正在停止
     */
    internal var mConnectState: Int = 0
    /**
     * Read-and-clear slot: getCurrNetError() hands the stored error out once and then resets it to
     * null.
     */
    private var currNetError: Throwable? = null
    /**
     * Callback from the latest connect() call; write() and close() reuse it when they need to
     * report a disconnect.
     */
    private var mCurrCallBack: SocketCallBack? = null

    /**
     * Port that last connected successfully. While it is null, connectList treats a disconnect as
     * a failed attempt and moves on to the next candidate.
     */
    private var mCurrPort: DelayedPort? = null
    /**
     * Stored only through setConnectTime and returned by getConnectTime; nothing in this class
     * derives it.
     */
    private var mConnectTime: Int = 0
    /**
     * Serialises the final state check and the callback delivery in the delayed disconnect job.
     */
    private val syncSocket = Any()
    /**
     * Candidate ports sorted by average delay, fastest first. It also serves as the ignore list
     * for the next port request and as the source for resuming a connection at a known port.
     */
    internal val mForConnectList: MutableList<DelayedPort> = mutableListOf()

    /**
     * Receives progress events. It defaults to a no-op and is set back to one in release(), so
     * events after release go nowhere.
     */
    private var connectInfoCallback: ((LiveEvent) -> Unit) = {}
    override fun setConnectInfoCallback(callback: (LiveEvent) -> Unit ) {
        connectInfoCallback = callback
    }
    override fun isConnected(): Boolean =
        androidSocket?.isConnected() == true

    /**
     * Reading the state also corrects it. A stored 2 falls back to 0 when the socket reports it is
     * not connected, and any state becomes 0 without internet, so this getter has side effects.
     */
    override fun getConnectState(): Int
        {
            if (mConnectState == 2 && androidSocket?.isConnected() == false) {
                mConnectState = 0
            }
            if (!Utils.hasInternet()) {
                mConnectState = 0
            }
            return mConnectState
        }

    /**
     * With an address already in the candidate list, it skips fetching and pinging and retries
     * from that entry. Otherwise it starts only when the state reads 0, though the first progress
     * event is sent in every case.
     */
    override fun connect(address: Port?, callBack: SocketCallBack) {
        connectInfoCallback( LiveEvent("开始连接直播服务", false, 15))
        // All state changes below happen on the shared single thread, ordered with reset() and
        // with the pipeline's connect step.
        GlobalScope.launch(Env.commonSingleThread) {
            mCurrCallBack = callBack
            //从保存记录连接
            if (address != null && getIndex(address) != -1) {
                val index = getIndex(address)
                connectList(mForConnectList, callBack, index)
            } else if (connectState == 0) {
                //准备连接
                mConnectState = 1
                // Cancels the effect of any disconnect that is still waiting out its 500 ms delay.
                canDisconnect = false
                KliveImp.log(TAG, "STATE_CONNECTING")
                KliveImp.log(TAG, "---------------")
                KliveImp.log(TAG, "start connect")
                androidSocket?.release()
                androidSocket = AndroidSocket(this@SocketDataSource, callBack)
                //是否有网
                if (Utils.hasInternet()) {
                    startGetPortList(callBack)
                } else {
                    // Clears the candidates and the current port so the next attempt starts from a
                    // new port request.
                    reset()
                    onDisConnected(callBack, "无网络，连接失败")
                    connectInfoCallback( LiveEvent("无网络，连接失败", false, 0))
                }
            }
        }
    }

    private fun getIndex(address: Port): Int {
        // An empty list yields -1, so connect() fetches a fresh port list.
        return if (!mForConnectList.isEmpty()) {
            // Matches on ip and business port only, not on id or delay.
            mForConnectList.indexOfFirst { it.port.ip == address.ip && it.port.bussinessPort == address.bussinessPort }
        } else {
            -1
        }
    }

    /**
     * Runs the whole selection: request ports, ping them, choose the low-latency set, sort it and
     * hand it to connectList at index 0. Any error in the chain ends in onDisConnected.
     */
    private fun startGetPortList(callBack: SocketCallBack) {
        KliveImp.log(TAG, "startGetPortList")
        //忽略掉已连接过的
        val ignorePortIds = if (mForConnectList.isNotEmpty()) mForConnectList.map { it.port.id } else emptyList()
        KliveImp.log(TAG, "ignorePortIds:${ignorePortIds.toTypedArray().contentToString()}")
        connectInfoCallback( LiveEvent("开始获取直播节点", false, 25))
        getPorts(ignorePortIds)
                .flatMap { data ->
                    connectInfoCallback( LiveEvent("获取直播节点成功", true, 30))
                    connectInfoCallback( LiveEvent("开始检测连接速度", false, 35))
                    KliveImp.log(TAG, "getPorts:${data.list.toTypedArray().contentToString()}")
                    val timeoutThreshold = data.timeoutThreshold

                    //获取ping结果
                    val pingObservable = getDelayedPortObservable(data.list, PING_COUNT, data.pingMill, timeoutThreshold).cache()

                    //延迟低于pingMill的ping返回
                    val lowPing = pingObservable
                            .filter {
                                //过滤超过阈值的
                                it.delay < data.pingMill
                            }

                    //没有返回符合条件的 则使用全部ping结果
                    lowPing
                            .isEmpty.toObservable()
                            .flatMap { isEmpty ->
                                if (isEmpty) {
                                    // Fallback: every pinged port is used, timeouts included. If
                                    // pinging produced nothing, the list stays empty and the
                                    // connect step reports a disconnect with an empty message.
                                    connectInfoCallback( LiveEvent("未找到延迟较低的服务器", false, 40))
                                    pingObservable
                                } else {
                                    // isEmpty emits false as soon as the first fast result
                                    // arrives, so the one-second window starts about then.
                                    // Example: fast results at 0.2 s and 1.5 s give a window that
                                    // runs to about 1.2 s, so only the first is kept.
                                    connectInfoCallback( LiveEvent("找到延迟较低的服务器", true, 45))
                                    //1秒内符合条件的
                                    lowPing.takeUntil(Observable.timer(1, TimeUnit.SECONDS))
                                }
                            }
                            .toSortedList { o1, o2 -> (o1.delay - o2.delay).toInt() }
                            .observeOn(Schedulers.from(Env.commonSingleThread.executor))
                            .subscribeOn(Schedulers.newThread())
                            .toObservable()
                            //进行连接测试
                            .flatMap { portResults ->
                                Observable.create(ObservableOnSubscribe<Boolean> { subscriber ->
                                    KliveImp.log(TAG, "portResults:${portResults.toTypedArray().contentToString()}")
                                    // The sorted results replace the previous candidates. The
                                    // comparator truncates the delay difference to Int, so ports
                                    // less than one unit apart compare as equal.
                                    mForConnectList.clear()
                                    if (portResults.isNotEmpty()) {
                                        mForConnectList.addAll(portResults)
                                    }
                                    //开始连接
                                    if (mForConnectList.isNotEmpty() && mConnectState != 3) {
                                        // Skipped when close() moved the state to 3 during
                                        // pinging; the else branch then reports a disconnect
                                        // instead.
                                        connectInfoCallback( LiveEvent("开始尝试连接节点", false, 50))
                                        connectList(mForConnectList, object : SocketCallBack {
                                            var hasConnected = false
                                            override fun onReciveData(bytes: ByteArray) {
                                                callBack.onReciveData(bytes)
                                            }
                                            override fun onConnected() {
                                                KliveImp.log(TAG, "onConnected")
                                                connectInfoCallback( LiveEvent("连接节点成功", true, 65))
                                                hasConnected = true
                                                callBack.onConnected()
                                                // Emits a single true and completes, which ends this
                                                // round; the outer subscribe ignores the value.
                                                subscriber.onNext(true)
                                                subscriber.onComplete()
                                            }
                                            override fun onDisconnected(msg: String) {
                                                KliveImp.log(TAG, "onDisconnected")
                                                connectInfoCallback( LiveEvent("连接节点失败", false, 0))
                                                // Reached through connectList's own delayed
                                                // onDisConnected, so the outer callback waits a
                                                // second 500 ms before it hears of the failure.
                                                onDisConnected(callBack, msg)
                                                subscriber.onNext(false)
                                                subscriber.onComplete()
                                            }
                                        }, 0)
                                    } else {
                                        onDisConnected(callBack, "")
                                        subscriber.onNext(false)
                                        subscriber.onComplete()
                                    }
                                }).subscribeOn(Schedulers.from(Env.commonSingleThread.executor))
                            }
                }
                .subscribe(
                        { },
                        {
                            // Covers failed port requests and any exception raised while pinging
                            // or sorting. The success consumer is empty because results are
                            // delivered through callBack.
                            onDisConnected(callBack, "连接过程异常断开")
                        }
                )
    }

    /**
     * 从服务器返回数据中拿到ip和port
     */
    fun getPorts(ignorePortIds: List<Int>): Observable<PortList> {
        // Wraps the callback-style request in an Observable that emits one PortList and completes,
        // or errors after reporting the failure.
        return Observable.create { subscriber ->
            val map = ParamsFactory.createNewPortListParams(ignorePortIds)
            RetryableRetrofit.sendRequest(map, { request, stringStringMap -> request.getNewPortList(stringStringMap) }, object : SuperRetrofit.RequestListener<PortList> {
                override fun onSuccess(data: PortList) {
                    subscriber.onNext(data)
                    subscriber.onComplete()
                }

                override fun onFail(errorcode: Int, message: String) {
                    subscriber.onError(Throwable("errorcode = $errorcode message = $message"))
                    AndroidStreamReporter.reportLiveDispatchFail("code:$errorcode message:$message")
                }
            })
        }
    }

    /**
     * Emits one DelayedPort per port, carrying the average of its samples plus the raw samples in
     * delays. Output order follows completion, not input, and null or empty input yields an empty
     * stream.
     */
    fun getDelayedPortObservable(data: List<Port>?, pingCount: Int, pingDataSize: Int, timeout: Int): Observable<DelayedPort> {
        return if (data != null && data.isNotEmpty()) {
            Observable.fromIterable(data)
                    .subscribeOn(Schedulers.newThread())
                    .flatMap { port ->
                        Observable.create(ObservableOnSubscribe<DelayedPort> { subscriber ->
                            KliveImp.log(TAG, "pingDataSize = $pingDataSize")
                            doPing(subscriber, port, pingCount, pingDataSize, timeout)
                        }).onErrorReturn { throwable: Throwable? ->
                            KliveImp.log(TAG, "delaytest throwable = $throwable port = $port")
                            // A ping error becomes one sample equal to timeout, appended after any
                            // samples already emitted for that port.
                            DelayedPort(timeout, port)
                        }
                                .toList()
                                .toObservable()
                                .flatMap { delayedPorts ->
                                    val delays = delayedPorts.map { it.delay.toInt() }
                                    val allDelay: Float = delays.sum().toFloat()
                                    KliveImp.log(TAG, "delaytest delayedPorts size = ${delayedPorts.size}")
                                    // Each sample is truncated to Int before summing. Example:
                                    // samples 20, 40 and 1000 with a timeout of 1000 average about
                                    // 353.3, and the 1000 sample triggers the timeout report
                                    // below.
                                    val averageDelay = allDelay / delayedPorts.size
                                    val item = DelayedPort(averageDelay, delayedPorts[0].port)
                                    item.delays = delays.toIntArray()
                                    //检查上报
                                    val timeoutNotify = delays.firstOrNull { it >= timeout }
                                    timeoutNotify?.let {
                                        AndroidStreamReporter.reportPingNodeTimeout(item.port.ip)
                                    }
                                    Observable.just(item)
                                }
                    }
                    .doOnNext {
                        KliveImp.log(TAG,"ping result = $it")
                    }
        } else {
            Observable.empty()
        }
    }

    override fun getCurrServer(): DelayedPort? = mCurrPort

    override fun getCurrServersObserver(): Observable<DelayedPort> {
        // Re-measures the current candidates with one ping each, data size 32 and a 1000 ms
        // timeout, without changing mForConnectList.
        return getDelayedPortObservable(getPortsFromDelays(mForConnectList), 1, 32, 1000)
    }


    /**
     * No candidates give an empty list, which getDelayedPortObservable turns into an empty stream.
     */
    private fun getPortsFromDelays(delayedPorts: List<DelayedPort>): List<Port> {
        val result = mutableListOf<Port>()
        if (delayedPorts.isNotEmpty()) {
            delayedPorts.forEach {
                val port = it.port
                result.add(port)
            }
        }
        return result
    }

    override fun getConnectTime(): Int {
        return mConnectTime
    }

    /**
     * Emits one DelayedPort per ping sample and completes the emitter; a failed sample carries
     * timeout as its delay. A missing port, ip or business port produces a single timeout sample.
     */
    internal fun doPing(subscriber: ObservableEmitter<DelayedPort>, port: Port?, pingCount: Int, pingDataSize: Int, timeout: Int) {
        try {
            KliveImp.log(TAG,"delaytest port = $port" )
            if (port == null || TextUtils.isEmpty(port.ip) || TextUtils.isEmpty(port.bussinessPort)) {
                subscriber.onNext(DelayedPort(timeout, port))
                subscriber.onComplete()
                return
            }

            Ping.onAddress(port.ip)
                    .setTimeOutMillis(timeout)
                    .setTimes(pingCount)
                    .doPing(object : Ping.PingListener {
                        var errorCount = 0
                        override fun onResult(pingResult: PingResult) {
                            if (pingResult.hasError()) {
                                errorCount++
                                subscriber.onNext(DelayedPort(timeout, port))
                            } else {
                                subscriber.onNext(DelayedPort(pingResult.timeTaken, port))
                            }
                            //累计两次错误立即结束
                            if (errorCount >= 2) {
                                // After completion, RxJava's create emitter ignores the later
                                // onNext and onComplete calls from the remaining pings.
                                subscriber.onComplete()
                            }
                        }

                        override fun onFinished(pingStats: PingStats) {
                            KliveImp.log(TAG,"delaytest onFinished" )
                            subscriber.onComplete()
                        }
                    }, pingDataSize)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            KliveImp.log(TAG,"delaytest UnknownHostException = ${e.message}")
            // An unresolvable host counts as one timeout sample, just like an invalid port.
            subscriber.onNext(DelayedPort(timeout, port))
            subscriber.onComplete()
        }
    }

    /**
     * Tries list[index] and, on a failure before any port has connected, recurses with index + 1.
     * Three failing entries mean attempts at 0, 1 and 2, followed by the all-nodes-failed report.
     * The state 3 check lets close() stop the chain between attempts.
     */
    internal fun connectList(list: List<DelayedPort>, callBack: SocketCallBack, index: Int) {
        KliveImp.log(TAG, "connectList:$index")
        if (list.isEmpty() || index >= list.size || mConnectState == 3) {
            onDisConnected(callBack, "节点全部连接失败")
            return
        }
        val port = list[index]

        val startTime = System.currentTimeMillis()
        KliveImp.log(TAG, "connect address:${port.port.ip} port:${port.port.bussinessPort}")
        realConnect(port.port, object : SocketCallBack {
            override fun onReciveData(bytes: ByteArray) {
                callBack.onReciveData(bytes)
            }
            override fun onConnected() {
                // A close() during the handshake turns a late success into a disconnect notice.
                if (mConnectState != 3) {
                    KliveImp.log(TAG, "onConnected------")
                    AndroidStreamReporter.reportLiveConnectInfo(System.currentTimeMillis() - startTime, port.port.ip)
                    mCurrPort = port
                    // Writes the port under the SAVED_PORT key, which savedPort reads back.
                    savePort(port)
                    mCurrPort?.isConnected = true
                    callBack.onConnected()
                } else {
                    callBack.onDisconnected("正在退出")
                }
            }

            override fun onDisconnected(msg: String) {
                KliveImp.log(TAG, "onDisconnected------")
                AndroidStreamReporter.reportLiveConnectFail(port.port.ip)
                // Once a port has connected, mCurrPort stays set until reset(), so later drops are
                // reported rather than falling through to the next candidate.
                if (mCurrPort == null) {
                    connectList(list, callBack, index + 1)
                } else {
                    onDisConnected(callBack, msg)
                }
            }
        })

    }

    private fun savePort(port: DelayedPort) {
        Utils.writeBeanToFile(Env.sApp, SAVED_PORT, port)
    }

    fun realConnect(port: Port, callBack: SocketCallBack) {
        KliveImp.log(TAG, "connect:$port")
        Utils.invocationPath("SocketClient", 10)
        // The business port must be numeric, since toInt() throws otherwise. Nothing happens when
        // no socket has been created yet.
        androidSocket?.connect(InetSocketAddress(port.ip, port.bussinessPort.toInt()), callBack)
    }

    /**
     * Each call cancels the previous pending job and schedules a new one. After 500 ms that job
     * sets the state to 0 and delivers msg under syncSocket, unless connect() cleared
     * canDisconnect in the meantime. A null callback changes no state at all.
     */
    fun onDisConnected(callBack: SocketCallBack?, msg: String) {
        if (mConnectState == 3) {
            // A disconnect while stopping finishes the stop by clearing the candidates and the
            // current port.
            reset()
        }

        KliveImp.log(TAG, "onDisConnected")
        com.galtabex.live.invocationPath(this,30)
        Utils.invocationPath("SocketClient", 10)
        callBack?.let {
            canDisconnect = true
            disconnectJob?.cancel()
            // This job runs on GlobalScope's default dispatcher, not commonSingleThread, so
            // mConnectState is written from another thread here.
            disconnectJob = GlobalScope.launch {
                delay(500)
                if (canDisconnect) {
                    mConnectState = 0
                    KliveImp.log(TAG, "STATE_DISCONNECTED")
                    synchronized(syncSocket) {
                        KliveImp.log(TAG, "real disconnect getConnectState() = $connectState")
                        if (connectState == 0) {
                            callBack.onDisconnected(msg)
                        } else {
                            KliveImp.log(TAG, "callback is null or is not disconnect")
                        }
                    }

                }
            }
        }
    }

    override fun write(bytes: ByteArray) {
        if (Utils.hasInternet()) {
            androidSocket?.doWrite(bytes)
        } else {
            // Without internet, no write is attempted and the latest connect() callback gets a
            // disconnect.
            onDisConnected(mCurrCallBack, "无网络，连接失败")
        }
    }

    override fun close(reason: String) {
        // While connecting, close only sets state 3 and leaves the socket alone. The pipeline and
        // connectList stop at their next check and end in onDisConnected, which then calls
        // reset().
        if (mConnectState == 1) {
            mConnectState = 3
            KliveImp.log(TAG, "STATE_STOPING")
        } else {
            // In any other state, close releases the socket and reports the reason through the
            // latest connect() callback.
            androidSocket?.release()
            onDisConnected(mCurrCallBack, reason)
        }
    }

    override fun release() {
        // Closing first lets the pending disconnect still reach the last connect() callback;
        // release() then drops only the progress callback.
        close("")
        downloadPPTDelegate.release()
        connectInfoCallback = { }
    }

    override fun reset() {
        // Queued on the shared single thread, so it runs after any connect() work or pipeline step
        // already waiting there.
        GlobalScope.launch(Env.commonSingleThread) {
            KliveImp.log(TAG, "reset connect list")
            mForConnectList.clear()
            mCurrPort = null
        }
    }

    override fun downloadPPT(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack) {
        downloadPPTDelegate.requireDownload(downPPTPage, downloadPPTCallBack)
    }


    override fun getPPTDownloadPath(downPPTPage: DownPPTPage): String {
        return downloadPPTDelegate.getDownloadPath(downPPTPage)
    }

    override fun hasDownloadPPT(downPPTPage: DownPPTPage): Boolean {
        val downloadPath = downloadPPTDelegate.getDownloadPath(downPPTPage)
        val file = File(downloadPath)
        KliveImp.log(TAG, "downloadPath.isNotEmpty()${downloadPath.isNotEmpty()} && file.exists():${file.exists()}")
        // Requires a non-empty path that points to an existing file.
        return downloadPath.isNotEmpty() && file.exists()
    }

    fun getCurrNetError(): Throwable? {
        val cache = currNetError
        currNetError = null
        return cache
    }

    fun setConnectState(state: Int) {
        // Public setter and the only way this class's state reaches 2, which getConnectState later
        // downgrades if the socket is not connected.
        mConnectState = state
    }

    fun setConnectTime(time: Int) {
        mConnectTime = time
    }

    fun setCurrNetError(ex: Exception?) {
       currNetError = ex
    }

    /**
     * Reads the file written by savePort on every access and casts the result to DelayedPort.
     */
    val savedPort: DelayedPort get() = Utils.readBeanFromFile(Env.sApp, SAVED_PORT, DelayedPort::class.java) as DelayedPort

    companion object {
        private const val TAG = "SocketClient"
        /**
         * Number of pings per port during server selection; their average decides the candidate
         * order.
         */
        const val PING_COUNT = 10
        const val SAVED_PORT = "saved_port"
    }
}
