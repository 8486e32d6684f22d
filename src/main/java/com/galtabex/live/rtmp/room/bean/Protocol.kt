/*
 * Pairs an optional app payload with an optional h5 string.
 */
package com.galtabex.live.rtmp.room.bean

data class Protocol(
    val app: App?,
    val h5: String?
)
