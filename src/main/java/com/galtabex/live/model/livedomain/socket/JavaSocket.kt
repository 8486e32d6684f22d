/*
 * Adapts TcpClient to ISocket. connect stores the callback and builds a client whose connect and
 * receive hooks forward to it. It then connects in a GlobalScope coroutine so the caller does not
 * block. Writes go through the client's transceiver. On disconnect the callback receives an empty
 * reason and both references are cleared.
 */
package com.galtabex.live.model.livedomain.socket

import com.galtabex.live.APICommon
import java.net.InetSocketAddress
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JavaSocket : ISocket {
    private val TAG = "JavaSocket"
    private var tcpClient: TcpClient? = null
    private var mCallback: SocketCallBack? = null
    override fun isConnected(): Boolean {
        return tcpClient?.isConnected == true
    }

    override fun connect(address: InetSocketAddress, callBack: SocketCallBack) {
        mCallback = callBack

        tcpClient = object : TcpClient() {
            override fun onConnect(transceiver: SocketTransceiver) {
                APICommon.log(TAG, "onConnect : $transceiver")
                mCallback?.onConnected()
            }

            override fun onReceive(transceiver: SocketTransceiver, bytes: ByteArray) {
                mCallback?.onReciveData(bytes)
            }

            override fun onDisconnect(transceiver: SocketTransceiver, e: Exception?) {
                e?.printStackTrace()
                APICommon.log(TAG, "onDisconnect : $e")
                // With no arguments this resolves to the outer class's private onDisconnect, not
                // to this two-argument override.
                onDisconnect()
            }
        }

        GlobalScope.launch {
            tcpClient!!.connect(address.hostName, address.port)
        }
    }




    private fun onDisconnect() {
        mCallback?.onDisconnected("")
        // Clearing these makes isConnected false and turns later doWrite and release calls into
        // no-ops.
        tcpClient = null
        mCallback = null
    }

    override fun doWrite(bytes: ByteArray) {
        tcpClient?.transceiver?.run {
            sendAsync(bytes)
        }

    }

    override fun release() {
        tcpClient?.disconnect()
    }
}
