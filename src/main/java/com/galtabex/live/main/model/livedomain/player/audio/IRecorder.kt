/*
 * Recording contract: starts and stops capture, keeps a recording flag, and delivers captured
 * bytes and volume levels through registered callbacks.
 */
package com.galtabex.live.main.model.livedomain.player.audio

/**
 * 录制声音接口
 */
interface IRecorder {
    /**
     * 是否正在录制
     */
    fun isRecording(): Boolean

    fun setRecording(b: Boolean)

    /**
     * 开始录制
     */
    fun startRecording()

    /**
     * 终止录制
     */
    fun stopRecording()

    /**
     * 录制声音的回调
     */
    fun dataCallback(callback: (ByteArray) -> Unit)

    /**
     * 返回当前获取的音量
     */
    fun volumeCallback(callback: (Int) -> Unit)
}
