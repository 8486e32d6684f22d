/*
 * Holds one room announcement; only protocol may be null, so readers must check it.
 */
package com.galtabex.live.rtmp.room.bean

data class AnnouncementData(
    val announcement: String,
    val createTime: Long,
    val id: Int,
    val protocol: Protocol?,
    val roomId: String
)
