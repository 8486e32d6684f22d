/*
 * Reassembles framed H.264 packets from a live stream, queues them, and decodes them with
 * MediaCodec onto a Surface on a background thread, pacing displayed frames against the player's
 * timeline. onVideoData strips a two-byte header and merges split packets, then putDatas enqueues
 * into mInBuffer and calls checkAndStart. Once surface and videoParams are set and the state is
 * idle, checkAndStart starts a decoding thread after 500 ms; that thread calls initDecoder, feeds
 * queued frames to the codec and releases output either at once or through waitAndReleaseData. The
 * volatile playState and the shared lock tie stopVideo to the thread: stopVideo leaves the playing
 * state and notifies the lock, so a frame waiting for its time wakes and the loop exits.
 */
package com.galtabex.live.main.model.livedomain.player

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import android.view.Surface
import com.galtabex.h264.DecodedFrame
import com.galtabex.live.getInvokePathString
import com.galtabex.live.invocationPath
import com.galtabex.live.toTimeFormate
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Video player.
 *
 * 直播中视频播放。
 */
class VideoPlayer(val player: IPlayer, val messageCenter: MessageCenter) : IVideoPlayer {

    /**
     * 空闲、播放中、停止中、播放异常、初始化中。
     */
    val PLAY_STATE_IDEL: Int = 0
    val PLAY_STATE_PLAYING: Int = 1
    val PLAY_STATE_STOPING = 2
    val PLAY_STATE_ERROR: Int = 3
    val PLAY_STATE_INIT: Int = 4


    /**
     * Codec config data set by initSpsPps; it is read only when a decoder is created, so later
     * changes do not reach an already configured decoder.
     */
    var spsPps: Pair<ByteArray, ByteArray>? = null

    /**
     * 视频播放状态。
     */
    @Volatile
    private var playState = PLAY_STATE_IDEL

    /**
     * 视频数据缓存对垒。
     */
    private val mInBuffer = LinkedBlockingDeque<BasePb<*>>()

    /**
     * Holds the parts of a split packet, from the first "has more" part up to the finishing part,
     * which merges and clears them; it is touched only from onVideoData.
     */
    private val mSignelBuffer = ArrayList<BasePb<*>>()

    /**
     * 视频显示的Surface。
     */
    private var surface: Surface? = null


    /**
     * Values of the first byte of rawBody, which marks how a payload is split across packets; the
     * second byte must be 1 for onVideoData to accept the packet.
     */
    private val STATE_SINGLE_PACKAGE: Byte = 0

    private val STATE_HAS_MORE: Byte = 1

    private val STATE_FINISH_PACKAGE: Byte = 2

    /**
     * 视频解码器，解码视频，在[surface]上播放。
     */
    private var decoder: MediaCodec? = null

    /**
     * 视频播放线程。
     */
    private var videoThread: Thread? = null

    private val TAG = "VideoPlayer"

    /**
     * Lets exactly one early frame be rendered before audio timing is known; reset to true when
     * the thread ends without error.
     */
    private var isFirstDisplay: Boolean = true

    /**
     * Time in milliseconds when the decoder first had no free input buffer; 0 means no stall is
     * being timed.
     */
    private var inputErrorTime: Long = 0

    /**
     * 视频参数。
     */
    private var videoParams: IPlayer.VideoParams? = null

    private var isFirst = true

    private val logDisposable: Disposable

    init {
        // Logs queue size and state every second until release disposes it.
        logDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe { doLog(javaClass.name, "buffered video:${mInBuffer.size} playState:$playState") }
    }

    override fun initSpsPps(sps: ByteArray, pps: ByteArray) {
        spsPps = sps to pps
    }

    /**
     * 初始化视频解码器。
     */
    private fun initDecoder() {
        // Creation and configuration run only when no decoder exists, but the state is set to
        // playing in both cases, which the decode loop needs in order to run.
        if (decoder == null) {
            try {
                decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrown so the thread's catch block records the error and reports it to the
                // player.
                throw e
            }

            // canPlay checked videoParams before the thread was started, so it is expected to be
            // non-null here.
            val videoParams = this.videoParams!!

            val mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoParams.width(), videoParams.height())
            // csd-0 and csd-1 are the MediaCodec keys for the AVC SPS and PPS.
            if (spsPps != null) {
                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(spsPps!!.first))
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(spsPps!!.second))
                doLog(javaClass.name, "seek test init sps pps")
            }
            decoder!!.configure(mediaFormat, surface, null, 0)
            decoder!!.start()

        }
        setPlayState(PLAY_STATE_PLAYING)
        doLog(javaClass.name, "seek test initDecoder")


    }

    override fun initVideo(videoParams: IPlayer.VideoParams) {
        this.videoParams = videoParams
        checkAndStart()
    }

    override fun stopVideo() {
        // Only a playing video is stopped; the notify wakes waitAndReleaseData if it is blocked,
        // and the loop then sees the new state and exits.
        if (playState == PLAY_STATE_PLAYING) {
            setPlayState(PLAY_STATE_STOPING)
            doLog(javaClass.name, "stopVideo")
            invocationPath(this, 10)
            synchronized(lock) {
                lock.notify()
            }

        }
    }

    private fun setPlayState(state: Int) {
        playState = state
        invocationPath(this, 10)
    }

    override fun cleanBuffer() {
        // Writing idle directly makes a running loop exit at its next state check; the decoder is
        // stopped here only when no thread is alive, and if stop throws, the decoder is dropped so
        // the next initDecoder creates a new one.
        playState = PLAY_STATE_IDEL
        mInBuffer.clear()
        if (videoThread?.isAlive != true) {
            try {
                decoder?.stop()
            } catch (e: Exception) {
                decoder = null
            }
        }


        doLog(javaClass.name, "cleanBuffer")
    }

    override fun onVideoData(videoData: BasePb<*>) {

        doLog(javaClass.name, "onVideoData ${Arrays.copyOf(videoData.rawBody, 8).contentToString()} ${videoData.rawBody.size}")
        // Payload starts at byte 2; packets whose second byte is not 1 are dropped, and rawBody
        // needs at least two bytes. Example: parts [1,1,a,b] and [2,1,c] give count 2+1=3 and
        // payload [a,b,c].
        if (videoData.rawBody[1].toInt() == 1) {
            if (videoData.rawBody[0] == STATE_SINGLE_PACKAGE) {//single
                videoData.rawBody = videoData.rawBody.copyOfRange(2, videoData.rawBody.size)
                putDatas(videoData)
            } else if (videoData.rawBody[0] == STATE_HAS_MORE) {//not over
                doLog(javaClass.name, "has more:${videoData.rawBody.size}")
                mSignelBuffer.add(videoData)
            } else if (videoData.rawBody[0] == STATE_FINISH_PACKAGE) {//finish
                mSignelBuffer.add(videoData)
                var count = 0
                mSignelBuffer.forEach {
                    count += it.rawBody.size - 2
                    doLog(javaClass.name, "it.rawBody.size :${it.rawBody.size}")
                }
                val rawResult: ByteBuffer = ByteBuffer.allocate(count)
                mSignelBuffer.forEach {
                    rawResult.put(it.rawBody.copyOfRange(2, it.rawBody.size))
                }
                mSignelBuffer.clear()
                // The finishing part carries the merged payload, so its timeLine becomes the
                // frame's time.
                videoData.rawBody = rawResult.array()
                doLog(javaClass.name, "finish package rawResult:${videoData.rawBody.size}")
                putDatas(videoData)
            }

        }
    }

    private fun putDatas(videoData: BasePb<*>) {
        if (isFirst) {
            isFirst = false
            doLog(javaClass.name, "first videoData:${videoData.timeLine} size:${videoData.rawBody.size}")
        }
        // The deque is unbounded, so put does not block the caller.
        mInBuffer.put(videoData)
        checkAndStart()
    }

    override var yuvCallback: ((DecodedFrame) -> Boolean)? = null

    private fun checkAndStart() {
        // The init state blocks a second start while the 500 ms timer is pending; the timer also
        // skips starting if an earlier thread is still alive.
        if (playState == PLAY_STATE_IDEL && canPlay()) {
            setPlayState(PLAY_STATE_INIT)
            doLog(javaClass.name, "start play playState2:$playState")
            invocationPath(this, 10)
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribe {
                if (videoThread != null && videoThread!!.isAlive) return@subscribe
                videoThread = createNewVideoThread()
                videoThread!!.start()
            }

        }

    }

    override fun release() {
        logDisposable.dispose()
    }

    private fun canPlay(): Boolean {
        val canplay = surface != null && videoParams != null
        doLog(javaClass.name, "canplay:$canplay playstate:$playState")
        return canplay
    }

    private val lock = Object()

    /**
     * 创建（未启动的）视频播放线程。
     */
    private fun createNewVideoThread(): Thread {
        doLog(javaClass.name, "createNewVideoThread")
        return thread(start = false) {

            var failed = false
            try {
                initDecoder()
                val info = MediaCodec.BufferInfo()
                // Polls without sleeping; an empty queue makes it loop again at once, and take
                // below does not block because the queue was checked as non-empty.
                while (true) {
                    if (playState != PLAY_STATE_PLAYING) break

                    if (mInBuffer.isEmpty()) continue
                    var inIndex = -1
                    try {
                        // Timeout 0 returns at once, giving -1 when no input buffer is free.
                        inIndex = decoder!!.dequeueInputBuffer(0)

                    } catch (e: Exception) {
                        // Any exception here replaces the decoder and retries.
                        reInitDecoder()
                        continue
                    }
                    Log.i(TAG, "inIndex = $inIndex")
                    if (inIndex >= 0) {
                        inputErrorTime = 0
                        val buffer: ByteBuffer

                        val take = mInBuffer.take()

                        doLog(javaClass.name, "take.timeline:${take.timeLine.toTimeFormate(2)} take.size:${take.rawBody.size}")
                        // Frames earlier than startTime are still queued as empty inputs, so the
                        // input buffer slot goes back to the codec.
                        if (take.timeLine >= videoParams!!.startTime) {//只播放时间不早于startTime的帧

                            val oneFrame = take.rawBody


                            // Before API 21 the buffer comes from the inputBuffers array and must
                            // be cleared by hand.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                //noinspection deprecation
                                buffer = decoder!!.inputBuffers[inIndex]
                                buffer.clear()
                            } else {
                                buffer = decoder!!.getInputBuffer(inIndex)!!
                            }

                            if (oneFrame.isNotEmpty()) {
                                buffer.put(oneFrame)
                                // timeLine is in milliseconds; times 1000 gives microseconds, e.g.
                                // 1500 ms becomes 1500000 us.
                                decoder!!.queueInputBuffer(inIndex, 0, oneFrame.size, take.timeLine * 1000, 0)
                            } else {
                                decoder!!.queueInputBuffer(inIndex, 0, 0, 0, 0)
                            }
                        } else {
                            decoder!!.queueInputBuffer(inIndex, 0, 0, 0, 0)
                        }
                    } else if (inIndex == -1) {
                        if (inputErrorTime == 0L) {
                            inputErrorTime = System.currentTimeMillis()
                        }
                        // After more than 5 s with no free input buffer, frames older than
                        // startTime are dropped and the decoder is rebuilt.
                        if (System.currentTimeMillis() - inputErrorTime > 5000) {
                            inputErrorTime = 0
                            mInBuffer.removeAll {
                                it.timeLine < videoParams!!.startTime
                            }
                            doLog(javaClass.name, "remove all error data:${mInBuffer.peekFirst()?.timeLine}")
                            reInitDecoder()
                        }
                        doLog(javaClass.name, "input error:${info.presentationTimeUs.toTimeFormate(2)}")
                    }


                    // Get output from decoder.
                    val outIndex = decoder!!.dequeueOutputBuffer(info, 0)


                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        doLog(javaClass.name, "INFO_OUTPUT_FORMAT_CHANGED")
                    }
                    if (outIndex >= 0) {
                        Log.v(TAG, "info.presentationTimeUs = " + info.presentationTimeUs)
                        doLog(javaClass.name, "outIndex:$outIndex")
                        // presentationTimeUs / 1000 gives milliseconds to compare with the first
                        // audio packet's timeLine; e.g. 2000000 us is 2000 ms. Frames at or after
                        // the first audio are paced; earlier ones are dropped except the first,
                        // which is rendered.
                        if (messageCenter.firstAudio != null && info.presentationTimeUs / 1000 >= (messageCenter.firstAudio?.timeLine ?: 0L)) {
                            waitAndReleaseData(info, outIndex)
                        } else {
                            if (isFirstDisplay) {
                                isFirstDisplay = false
                                decoder!!.releaseOutputBuffer(outIndex, true)
                            } else {
                                doLog(javaClass.name, "flying")
                                decoder!!.releaseOutputBuffer(outIndex, false)
                            }

                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // 异常已在此处理，跳过finally中的空闲状态重置
                failed = true
                try {
                    decoder?.stop()
                } catch (e: Exception) {

                }
                val path: String? = e.stackTrace.getInvokePathString(10).toString()
                doLog(javaClass.name, "playerror:$path")
                // Clearing the decoder makes the next initDecoder build a fresh one.
                decoder = null
                setPlayState(PLAY_STATE_ERROR)
                player.onVideoError(e)

            } finally {
                // After a normal exit the flags are reset and the state returns to idle, so
                // checkAndStart can start playback again.
                if (!failed) {
                    try {
                        decoder?.stop()
                    } catch (e: Exception) {
                    }
                    isFirst = true
                    isFirstDisplay = true
                    setPlayState(PLAY_STATE_IDEL)
                }
            }


        }

    }

    private fun reInitDecoder() {
        try {
            // The old codec is released before a new one is built; initDecoder then sets the state
            // back to playing.
            decoder?.release()
        } catch (e: Exception) {
        }
        decoder = null
        initDecoder()
    }

    /**
     * 视频数据的播放时间戳大于实时直播时间时，等到该帧播放时间戳小于实时直播时间时，才展示帧。
     *
     * @param info 视频数据编解码信息。
     * @param outIndex 视频数据索引。
     */
    private fun waitAndReleaseData(info: MediaCodec.BufferInfo, outIndex: Int) {
        synchronized(lock) {
            // Delay is in microseconds. Example: a frame at 5200000 us with player.timeLine 5000
            // ms gives 200000 us; at speed 2 the timer waits 100000 us.
            val delay = info.presentationTimeUs - player.timeLine * 1000
            if (delay > 0 && playState == PLAY_STATE_PLAYING) {
                doLog(javaClass.name, "delay:$delay")
                Observable.timer(
                        (delay / player.speed).toLong()
                        , TimeUnit.MICROSECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .subscribe { synchronized(lock) { lock.notify() } }
                // wait gives up the lock, and the timer's callback needs that lock to notify, so
                // its notify cannot arrive before the wait begins; stopVideo can also wake this
                // wait.
                lock.wait()

            }
        }
        doLog(javaClass.name, "info.presentationTimeUs:${info.presentationTimeUs} player.timeLine * 1000:${player.timeLine * 1000}")
        // A frame woken by stopVideo is not rendered, because the state is no longer playing.
        if (playState == PLAY_STATE_PLAYING) decoder!!.releaseOutputBuffer(outIndex, true)
    }

}
