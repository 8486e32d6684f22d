package com.galtabex.classroom.modules.player

/**
 * ClassroomApi.pause(): the host asks the classroom to stop playing (a call comes in, the app goes
 * away); a playing lesson is paused, a paused one stays paused.
 */
internal class PauseCallbackAction(private val params: ClassPlayerParams) : () -> Unit {
    override fun invoke() {
        val kPlayer = params.liveManager.kPlayer
        if (kPlayer.isPlaybackPlaying()) {
            kPlayer.playOrPause()
        }
    }
}
