/*
 * Sets up recording and playback tools in AudioUtil according to what the injected controller
 * allows. initAudioTools always creates the media tools. When the mic is usable it also adds the
 * call tools and, optionally, OpenSL, then picks the normal or call AudioTrack before applying the
 * speaker state. requestMic reruns that setup once permission makes the mic usable, and leaving
 * live mode resets the shared delay settings.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import android.media.AudioTrack
import android.media.MediaRecorder
import com.galtabex.live.Env
import com.galtabex.live.main.model.livedomain.player.audio.echo.bean.DelayItem
import com.galtabex.live.utils.doLog

class KcAudioManager : IAudioManager {

    var audioController: IAudioController? = null

    override var isLive: Boolean = false
        set(live) {
            field = live
            // Setting false forces the playback delay profile and clears useWebrtc; setting true
            // changes only the flag.
            if (!live) {
                Env.sDelayItem = DelayItem("playback", false, 0, false)
                AudioUtil.useWebrtc = false
            }
        }

    override fun setController(audioController: IAudioController?) {
        this.audioController = audioController
    }

    override fun initAudioTools() {
        doLog("initAudioTools")
        //创建MediaRecorder
        AudioUtil.createMediaAudioTools()

        audioController?.apply {
            if (canUseMic()) {  //麦克风可用
                //创建udp拨打的音频采集
                AudioUtil.createCallAudioTools()
                //使用OpenslAudio播放数据，初始化Opensl播放
                if (needUseOpensl()) {
                    AudioUtil.initOpensl()
                }

                // System recording applies only in live mode and only when the delay profile does
                // not ask for OpenSL recording; a null profile counts as not asking.
                val useSystemRecord =
                        Env.sDelayItem?.useOpenslRecord != true && (isLive)  //用麦克风采集的数据
                // With system recording, the normal track is chosen unless the recorder source is
                // VOICE_COMMUNICATION and the call track is initialized. Without it, the
                // normal track is always used.
                val useMediaPlayer = if (useSystemRecord) {
                    AudioUtil.audioRecord?.audioSource != MediaRecorder.AudioSource.VOICE_COMMUNICATION || AudioUtil.callAudioTrack?.state != AudioTrack.STATE_INITIALIZED
                }else{
                    true
                }
                //使用普通AudioTrack还是通话AudioTrack播放
                AudioUtil.updateAudioTrack(if (useMediaPlayer) {
                    AudioUtil.normalAudioTrack
                } else {
                    AudioUtil.callAudioTrack
                })

            } else {
                //否则使用普通AudioTrack播放
                AudioUtil.updateAudioTrack(AudioUtil.normalAudioTrack)
            }
        } ?: kotlin.run {
            //否则使用普通AudioTrack播放
            AudioUtil.updateAudioTrack(AudioUtil.normalAudioTrack)
        }
        //设置公放模式
        AudioUtil.updateSpeakerState()
    }


    override fun requestMic(callback: (Boolean) -> Unit) {
        audioController?.requestMic {
            // Setup reruns only if the mic is usable after the request, but the callback always
            // receives the permission result; with no controller the callback is never called.
            if (audioController?.canUseMic() == true) {
                initAudioTools()
            }
            callback(it)
        }
    }

    /**
     * With no controller the mic is reported unusable, so setup takes the normal-track path.
     */
    override fun canUseMic(): Boolean = audioController?.canUseMic() ?: false
}
