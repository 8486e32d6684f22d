/*
 * Recorder contract that keeps capture (start/stop) apart from sending, with hooks for headset
 * changes, buffer state, PCM data and volume, and for encoded bytes delivered to an RxJava
 * Consumer.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import io.reactivex.functions.Consumer

interface KCRecorder {

    fun start()
    fun stop()
    fun isRunning(): Boolean

    fun setRunning(isRunning: Boolean)
    //是否在发送
    fun startSend()
    fun stopSend()

    fun headSetChanged(dataCallBack: (Boolean) -> Unit)

    /**
     * 监听录制数据的回调
     */
    fun getPcmCallback(): (ByteArray) -> Unit

    fun getBufferStateListener(): (Boolean) -> Unit

    /**
     * 返回opus bytes
     */
    fun getOpusBytesObservable(consumer: Consumer<ByteArray>)
    fun release()
    fun setRecorderVolumeCallback(callback: (Int) -> Unit)
}
