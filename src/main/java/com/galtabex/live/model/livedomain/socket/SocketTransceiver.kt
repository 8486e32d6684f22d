/*
 * Wraps one TCP socket with a receive loop and a send path, each on its own named thread context.
 * start launches the loop, which opens the data streams and calls onConnect. It then hands each
 * chunk of up to 1024 bytes to onReceive until end of stream or an error. End of stream, a read or
 * write failure, and stop all go through doClose. doClose closes the streams and socket, cancels
 * the loop and reports onDisconnect with the cause. Subclasses supply the three callbacks, and
 * sendedCall runs after each successful write.
 */
package com.galtabex.live.model.livedomain.socket

import com.galtabex.live.APICommon
import com.galtabex.live.newKcThreadContext
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

abstract class SocketTransceiver(ip:String,port:Int) {

    private val TAG = "SocketTransceiver"
    /**
     * Any shutdown path clears this; the loop checks it after each read to decide whether to
     * close.
     */
    private var runFlag = false

    /**
     * Socket(ip, port) connects at once, so construction blocks and throws if the connection
     * cannot be made.
     */
    private var socket: Socket? = Socket(ip,port)
    protected var input: DataInputStream? = null
    protected var out: DataOutputStream? = null
    var inetAddress : InetAddress

    private var receiveThread = newKcThreadContext("tcp receive")
    private val sendThread = newKcThreadContext("tcp send")
    var workJob: Job? = null

    private var isSending = false  // 正在写

    var sendedCall: () -> Unit = { }

    init {
        socket?.keepAlive = true
        socket?.tcpNoDelay = true
        // Captured up front because doClose nulls the socket, yet onDisconnect still needs the
        // address.
        inetAddress = socket?.inetAddress!!
    }

    /**
     * 启动
     */
    fun start() {
        // A previous loop is cancelled before a new one is launched.
        workJob?.cancel()
        workJob = GlobalScope.launch(receiveThread) {
            runFlag = true
            var lastException:Exception? = null
            try {
                input = DataInputStream(socket?.getInputStream())

                out = DataOutputStream(socket?.getOutputStream())
                //通知已连接
                onConnect()

            } catch (e: IOException) {
                e.printStackTrace()
                lastException = e
                APICommon.log(TAG,"start socket error:${e.message}")
                runFlag = false
            }
            // Stream setup failed, so the connection closes right away and the IOException is
            // reported as the cause.
            if (!runFlag) {
                doClose(lastException)
                return@launch
            }

            yield()

            while (true) {
                try {
                    val buffer = ByteArray(1024)
                    // read blocks until data arrives; -1 means the peer closed the stream and 0
                    // just loops. If 300 bytes arrive, copyOf(300) passes only those bytes.
                    val count = input!!.read(buffer, 0, buffer.size)
                    if (count > 0) {
                        onReceive(inetAddress, buffer.copyOf(count))
                    } else if (count < 0) {
                        runFlag = false
                    }
                } catch (e: Exception) {
                    lastException = e
                    // Joins the formatted stack frames with newlines into a single log message.
                    e.stackTrace.fold("") { acc, ste -> acc + formatStackTraceElement(ste) + "\n" }
                        .also {
                            APICommon.log(TAG,"socket receive error:${it}")
                        }
                    runFlag = false
                }

                // yield is a cancellation point between reads, so a cancelled job leaves the loop
                // here.
                yield()
                if (!runFlag) {
                    doClose(lastException)
                    break
                }

                yield()
            }

        }
    }

    /**
     * 停止
     */
    fun stop() {
        runFlag = false
        // The null cause tells onDisconnect that the close was requested rather than caused by an
        // error.
        doClose(null)
    }

    /**
     * 发送
     * @param bytes 数据
     */
    fun send(bytes: ByteArray): Boolean {
        isSending = true
        if (out != null) {
            APICommon.log(TAG,"send out != null")
            try {
                // A write failure closes the whole connection and returns false. A null out,
                // before start or after close, returns false without closing.
                out!!.write(bytes)
                out!!.flush()
                isSending = false
                sendedCall.invoke()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                doClose(e)
                APICommon.log(TAG,"send error:${e.message}")
                return false
            }
        }
        return false
    }

    /**
     * 发送
     * @param bytes 数据
     */
    fun sendAsync(bytes: ByteArray){
        // Runs send on the send context, and its Boolean result is discarded.
        GlobalScope.launch(sendThread) {
            send(bytes)
        }
    }

    abstract fun onConnect()

    abstract fun onDisconnect(addr: InetAddress,exception: Exception?)

    abstract fun onReceive(addr: InetAddress, bytes: ByteArray)

    private fun formatStackTraceElement(ste:StackTraceElement):String {
        // Renders a frame as Class.method(File:line), falling back to the file alone, a native
        // marker or an unknown-source marker.
        return "${compressClassName(ste.className)}.${ste.methodName}${
        when {
            ste.isNativeMethod -> "(Native Method)"
            ste.fileName != null && ste.lineNumber >= 0 -> "(${ste.fileName}:${ste.lineNumber})"
            ste.fileName != null -> "(${ste.fileName})"
            else -> "(Unknown Source)"
        }
    }"
    }

    private fun compressClassName(name:String):String {
        val COM_SUN_CORBA_SE = "com.sun.corba.se."
        // For example, com.sun.corba.se.impl.Foo becomes (ORB).impl.Foo.
        return if (name.startsWith(COM_SUN_CORBA_SE)) {
            "(ORB).${name.substring(COM_SUN_CORBA_SE.length)}"
        } else {
            name
        }
    }

    /**
     * 关闭
     */
    private fun doClose(exception: Exception?) {
        APICommon.log(TAG,"doClose exception = $exception")
        runFlag = false
        // Closes input, then output, then the socket. An IOException skips the remaining closes
        // and the nulling.
        try {
            input?.close()
            out?.close()
            socket?.close()
            socket = null
            input = null
            out = null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Cancelling does not throw here, so onDisconnect still runs, using the address captured
        // at construction.
        workJob?.cancel()
        workJob = null
        onDisconnect(inetAddress,exception)
    }

}
