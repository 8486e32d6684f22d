/*
 * Defines the contract for a socket that can be connected, written to, checked and released.
 */
package com.galtabex.live.model.livedomain.socket

import java.net.InetSocketAddress

interface ISocket {

    fun release()

    fun connect(address: InetSocketAddress, callBack: SocketCallBack)

    fun doWrite(bytes: ByteArray)

    fun isConnected():Boolean

}
