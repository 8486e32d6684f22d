/*
 * Plays an audio file from the app's assets without blocking. The player reads from an asset file
 * descriptor and prepares asynchronously. It starts when prepared and releases itself on
 * completion or on error.
 */
package com.zenletia.galtabex.common.audio

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.zenletia.galtabex.KcApplicationDelegate
import java.io.IOException

fun playAssetsAudio(name: String) {
    var fd: AssetFileDescriptor? = null
    var createdPlayer: MediaPlayer? = null
    try {
        val mediaPlayer = MediaPlayer()
        createdPlayer = mediaPlayer
        fd = KcApplicationDelegate.sApp.application.assets.openFd(name)
        mediaPlayer.setDataSource(fd!!.fileDescriptor, fd.startOffset, fd.length)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener({ player ->
            player.start()
        })
        mediaPlayer.setOnCompletionListener({ player ->
            player.release()
        })
        mediaPlayer.setOnErrorListener({ player, _, _ ->
            player.release()
            true
        })
    } catch (e: Exception) {
        // If setup throws, the player is released here, because none of its listeners will fire to
        // do it.
        createdPlayer?.release()
    } finally {
        // The descriptor is closed whether or not setup succeeded, and a failure to close is
        // ignored.
        try {
            fd?.close()
        } catch (e: IOException) {
        }
    }
}
