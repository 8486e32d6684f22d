/*
 * Contract for a per-stream video player: configure it, feed it SPS/PPS and packet data, reset or
 * stop it, and receive decoded frames through yuvCallback.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.h264.DecodedFrame
import com.galtabex.live.model.bean.BasePb

interface IVideoPlayer {
    var yuvCallback: ((DecodedFrame) -> Boolean)?

    fun initVideo(videoParams: IPlayer.VideoParams)
    fun initSpsPps(sps: ByteArray, pps: ByteArray)
    fun stopVideo()
    fun cleanBuffer()
    fun onVideoData(videoData: BasePb<*>)

    fun release()
}
