/*
 * Captures microphone audio through AudioUtil and passes each chunk to two callbacks. The raw
 * bytes go to the data callback on the "send mic" context. A decibel level, computed from the
 * chunk's peak sample, goes to the volume callback on the default coroutine dispatcher. Both
 * callbacks are lateinit, so they must be set before startRecording, or the first chunk fails. The
 * recording flag makes repeated start or stop calls do nothing.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import com.galtabex.live.utils.log
import com.galtabex.live.utils.newKcThreadContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Recorder : IRecorder {
    private lateinit var dataCallBack: (ByteArray) -> Unit
    private lateinit var volumeCallback: (Int) -> Unit
    override fun volumeCallback(callback: (Int) -> Unit) {
        volumeCallback = callback
    }

    override fun dataCallback(callback: (ByteArray) -> Unit) {
        dataCallBack = callback
    }

    private var isRecording = false
    private val sendThread by lazy { newKcThreadContext("send mic") }


    override fun isRecording(): Boolean {
        return isRecording
    }

    override fun setRecording(b: Boolean) {
        isRecording = b
    }

    override fun startRecording() {
        log("startRecording")
        if (!isRecording()) {
            setRecording(true)
            AudioUtil.startRecorder { bytes ->
                GlobalScope.launch(sendThread) { dataCallBack(bytes) }
                GlobalScope.launch { volumeCallback(maxAmplitude(bytes))   }
            }
        }
    }

    override fun stopRecording() {
        log("stopRecording")
        if (isRecording()) {
            setRecording(false)
            AudioUtil.stopRecorder()
        }
    }




    /**
     * The peak sample is divided by this value before taking log10.
     */
    private val REFERENCE = 0.6 //基准：0.6 vpp
    //获得录音分贝值
    fun maxAmplitude(bytes: ByteArray): Int {
        // Only non-negative samples can become the peak, so a chunk of all negative or zero
        // samples returns 0. Example: a peak of 6 gives 20*log10(6/0.6) = 20. The maximum of 32767
        // gives about 94.
        val shorts = toShorts(bytes)
        var nMaxAmp = 0
        for (peakIndex in shorts.indices) {
            val element = shorts[peakIndex]
            if (element >= nMaxAmp) {
                nMaxAmp = element.toInt();
            }
        }
        if (nMaxAmp == 0) return 0
        return (20 * Math.log10(nMaxAmp / REFERENCE)).toInt();
    }

    fun toShorts(bytes: ByteArray): ShortArray {
        // Each 16-bit sample takes two little-endian bytes, and an odd trailing byte is dropped.
        val shorts = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
        return shorts
    }
}
