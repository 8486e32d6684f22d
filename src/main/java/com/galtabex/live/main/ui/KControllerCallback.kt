/*
 * Receives player events: play, pause, stop, replay, preparation, seeking, and primary and
 * secondary progress as Floats.
 */
package com.galtabex.live.main.ui

interface KControllerCallback {

    fun onPlay()

    fun onPlaybackPrepared()

    fun onPrepared(version: Int, duration: Int)

    fun onPause()

    fun onStop()

    fun onProgress(progress: Float)

    fun onSecendProgress(progress: Float)


    fun onReplay()

    fun onSeekStart()

    fun onSeekComplete()

}
