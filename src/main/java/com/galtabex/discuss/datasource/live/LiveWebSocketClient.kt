package com.galtabex.discuss.datasource.live

import android.os.Handler
import com.galtabex.discuss.common.log
import com.galtabex.discuss.tracker.DiscussEvent
import com.galtabex.discuss.tracker.DiscussTracker
import com.galtabex.live.getInvokePathString
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UpUserExitPacket
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.model.livedomain.ver2.parser.DiscussMsg
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshake

class LiveWebSocketClient(
        private val host: String,
        private val port: Int,
        private val dataReceiver: (ByteArray) -> Unit,
        private val getTimeline: () -> Long,
        private val callback: Callback,
        private val useType: UseType
) : ILiveDiscussDataSource {

    private var connectState = ConnectState.IDLE
    override fun getConnectState() = connectState
    /**
     * Starts as a no-op; onConnectStateChanged replaces it, so only the latest listener hears
     * state changes.
     */
    private  var connectStateCallback: ((connectState: ConnectState) -> Unit) = {}

    interface Callback {
        fun onError()
    }

    /**
     * Starts as an empty string, not null, so send(String) is allowed before any login; login
     * resets it to null.
     */
    override var token: String? = ""

    private var webSocketClient: WebSocketClient? = null

    private var isTryReconnecting = false

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * error callback and the login timeout run on that thread.
     */
    private val handler = Handler()

    override fun start() {
        log(TAG, "start1")
        // Calling start while CONNECTING or CONNECTED does nothing, which avoids opening a second
        // connection.
        if (connectState == ConnectState.IDLE || connectState == ConnectState.DISCONNECTED) {
            log(TAG, "start2")
            open()
        }
    }

    private fun open() {
        updateConnectState(ConnectState.CONNECTING)
        log(TAG, "open:${Thread.currentThread().stackTrace.getInvokePathString(30)}")
        if (webSocketClient == null) {
            log(TAG, "open webSocketClient == null")
            // CONNECT_TIME_OUT is passed as the library's connect timeout in milliseconds, and no
            // extra HTTP headers are sent.
            webSocketClient = object : WebSocketClient(URI("ws://$host:$port/kcwebsocket"), Draft_6455(), null, CONNECT_TIME_OUT) {
                override fun onWebsocketHandshakeSentAsClient(conn: WebSocket?, request: ClientHandshake?) {
                    super.onWebsocketHandshakeSentAsClient(conn, request)
                    log(TAG, "sent handshake:")
                }

                override fun onWebsocketHandshakeReceivedAsClient(conn: WebSocket?, request: ClientHandshake?, response: ServerHandshake?) {
                    super.onWebsocketHandshakeReceivedAsClient(conn, request, response)
                    log(TAG, "handshake received: httpStatus: ${response?.httpStatus}, httpStatusMessage: ${response?.httpStatusMessage}")
                }

                override fun onOpen(handshakedata: ServerHandshake?) {
                    log(TAG, "Connection open, httpStatus: ${handshakedata?.httpStatus}, httpStatusMessage: ${handshakedata?.httpStatusMessage}")
                    isTryReconnecting = false
                    DiscussTracker.tracker(DiscussEvent.discussSocketConnect, "")
                    updateConnectState(ConnectState.CONNECTED)
                    login()
                }

                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    log(TAG, "Connection closed, code = $code, reason = $reason, remote = $remote")
                    // A close that arrives while the state is IDLE or DISCONNECTED is ignored.
                    // Otherwise the client is torn down without an exit packet and the owner is
                    // told on the handler thread.
                    if (connectState == ConnectState.CONNECTED || connectState == ConnectState.CONNECTING) {
                        stop(false)
                        handler.post {
                            callback.onError()
                        }
                    }
                }

                override fun onClosing(code: Int, reason: String?, remote: Boolean) {
                    super.onClosing(code, reason, remote)
                    log(TAG, "onClosing: code = $code, reason = $reason, remote = $remote")
                }

                override fun onWebsocketClosing(ws: WebSocket?, code: Int, reason: String?, remote: Boolean) {
                    super.onWebsocketClosing(ws, code, reason, remote)
                    log(TAG, "onWebSocketClosing: code = $code, reason = $reason, remote = $remote")
                }

                override fun onMessage(message: String?) {
                    log(TAG, "onMessage: receive message -> $message")
                }

                override fun onMessage(bytes: ByteBuffer?) {
                    super.onMessage(bytes)
                    bytes?.let {
                        // Hands the buffer's whole backing array to the receiver; no decoding
                        // happens here.
                        dataReceiver(it.array())
                    }
                }

                override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
                    super.onWebsocketPing(conn, f)
                    log(TAG, "onWebSocketPing:  $f")
                }

                override fun onWebsocketPong(conn: WebSocket?, f: Framedata?) {
                    super.onWebsocketPong(conn, f)
                    log(TAG, "onWebSocketPong:  $f")
                }

                override fun onError(ex: Exception?) {
                    log(TAG, "onError: $ex")
                }
            }

            webSocketClient?.connect()
        } else {
            // reconnect blocks until the handshake finishes, so it runs in a coroutine instead of
            // on the caller's thread. Its failures are only logged.
            GlobalScope.launch {
                log(TAG, "open reconnect")
                try {
                    webSocketClient?.reconnect()
                } catch (e: Exception) {
                    log(TAG, "reconnect error:${e.message} ${e.stackTrace.getInvokePathString(30)}")
                }
            }
        }
    }

    /**
     * Every state change goes through here, so the field and the listener stay in step.
     */
    internal fun updateConnectState(state: ConnectState) {
        log(TAG, "updateConnectState:$state")
        connectState = state
        connectStateCallback(state)
    }

    /**
     * Fires 10 s after login. If token is still null by then, login is treated as failed, the
     * owner gets onError, and the client is closed without an exit packet.
     */
    private val loginTimeOutRunnable = Runnable {
        if (token == null) {
            callback.onError()
            stop(false)
        }
    }

    // 登录
    internal fun login() {
        // Clearing the token blocks text sends until a token is assigned again. Removing any
        // pending timeout before posting makes repeated logins restart the 10 s window rather than
        // stack timers.
        token = null
        // The Long timeline is narrowed with toInt, so values above Int.MAX_VALUE wrap.
        send(DataGenerater.getLoginData((getTimeline()).toInt(), useType))
        handler.removeCallbacks(loginTimeOutRunnable)
        handler.postDelayed(loginTimeOutRunnable, 10_000)
    }

    // 发送聊天信息
    override fun send(message: String) {
        token?.let {
            // webSocket是否打开
            if (webSocketClient?.isOpen != true) {
                log(TAG, "send message fail, webSocketClient is not yet open!")
                return
            }
            // The text is packed together with the current token and timeline. A null token skips
            // the whole block silently.
            webSocketClient?.send(DataGenerater.getSendData(message, it, (getTimeline()).toInt()))

            log(TAG, "send message -> $message")
        }
    }

    /**
     * Sends pre-built packets such as the login and exit data, with no token check.
     */
    fun send(bytes: ByteArray) {
        // webSocket是否打开
        if (webSocketClient?.isOpen != true) {
            log(TAG, "send message fail, webSocketClient is not yet open!")
            return
        }
        webSocketClient?.send(bytes)
        log(TAG, "send bytes message")
    }

    /**
     * Runs the given send action only while the socket is open.
     */
    private fun realSend(send: () -> Unit) {
        // webSocket是否打开
        if (webSocketClient?.isOpen != true) {
            log(TAG, "send message fail, webSocketClient is not yet open!")
            return
        }
        send.invoke()
    }

    /**
     * Exceptions from closing are swallowed, and the client is set to null so that the next open
     * builds a fresh one instead of reconnecting.
     */
    private fun close() {
        log(TAG, "主动 close")
        try {
            webSocketClient?.close()
        } catch (e: Exception) {
            log(TAG, e.message.toString())
        }
        webSocketClient = null
        isTryReconnecting = false
        // Skips the update when already DISCONNECTED so the listener is not notified twice.
        if (connectState != ConnectState.DISCONNECTED) {
            updateConnectState(ConnectState.DISCONNECTED)
        }
    }

    override fun stop(sendCloseToServer: Boolean) {
        log(TAG, "release")

        // 主动执行release，断开连接，需要先断开链接，然后销毁
        if (webSocketClient?.isOpen == true) {
            if (sendCloseToServer) {
                // 发送用户退出消息
                token?.let {
                    log(TAG, "发送用户退出的消息给服务器")
                    // The exit packet carries the current token and the timeline truncated to Int.
                    val packetOutputSteam = DiscussMsg.generateDatasForSend(ProtocolType.upUserExitPacket, getTimeline().toInt(), UpUserExitPacket.newBuilder().apply {
                        token = it
                    }.build())
                    send(packetOutputSteam)
                }
                // The 200 ms delay gives the exit packet time to be written before the socket is
                // closed.
                Executors.newScheduledThreadPool(1).schedule({
                    close()
                }, 200, TimeUnit.MILLISECONDS)
            } else {
                close()
            }
        } else {
            close()
        }
    }

    /**
     * True only after onOpen; it does not mean that login has succeeded.
     */
    override fun isConnected(): Boolean {
        return connectState == ConnectState.CONNECTED
    }

    override fun onConnectStateChanged(callback: (connectState: ConnectState) -> Unit) {
        this.connectStateCallback = callback
    }

    companion object {
        private const val TAG = "LiveWebSocketClient"

        private const val RECONNECT_TIME = 1000L
        /**
         * Connect timeout in milliseconds, that is 60 s.
         */
        private const val CONNECT_TIME_OUT = 60000
    }
}
