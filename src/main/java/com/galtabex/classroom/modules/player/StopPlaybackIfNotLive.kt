/*
 * Pauses the player when the classroom is not live and playback is running; since playOrPause
 * toggles, the playing check keeps it from starting playback.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.ClassroomApi
import com.galtabex.discuss.common.bean.LiveType

class StopPlaybackIfNotLive(private val safeParams: ClassPlayerParams) : () -> Unit {
    override fun invoke() {
        val isPlaying = safeParams.liveManager.kPlayer.isPlaybackPlaying()
        if (ClassroomApi.classroomBean.liveType != LiveType.LIVE && isPlaying) {
            safeParams.liveManager.kPlayer.playOrPause()
        }
    }
}
