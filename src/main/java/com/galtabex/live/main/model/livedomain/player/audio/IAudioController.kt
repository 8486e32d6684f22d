/*
 * Host hooks for mic permission, mic availability and the choice of OpenSL playback.
 */
package com.galtabex.live.main.model.livedomain.player.audio

interface IAudioController {

    /**
     * 请求麦克风权限
     * callback权限申请后的回调
     */
    fun requestMic(callback: (Boolean) -> Unit)

    fun needUseOpensl(): Boolean

    fun canUseMic(): Boolean
}
