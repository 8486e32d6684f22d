/*
 * Adds to the socket callback a method receiving a parsed LiveAction rather than raw bytes.
 */
package com.galtabex.live.main.model.livedomain.datasource

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.socket.SocketCallBack

//本地指令回调
interface ILocalCallback : SocketCallBack {

    fun onReciveData(liveAction: LiveAction<*>)
}
