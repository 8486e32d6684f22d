/*
 * Room pull-link result: live state, pull link strings and room id.
 */
package com.galtabex.live.rtmp.room.bean

data class RtmpInfo(
    val liveState: Int,
    val pullLink: List<String>,
    val roomId: String
)
