/*
 * Wraps one TCP connection made through the AsyncServer library behind ISocket. connect starts a
 * 10-second RxJava timer and an asynchronous connect at the same time, and whichever finishes
 * first decides the outcome. On success it installs data, close and end callbacks that pass bytes
 * and disconnect notices to the SocketCallBack, and it records the connect state and connect time
 * on SocketDataSource. The state field moves from idle to connecting to connected and back to
 * idle, and onDisconnected reports only once for each period in which the state is not idle.
 * doWrite needs an open socket, and release closes the socket and clears it.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import android.util.Log
import com.galtabex.live.KliveImp
import com.galtabex.live.model.livedomain.socket.ISocket
import com.galtabex.live.model.livedomain.socket.SocketCallBack
import com.galtabex.live.utils.doLog
import com.koushikdutta.async.AsyncServer
import com.koushikdutta.async.AsyncSocket
import com.koushikdutta.async.ByteBufferList
import com.koushikdutta.async.DataEmitter
import com.koushikdutta.async.Util
import com.koushikdutta.async.callback.CompletedCallback
import com.koushikdutta.async.callback.ConnectCallback
import com.koushikdutta.async.callback.DataCallback
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AndroidSocket(
        internal val socketClient: SocketDataSource
        , val socketCallBack: SocketCallBack
) : ISocket {

    /**
     * Holds the pending delayed disconnect notice, which is cancelled whenever a new one is
     * scheduled, so only the latest message is delivered.
     */
    var disconnectJob: Job? = null

    internal val TAG = "AndroidSocket"

    internal val STATE_CONNECTED = 2
    private val STATE_CONNECTING = 1
    private val STATE_IDLE = 0

    /**
     * Holds 0, 1 or 2, meaning idle, connecting or connected; onDisconnected treats any value
     * other than idle as permission to report.
     */
    internal var state = STATE_IDLE

    /**
     * Timeout of 10,000 ms, used by the timer and by the elapsed-time check when the connect
     * completes.
     */
    internal val TIME_OUT = 10 * 1000L

    /**
     * Disposed after success, failure, close or end, so the timeout cannot fire once an outcome is
     * known.
     */
    internal var timeoutTask: Disposable? = null

    /**
     * The current socket; each callback compares the socket it was created for with this field to
     * detect stale sockets.
     */
    internal var mSocket: AsyncSocket? = null

    override fun connect(address: InetSocketAddress, callBack: SocketCallBack) {

        state = STATE_CONNECTING

        KliveImp.log(TAG, "connect")

        val startTime = System.currentTimeMillis()

        // Disposing any earlier timer stops a previous attempt's timeout from firing during this
        // attempt.
        timeoutTask?.dispose()
        timeoutTask = Observable.timer(TIME_OUT, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        KliveImp.log(TAG, "timeout")
                        // Reports before releasing, because release sets the state to idle
                        // whenever a socket exists, and onDisconnected would then skip the report.
                        onDisconnected(callBack, "节点链接超时")
                        release()
                    }
                })

        AsyncServer.getDefault().connectSocket(address, object : ConnectCallback {
            override fun onConnectCompleted(ex: Exception?, socket: AsyncSocket?) {
                // On failure the state is still connecting, so onDisconnected reports the failure
                // and resets the state to idle.
                if (ex != null) {
                    timeoutTask?.dispose()
                    onDisconnected(callBack, "节点链接失败")
                    KliveImp.log(TAG, "error:${Log.getStackTraceString(ex)}")

                } else {
                    mSocket = socket
                    doLog(this@AndroidSocket.javaClass.name, "create socket:$mSocket")

                    // The connect can complete after the timer has already fired; for example, a
                    // connect started at 0 that completes at 10,500 ms is released here instead of
                    // being used.
                    if (System.currentTimeMillis() - startTime < TIME_OUT) {
                        // callbacks from a socket that is no longer the current one are ignored
                        mSocket!!.dataCallback = object : DataCallback {
                            override fun onDataAvailable(emitter: DataEmitter, bb: ByteBufferList) {

                                if (socket == mSocket) {
                                    doLog(this@AndroidSocket.javaClass.name, "receive data:"+ mSocket +" "+ socket)
                                    callBack.onReciveData(bb.allByteArray)
                                } else {
                                    socket?.close()
                                }

                            }
                        }

                        mSocket!!.setClosedCallback(object : CompletedCallback {
                            override fun onCompleted(ex: Exception?) {
                                if (socket == mSocket) {
                                    KliveImp.log(TAG, "setClosedCallback")
                                    if (ex != null) {
                                        KliveImp.log(TAG, "setClosedCallback = ${ex.message}")
                                    }
                                    // ex is null when the socket closes without an error; the
                                    // source stores it before the disconnect is reported.
                                    socketClient.setCurrNetError(ex)
                                    onDisconnected(callBack, "链接关闭")
                                    timeoutTask?.dispose()
                                }
                            }
                        })

                        // The end event is handled the same way as the close event, and
                        // onDisconnected's state check means only the first of the two events
                        // reports.
                        mSocket!!.setEndCallback(object : CompletedCallback {
                            override fun onCompleted(ex: Exception?) {
                                if (socket == mSocket) {
                                    KliveImp.log(TAG, "setEndCallback")
                                    if (ex != null) {
                                        ex.printStackTrace()
                                    }
                                    socketClient.setCurrNetError(ex)
                                    onDisconnected(callBack, "链接关闭")
                                    timeoutTask?.dispose()
                                }
                            }
                        })

                        socketClient.setConnectState(STATE_CONNECTED)
                        KliveImp.log(TAG, "STATE_CONNECTED " + mSocket!!.isOpen)
                        KliveImp.log(TAG, "port = " + address)
                        // Elapsed connect time in ms, so a connect that takes 350 ms is stored as
                        // 350.
                        socketClient.setConnectTime((System.currentTimeMillis() - startTime).toInt())
                        KliveImp.log(TAG, "mConnectTime = " + socketClient.getConnectTime())

                        state = STATE_CONNECTED
                        callBack.onConnected()
                        timeoutTask?.dispose()
                    } else {
                        doLog(this@AndroidSocket.javaClass.name, "timeout but connected, do release.")
                        release()
                    }

                }
            }
        })
    }

    override fun doWrite(bytes: ByteArray) {
        // A null socket and a closed socket both take the disconnect branch.
        if (mSocket?.isOpen == true) {
            KliveImp.log(TAG, "socket is open")
            Util.writeAll(mSocket!!, bytes, object : CompletedCallback {
                override fun onCompleted(ex: Exception?) {
                    if (ex != null) {
                        socketClient.onDisConnected(socketCallBack, "节点发送数据失败")
                        KliveImp.log(TAG, "Failed wrote message")
                    } else {
                        KliveImp.log(TAG, "Successfully wrote message")
                    }
                }
            })
        } else {
            KliveImp.log(TAG, "socket is not open")
            socketClient.onDisConnected(socketCallBack, "节点断开连接")
        }
    }

    /**
     * If a close event and an end event both arrive, the first sets the state to idle and
     * schedules the notice, and the second finds the state idle and does nothing.
     */
    internal fun onDisconnected(callBack: SocketCallBack, msg: String) {

        if (state != STATE_IDLE) {
            state = STATE_IDLE
            disconnectJob?.cancel()
            // The notice runs on GlobalScope after 500 ms, off the caller's thread, and it can be
            // cancelled by a later call during that delay.
            disconnectJob = GlobalScope.launch {
                delay(500)
                callBack.onDisconnected(msg)
            }
        }
    }

    /**
     * Does nothing when there is no socket; otherwise it resets the state, closes the socket and
     * clears the field so stale callbacks no longer match it.
     */
    override fun release() {
        if (mSocket != null) {
            KliveImp.log(TAG, "close")
            state = STATE_IDLE
            mSocket?.close()
            mSocket = null
        }
    }

    /**
     * Needs both a current socket and its open flag to return true.
     */
    override fun isConnected(): Boolean {
        return mSocket != null && mSocket!!.isOpen

    }
}
