/*
 * Plays PCM through the AudioTrack held in AudioUtil, pulling buffers from a supplied callback on
 * its own coroutine thread. startPlay starts the track, cancels any running job and launches a
 * fresh lazy job. That job loops while the track reports PLAYSTATE_PLAYING, passes 960 to the
 * callback on each pass and writes whatever bytes come back. stopPlay stops the track, which ends
 * the loop, and then cancels the job.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import android.media.AudioTrack
import com.galtabex.live.getInvokePathString
import com.galtabex.live.utils.doLog
import com.galtabex.live.utils.newKcThreadContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 *@Description: 用原生的AudioTrack 播放
 */
class AudioTrackPlayer : IAudioPlayer {

    /**
     * Counts the play jobs built so far, including the one made at construction.
     */
    var createCount = 0
    private var getDataCallback: ((Int) -> ByteArray)? = null
    private val audioTrackThread = newKcThreadContext("audiotrack")
    /**
     * The job is created LAZY, so nothing runs until startPlay replaces it and starts it.
     */
    private var playJob = createPlayJob()

    init {
        doLog("init audiotrack player")
    }

    private fun createPlayJob(): Job {
        createCount++
        return GlobalScope.launch(audioTrackThread, CoroutineStart.LAZY) {
            doLog("startPlay audioTrack:" + AudioUtil.audioTrack + " audioTrack.state:" + AudioUtil.audioTrack?.state)
            while (AudioUtil.audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
                getDataCallback?.let {
                    // The write length is the size of the returned array, not the 960 that was
                    // requested.
                    val dataBytes = it.invoke(960)
                    try {
                        AudioUtil.audioTrack?.write(dataBytes, 0, dataBytes.size)
                    } catch (e: Exception) {
                        doLog("audio play error" + getInvokePathString(e.stackTrace, 15))
                    }
                }
                // Yields so that cancellation is seen and other work on the thread can run, even
                // when no callback is set.
                yield()
            }
        }
    }

    override fun dataCallback(callback: (Int) -> ByteArray) {
        getDataCallback = callback
    }

    override fun startPlay() {
        if (AudioUtil.audioTrack == null || AudioUtil.audioTrack?.state != AudioTrack.STATE_INITIALIZED) return
        AudioUtil.audioTrack?.play()
        doLog("startPlay")
        if (playJob.isActive) {
            playJob.cancel()
        }
        playJob = createPlayJob()
        playJob.start()
    }

    override fun stopPlay() {
        doLog("stopPlay")
        try {
            if (AudioUtil.audioTrack == null || AudioUtil.audioTrack?.state != AudioTrack.STATE_INITIALIZED) {
                // audioTrack 为null或未初始化时不调用stop
            } else {
                AudioUtil.audioTrack?.stop()
            }
        } catch (e: Exception) {
            //java.lang.IllegalStateException not initialized
        }
        playJob.cancel()
    }

    override fun release() {
        stopPlay()
        AudioUtil.audioTrack?.release()
    }

    fun write(data: ByteArray) {
        AudioUtil.audioTrack?.write(data, 0 , data.size);
    }

}
