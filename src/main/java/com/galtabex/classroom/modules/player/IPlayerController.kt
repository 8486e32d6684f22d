/*
 * Defines the playback controls around a KPlayer. While a drag is under way, callers set
 * seekStartProgress and push each position through setPlaybackTime. They then call
 * seekToNewPosition once, when the finger lifts.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.live.main.ui.KPlayer

interface IPlayerController {

    fun init()
    fun setPlaybackTime(newProgress: Int, oldProgress: Int)
    fun seekToNewPosition()
    fun onConfigurationChanged()
    fun enableSeek(enable: Boolean)
    fun onSizeNeedChange(block: (width: Int, height: Int) -> Unit)
    fun currPlayProgress(): Int
    fun updateDuration(videoDuration: Int)
    fun setSeekBarPosition(progress: Float)
    fun onPlayerPlay()
    fun onPlayerStop()
    fun onPlayerPause()
    val kPlayer: KPlayer
    /**
     * Gives the progress change per pixel of horizontal drag, which the seek formula scales by MAX
     * and divides by the video duration.
     */
    val progressStep: Float
    var seekStartProgress: Int
    val canSetSeek: Boolean
}
