/*
 * Adapts IAudioPlayer to the OpenSL path in AudioUtil: the callback is stored there and start and
 * stop go straight to it, while release does nothing.
 */
package com.galtabex.live.main.model.livedomain.player.audio

/**
 *@Description: 用openslES播放
 */
class OpenslAudioPlayer : IAudioPlayer {

    override fun dataCallback(callback: (Int) -> ByteArray) {
        AudioUtil.speakerDataCallBack = callback
    }

    override fun startPlay() {
        AudioUtil.startPlay()
    }

    override fun stopPlay() {
        AudioUtil.stopPlay()
    }

    override fun release() {

    }

}
