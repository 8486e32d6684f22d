/*
 * Picks either the OpenSL player or the AudioTrack player the first time dataCallback or startPlay
 * runs, then sends all playback calls to that choice; release tears down both players whichever
 * was picked.
 */
package com.galtabex.live.main.model.livedomain.player.audio

class AudioPlayerDelegate : IAudioPlayer {

    private var currPlayer: IAudioPlayer? = null
    private var isInit = false
    private val openslAudioPlayer: IAudioPlayer = OpenslAudioPlayer()
    private val audioTrackPlayer: IAudioPlayer = AudioTrackPlayer()

    fun initPlayer() {
        // OpenSL needs both the AudioUtil speaker switch and a usable mic reported by the shared
        // manager.
        currPlayer = if (AudioUtil.useOpenslSpeaker() && IAudioManager.sAudioManager.canUseMic()) { //麦克风可用
            // 播放声音之前，停掉audioTrackPlayer的jobThread
            audioTrackPlayer.release()
            openslAudioPlayer
        } else {
            audioTrackPlayer
        }
    }

    override fun dataCallback(callback: (Int) -> ByteArray) {
        if (!isInit) {
            isInit = true
            initPlayer()
        }
        currPlayer?.dataCallback(callback)
    }

    override fun startPlay() {
        if (!isInit) {
            isInit = true
            initPlayer()
        }
        currPlayer?.startPlay()
    }

    override fun stopPlay() {
        currPlayer?.stopPlay()
    }

    override fun release() {
        openslAudioPlayer.release()
        audioTrackPlayer.release()
    }

    /**
     * Direct writes reach the track only when AudioTrack was chosen; with OpenSL they are dropped.
     */
    fun write(data: ByteArray) {
        (currPlayer as? AudioTrackPlayer)?.write(data)
    }
}
