/*
 * Decodes one H.264 stream and paces the decoded frames against the owning player's timeline.
 * Incoming packets pass through videoDataReceiver, which is keyed by streamId, into the
 * DecoderWrapper. Decoded frames are added to yuvCache and sorted by timeline on a single-thread
 * dispatcher. One sender coroutine then drains the cache and delays each frame before handing it
 * to yuvCallback. cleanBuffer resets decoder and cache state, stopVideo also stops the decoder and
 * clears the BufferManager, and release tears everything down.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.camera.BufferManager
import com.galtabex.h264.DecodedFrame
import com.galtabex.h264.DecoderWrapper
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.livedomain.player.VideoReceiver
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.concurrent.Executors

/**
 * 视频播放器抽象类
 * 1、使用DecoderWrapper解码
 * 2、使用yuvCallback(返回是否送显)传递解码后数据
 */
abstract class AbsVideoPlayer(val player: IPlayer) : IVideoPlayer {
    abstract val streamId: Byte

    private var videoParams: IPlayer.VideoParams? = null

    val bufferManager: BufferManager = BufferManager(24)

    abstract fun initBuffer(bufferManager: BufferManager)

    private var isFirstDisplay = true
    private val decoder: DecoderWrapper = DecoderWrapper(name, bufferManager).apply {
        // The decoder is told to notify for a frame only when its timeline is within 1500 of
        // player.timeLine either way, or while no frame has been displayed yet; e.g. timeLine
        // 10000 and frame 8400 differ by 1600, so that frame is skipped.
        needNotify = {
            val timeToPlay = player.timeLine - it
            doLog(this@AbsVideoPlayer.javaClass.name,
                "$name timeToPlay:$timeToPlay player.timeLine:${player.timeLine} timeline:$it"
            )
            Math.abs(timeToPlay) < 1500 || isFirstDisplay

        }
        // Sizes the buffers through the subclass hook only when the BufferManager is not already
        // initialised.
        if (!bufferManager.isInit()) {
            initBuffer(bufferManager)
        }
    }

    val videoDataReceiver = VideoReceiver({ streamId }) {
        decoder.putBytes(it.rawBody, it.timeLine)
    }

    override fun onVideoData(videoData: BasePb<*>) {
        videoDataReceiver.onVideoData(videoData)
    }

    override var yuvCallback: ((DecodedFrame) -> Boolean)? = null
    private val yuvCache = ArrayList<DecodedFrame>()

    abstract val name: String

    var yuvSendJob: Job? = null
    val yuvSendThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    init {
        // Runs for each decoded frame; the cache is only touched on yuvSendThread, so adding and
        // sorting cannot interleave with the sender loop.
        decoder.yuvCallback = {
            withContext(yuvSendThread) {
                yuvCache.add(it)
                yuvCache.sortBy {
                    it.timeline
                }
            }
            if (yuvSendJob == null || yuvSendJob?.isActive == false) {
                yuvSendJob = GlobalScope.launch(yuvSendThread) {
                    while (true) {
                        if (!yuvCache.isNullOrEmpty() && player.isPlaying && player.timeLine > 0) {
                            // Spreads the gap between the newest cached frame and the player clock
                            // over the cached frames, scaled by speed; e.g. last 11000, timeLine
                            // 10000, 4 frames and speed 1 give 250.
                            val playDelay =
                                ((yuvCache.last().timeline - player.timeLine) / yuvCache.size / player.speed)
                            // 丢包或者卡顿
                            doLog(
                                javaClass.name,
                                "$name playDelay:$playDelay yuvCache.size:${yuvCache.size} yuvCache.last().second:${yuvCache.last().timeline} player.timeLine:${player.timeLine}"
                            )

                            // The oldest frame is removed whether or not it is shown, so frames
                            // outside the window are dropped.
                            val frame = yuvCache.removeAt(0)
                            if (playDelay > -1500 && playDelay < 1000) {

                                // A negative delay returns at once, so late frames within -1500
                                // are shown immediately.
                                delay(playDelay.toLong())
                                // A true result ends the first-display bypass in needNotify.
                                yuvCallback?.invoke(frame)?.let {
                                    if (it)
                                        isFirstDisplay = false
                                }
                            }
                            frame.datas.clear()
                            yield()
                        } else {
                            break
                        }
                    }
                }
            }
        }
    }


    /**
     * Stops the decoder before closing yuvSendThread, because decoded frames are switched onto
     * that thread.
     */
    override fun release() {
        decoder.release()
        yuvSendJob?.cancel()
        yuvSendThread.close()
        bufferManager.release()
        yuvCallback = null
        doLog(javaClass.name, "videoplayer release")
    }

    /**
     * New SPS/PPS first clear all prior state, then reach the decoder with timeline 0.
     */
    override fun initSpsPps(sps: ByteArray, pps: ByteArray) {
        cleanBuffer()
        decoder.putBytes(sps, 0)
        decoder.putBytes(pps, 0)
    }

    override fun initVideo(videoParams: IPlayer.VideoParams) {
        this.videoParams = videoParams
    }

    override fun stopVideo() {
        decoder.stop()
        cleanBuffer()

        bufferManager.clear()
    }

    /**
     * Resets isFirstDisplay so the next frame passes needNotify; clearing the cache and cancelling
     * the job run on yuvSendThread to stay in order with the sender.
     */
    override fun cleanBuffer() {
        videoDataReceiver.clear()
        decoder.reset()
        isFirst = true
        isFirstDisplay=true
        GlobalScope.launch(yuvSendThread) {
            yuvCache.clear()
            yuvSendJob?.cancel()
        }
    }

    private var isFirst = true

}
