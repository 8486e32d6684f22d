/*
 * Audio setup contract with one process-wide instance, sAudioManager, which is backed by
 * KcAudioManager; players and callers reach it through that field.
 */
package com.galtabex.live.main.model.livedomain.player.audio

interface IAudioManager {
    companion object {
        val sAudioManager: IAudioManager = KcAudioManager();
    }

    fun setController(audioController: IAudioController?);

    fun initAudioTools();

    var isLive: Boolean

    /**
     * 请求麦克风权限
     * callback权限申请后的回调
     */
    fun requestMic(callback: (Boolean) -> Unit)

    fun canUseMic(): Boolean
}
