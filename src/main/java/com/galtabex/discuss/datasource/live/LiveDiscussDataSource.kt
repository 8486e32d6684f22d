/*
 * Chooses a transport for live discussion data at runtime. start asks the server list endpoint for
 * WebSocket hosts and connects to the first one. It falls back to an HTTP client when the list is
 * empty, the request fails or the socket reports an error. While HTTP is active, a handler
 * runnable retries the socket after sixty seconds. send, isConnected, token and getConnectState
 * forward to whichever client dataSource holds. After stop sets isStop, late list responses and
 * socket errors are ignored.
 */
package com.galtabex.discuss.datasource.live

import android.os.Handler
import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.common.log
import com.galtabex.discuss.net.DiscussApi
import com.galtabex.discuss.net.bean.ServerListResponse
import com.galtabex.discuss.tracker.DiscussEvent
import com.galtabex.discuss.tracker.DiscussTracker
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.http.SuperRetrofit

class LiveDiscussDataSource(
        val getTimeline: () -> Long,
        val dataReceiver: (ByteArray) -> Unit,
        val onDisableSendMessage: () -> Unit,
        val onError: (Int, String?) -> Unit,
        val useType: UseType
) : ILiveDiscussDataSource {
    companion object {
        private const val TAG: String = "LiveDiscussDataSource"
    }

    /**
     * Holds the active client. Until the host list answers, it is null, so the forwarding methods
     * return false, IDLE or a null token.
     */
    private var dataSource: ILiveDiscussDataSource? = null
    private var webSocketClient: LiveWebSocketClient? = null
    private var httpClient: LiveHttpClient? = null

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object.
     */
    private val handler: Handler = Handler()

    private var isStop = false

    /**
     * Stored here and forwarded from whichever client is attached. It starts as a no-op, so state
     * changes before onConnectStateChanged is called are dropped.
     */
    private var connectStateCallback: (connectState: ConnectState) -> Unit = { }

    private val reuseSocketRunnable = Runnable { useSocketClient() }

    /**
     * Constructing the object immediately issues the server list request.
     */
    init {
        start()
    }

    override fun start() {
        log(TAG, "start:${Thread.currentThread().stackTrace.getInvokePathString(30)}")
        isStop = false

        // A client that is already connected is kept. Otherwise the old client is stopped with
        // sendCloseToServer false before a new host list is requested.
        dataSource?.let {
            if (it.isConnected()) {
                return
            }
        }
        log(TAG, "start create new datasource origin:${dataSource}")
        dataSource?.stop(false)

        SuperRetrofit.sendRequestCall(SuperRetrofit.getRetrofit(DiscussManager.webSocketHost)
                .create(DiscussApi::class.java)
                .getServiceList(), object : SuperRetrofit.RequestListener<ServerListResponse> {
                    override fun onSuccess(data: ServerListResponse?) {
                        // stop may run while the request is in flight. This check keeps a late
                        // answer from attaching a client.
                        if (isStop) {
                            return
                        }
                        val ws = data?.data?.ws ?: emptyList()
                        if (ws.isEmpty()) {
                            log(TAG, "没有可用的连接")
                            DiscussManager.targetIP = ""
                            useHttpClient()
                            DiscussTracker.tracker(DiscussEvent.discussSocketConnectFailed, "socket host list empty")
                        } else {
                            log(TAG, "可选连接：${ws}")
                            DiscussManager.targetIP = ws[0].host + ":" + ws[0].port
                            webSocketClient = LiveWebSocketClient(ws[0].host, ws[0].port, dataReceiver, getTimeline, object : LiveWebSocketClient.Callback {
                                override fun onError() {
                                    log(TAG, "onError:${Thread.currentThread().stackTrace.getInvokePathString(30)}")
                                    // Socket errors that arrive after stop do not restart HTTP.
                                    if (!isStop) {
                                        onDisableSendMessage()
                                        useHttpClient()
                                    }
                                }
                            }, useType)

                            webSocketClient?.onConnectStateChanged {
                                connectStateCallback(it)
                            }

                            dataSource = webSocketClient
                            log(TAG, "dataSource set to webSocketClient $dataSource")
                            dataSource?.start()
                        }
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        if (isStop) {
                            return
                        }
                        log(TAG, "请求可选连接失败")
                        useHttpClient()
                        DiscussTracker.tracker(DiscussEvent.discussSocketConnectFailed, "socket host list fail")
                    }
                })

    }

    private fun useHttpClient() {
        log(TAG, "useHttpClient")
        // If HTTP is already active, returning here leaves the pending socket retry as it is
        // instead of restarting its sixty-second delay.
        if (dataSource is LiveHttpClient) {
            return
        }
        // The HTTP client is reused across fallbacks and only rebuilt after stop clears it.
        httpClient = httpClient ?: LiveHttpClient(getTimeline, dataReceiver, onError, useType)
        httpClient?.start()
        httpClient?.onConnectStateChanged {
            connectStateCallback(it)
        }
        dataSource = httpClient
        log(TAG, "useHttpClient delay 1m switch websocket $dataSource")
        // Removing the runnable before posting keeps at most one socket retry pending.
        handler.removeCallbacks(reuseSocketRunnable)
        handler.postDelayed(reuseSocketRunnable, 60 * 1000L)
    }

    private fun useSocketClient() {
        log(TAG, "useSocketClient")
        httpClient?.stop(false)
        val client = webSocketClient
        // A socket in any other state becomes the active client again. Clearing dataSource makes
        // start skip its connected check and fetch a fresh host list.
        if (client == null || client.getConnectState() == ConnectState.DISCONNECTED || client.getConnectState() == ConnectState.IDLE) {
            dataSource = null
            log(TAG, "recreate datasource $dataSource")
            start()
        } else {
            dataSource = client
        }
    }

    override fun send(message: String) {
        dataSource?.send(message)
    }

    override fun isConnected(): Boolean {
        return dataSource?.isConnected() ?: false
    }

    override fun onConnectStateChanged(callback: (connectState: ConnectState) -> Unit) {
        this.connectStateCallback = callback
    }

    override fun stop(sendCloseToServer: Boolean) {
        log(TAG, "release")
        // Setting this first makes the list callbacks and socket error handler above ignore
        // anything that arrives afterwards.
        isStop = true

        DiscussManager.targetIP = ""
        webSocketClient?.stop(sendCloseToServer)
        httpClient?.stop(sendCloseToServer)

        // Clearing both clients makes the next start and fallback build new instances.
        webSocketClient = null
        httpClient = null
        // Drops the pending socket retry so it cannot call start after stopping.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getConnectState(): ConnectState {
        return dataSource?.getConnectState() ?: ConnectState.IDLE
    }

    override var token: String?
        get() = dataSource?.token
        set(value) {
            dataSource?.token = value
        }

    /**
     * Only calls the interface's own implementation and adds no behaviour of its own.
     */
    override fun loadData(timeLine: Long) {
        super.loadData(timeLine)
    }
}
