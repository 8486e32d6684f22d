/*
 * Routes events from the active data source back through the delegate. Callbacks are read from the
 * delegate's fields at each event, so any set later still take effect, and events are dropped
 * while one is null.
 */
package com.galtabex.live.main.model.livedomain.datasource

import com.galtabex.live.model.bean.LiveAction

class ConnectCallback(private val delegate: DataSourceDelegate) : ILocalCallback {

    override fun onReciveData(liveAction: LiveAction<*>) {
        delegate.liveCallback?.invoke(liveAction)
    }

    override fun onReciveData(bytes: ByteArray) {
        delegate.socketCallBack?.onReciveData(bytes)
    }

    override fun onConnected() {
        delegate.socketCallBack?.onConnected()
    }

    override fun onDisconnected(msg: String) {
        delegate.socketCallBack?.onDisconnected(msg)
    }


}
