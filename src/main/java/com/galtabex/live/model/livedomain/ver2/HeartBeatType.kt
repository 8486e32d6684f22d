/*
 * Selects whether HeartBeatPingPong constructors build a ping or a pong header.
 */
package com.galtabex.live.model.livedomain.ver2

enum class HeartBeatType {
    PING,
    PONG
}
