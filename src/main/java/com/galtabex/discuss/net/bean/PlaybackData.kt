/*
 * Carries one playback chunk's bytes, which may be absent, and the partition size to use next.
 */
package com.galtabex.discuss.net.bean

data class PlaybackData(
    val data: ByteArray?,
    val partition: Int
)
