/*
 * Adds connection state, message sending and a connection token to the data source contract, and
 * makes loadData do nothing by default.
 */
package com.galtabex.discuss.datasource.live

import com.galtabex.discuss.datasource.IDiscussDataSource

/**
 * 课堂讨论的数据源
 */
open interface ILiveDiscussDataSource : IDiscussDataSource {

    fun onConnectStateChanged(callback: (ConnectState) -> Unit)
    fun getConnectState(): ConnectState
    fun send(message: String)
    fun isConnected(): Boolean
    override fun loadData(timeLine: Long) {}
    /**
     * 长连接的校验凭证
     */
    var token:String?
}
