package com.galtabex.live.model.livedomain.socket

import com.galtabex.live.APICommon
import java.net.InetAddress

/**
 * A TCP client on a SocketTransceiver: connect opens the socket (blocking, so callers run it off
 * the main thread) and starts its receive loop; the subclass hears connect, data and disconnect.
 */
abstract class TcpClient {

    private val TAG = "TcpClient"

    var transceiver: SocketTransceiver? = null
        private set

    val isConnected: Boolean
        get() = transceiver != null

    fun connect(ip: String, port: Int) {
        try {
            val socketTransceiver = object : SocketTransceiver(ip, port) {
                override fun onConnect() {
                    this@TcpClient.onConnect(this)
                }

                override fun onDisconnect(addr: InetAddress, exception: Exception?) {
                    transceiver = null
                    this@TcpClient.onDisconnect(this, exception)
                }

                override fun onReceive(addr: InetAddress, bytes: ByteArray) {
                    this@TcpClient.onReceive(this, bytes)
                }
            }
            transceiver = socketTransceiver
            socketTransceiver.start()
        } catch (e: Exception) {
            APICommon.log(TAG, "connect $ip:$port failed:${e.message}")
        }
    }

    fun disconnect() {
        transceiver?.stop()
    }

    abstract fun onConnect(transceiver: SocketTransceiver)

    abstract fun onReceive(transceiver: SocketTransceiver, bytes: ByteArray)

    abstract fun onDisconnect(transceiver: SocketTransceiver, e: Exception?)
}
