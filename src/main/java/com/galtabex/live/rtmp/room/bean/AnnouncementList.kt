/*
 * Wraps a list of AnnouncementData records under a single data field.
 */
package com.galtabex.live.rtmp.room.bean

data class AnnouncementList(
    val data: List<AnnouncementData>
)
