/*
 * Wraps WebrtcInterface as an echo canceller. Speaker audio is fed in through processSpeaker. Mic
 * audio passed to processMic comes back processed, using Env.sDelayItem's delay or 0 when it is
 * null. Construction loads the webrtc_echo library and opens the canceller at 48000. The inited
 * flag blocks repeat opens until release clears it. The first-speaker and first-mic timestamps are
 * only logged, and reset zeroes them.
 */
package com.galtabex.live.main.model.livedomain.player.audio.echo

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.galtabex.live.Env
import com.galtabex.live.echo.WebrtcInterface
import com.galtabex.live.utils.log

class EchoCancellerOperator {
    private var inited: Boolean = false
    private var firstSpeaker = 0L
    private var firstMic = 0L
    val echoCanceller = WebrtcInterface()
    private val TAG: String = "SpeexDspInterface"
    val buffer = 480

    init {
        log("load webrtc_echo")
        // This runs before initEcho, which opens the canceller.
        System.loadLibrary("webrtc_echo")

        initEcho()
        var audioMgr = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /*
                 * 获取设备最佳的缓冲区大小
                 */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The optimal frames-per-buffer string is only logged here.
            val nativeSampleBufSize = audioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
            log("nativeSampleBufSize:$nativeSampleBufSize")
        }
    }

    fun initEcho() {
        if (!inited) {
            echoCanceller.open(48000)
            inited = true
        }
    }

    fun reset() {
        echoCanceller.reset()
        firstSpeaker = 0L
        // Both timestamps become 0, so the next speaker and mic calls each record a fresh time.
        firstMic = firstSpeaker
    }

    fun release() {
        synchronized(this) {
            echoCanceller.release()
            inited = false
        }
    }

    fun processMic(mic: ByteArray): ByteArray {
        if (firstMic == 0L) {
            firstMic = System.currentTimeMillis()
            log("firstmic:$firstMic")
        }
        val start = System.currentTimeMillis()
        val processMic = echoCanceller.processMic(mic, Env.sDelayItem?.delay ?: 0)
        // This is the wall-clock milliseconds spent in the native call, used only for the log.
        var time = System.currentTimeMillis() - start

        log("processMic time:$time")
        return processMic
    }

    fun processSpeaker(speaker: ByteArray) {
        echoCanceller.processSpeaker(speaker)

        if (firstSpeaker == 0L) {
            firstSpeaker = System.currentTimeMillis()
            log("firstspeaker:$firstSpeaker")
        }
    }


}
