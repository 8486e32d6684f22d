/*
 * Reports a connection coming up, or dropping with a server-down flag and a message.
 */
package com.galtabex.live.main.model

interface ConnectCallBack {
    fun onConnected()
    fun onDisConnected(hasServerDownError: Boolean, msg: String)
}
