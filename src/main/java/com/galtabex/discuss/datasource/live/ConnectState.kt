/*
 * Lists the connection lifecycle states that a live discussion source reports.
 */
package com.galtabex.discuss.datasource.live

enum class ConnectState{
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
