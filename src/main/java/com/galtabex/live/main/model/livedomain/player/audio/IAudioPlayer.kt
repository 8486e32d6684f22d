/*
 * Playback contract: a pull callback supplies the bytes, and start, stop and release drive
 * playback.
 */
package com.galtabex.live.main.model.livedomain.player.audio

interface IAudioPlayer {

    fun dataCallback(callback : (Int)->ByteArray)

    fun startPlay()

    fun stopPlay()

    fun release()
}
