/*
 * One per-device entry with an Int delay; the two opensl flags default true, the two force flags
 * false.
 */
package com.galtabex.live.main.model.livedomain.player.audio.echo.bean

data class DelayItem(
        val deviceName: String,
        var useOpenslSpeaker: Boolean = true,
        val delay: Int,
        var useOpenslRecord: Boolean = true,
        var forceWebrtc: Boolean = false,
        var forceSystemAec: Boolean = false
)
