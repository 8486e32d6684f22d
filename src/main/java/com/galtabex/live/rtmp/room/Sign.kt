/*
 * Pairs a timestamp with a signature that RtmpRoomModel forwards unchanged to its calls.
 */
package com.galtabex.live.rtmp.room

data class Sign(val ts: Long, val sign: String)
