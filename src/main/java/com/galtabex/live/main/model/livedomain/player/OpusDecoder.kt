/*
 * Buffers incoming audio packets, decodes them from Opus to PCM on its own thread and hands the
 * PCM out through a play buffer. putData queues a packet and adds 10 ms per frame to bufferedTime;
 * once that reaches minBufferTime, the state moves to decoding and the thread waiting on lock is
 * woken. runDecode decodes one packet per pass and subtracts the decoded duration. It switches to
 * 1.1x tempo while the backlog exceeds maxBufferSize, and it pauses on playBufferLock while the
 * play buffer is over MAX_PLAY_BUFFER_SIZE ms, until takePlayBuffer drains it. init resets the
 * timing values and re-enables the loop; release empties everything and ends the thread.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.live.BuildConfig
import com.galtabex.live.main.model.livedomain.player.audio.AudioUtil
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.livedomain.getUInt32
import com.galtabex.live.model.livedomain.player.audio.BigBytesBuffer
import com.galtabex.live.utils.doLog
import com.xk.kc.live.opus.OpusCodec
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import net.surina.soundtouch.SoundTouch

class OpusDecoder {
    companion object {
        private const val TAG = "OpusDecoder"

        /**
         * Base minimum buffer in ms; init, startLimitMode and checkBufferState all reset
         * mMinBufferTime to it.
         */
        var DEFUALT_MIN_BUFFER_TIME = 600
            private set

        var DEFUALT_MAX_BUFFER = 5000
            private set

        /**
         * Backlog in ms at or below which chasing stops; chasing starts only above maxBufferSize,
         * so between the two the current speed is kept.
         */
        var CHASING_BUFFER = 2000 // 追赶缓存
            private set

        /**
         * Play buffer ceiling in ms before the decode thread pauses; it lives in the companion so
         * every instance shares it, and takePlayBuffer raises it in 10 ms steps while it is at
         * most 800, so it stops at 810.
         */
        var MAX_PLAY_BUFFER_SIZE = 300


        /**
         * STATE_BUFFER_EMPTY is entered only from the buffering timer, once the play buffer has
         * also run dry; putData moves either waiting state to decoding.
         */
        private const val STATE_BUFFERING = 0 // 加载中
        private var STATE_DECODING = 1
        private var STATE_BUFFER_EMPTY = 2 // buffer为空，内部状态

    }

    /**
     * Set by init; underruns only grow the minimum buffer when they happen more than 2000 ms after
     * it.
     */
    private var mInitTime: Long = 0

    private var isLimitMode = false
    /**
     * 最小缓存大小
     */
    private var mMinBufferTime = DEFUALT_MIN_BUFFER_TIME
    /**
     * The connectTime passed to init, added on top of mMinBufferTime.
     */
    private var mCustomMinBufferTime = 0

    val minBufferTime: Int
        get() {
            val calMinTime = mMinBufferTime + mCustomMinBufferTime
            // Example: 600 + 300 gives 900; 600 + 1800 would give 2400, which is capped to 2000.
            return if (calMinTime <= 2000) calMinTime else 2000
        }
    /**
     * 最大缓存大小，当缓存>最大缓存时，开始加速追赶
     */
    private var mInbufferMaxTime = DEFUALT_MAX_BUFFER.toLong()

    private val maxBufferSize: Long
        get() {
            // Example: a max of 5000 and a min of 900 give 5900 ms; limit mode replaces this with
            // a fixed 3000.
            var maxBuffer: Long = mInbufferMaxTime + this.minBufferTime
            if (isLimitMode) {
                maxBuffer = 3000
            }
            return maxBuffer
        }


    /**
     * Queued but not yet decoded audio in ms: putData raises it, each decoded chunk and each
     * startLimitMode drop lowers it, and cleanBuffer zeroes it.
     */
    var bufferedTime: Int = 0
        private set

    /**
     * Newest queued packet, or null when the queue is empty.
     */
    val lastAudio: BasePb<*>?
        get() = mInBuffer.peekLast()

    private var mDecodeState = STATE_BUFFERING
    private val mInBuffer = LinkedBlockingDeque<BasePb<*>>()
    private val mSonic = SoundTouch(1, 48000, 2, 1.0f, 1.0f)
    var mPlayBuffer = BigBytesBuffer(960, true, "play")

    /**
     * Reused decode output; each result is copied out with copyOf before it is passed on, so the
     * next decode cannot overwrite it.
     */
    private val mOutBuffer = ByteArray(480 * 500 * 2)
    /**
     * lock guards the decode state and wakes the thread for new data or release; playBufferLock
     * only paces decoding against the play buffer.
     */
    private val lock = java.lang.Object()
    private val playBufferLock = java.lang.Object()

    private var mDecodeThread: DecodeThread? = null
    private var mListener: IDecoderListener? = null

    var mCanRun = true

    inner class DecodeThread : Thread() {
        override fun run() {
            runDecode()
        }
    }

    /**
     * True while tempo is 1.1; stops checkBufferState from restarting or restopping chasing on
     * every packet.
     */
    private var isChasing = false

    private var mSpeed = 1f


    fun init(inbufferMaxSize: Int, connectTime: Int) {
        mInitTime = System.currentTimeMillis()
        mInbufferMaxTime = inbufferMaxSize.toLong()
        mMinBufferTime = DEFUALT_MIN_BUFFER_TIME
        mCustomMinBufferTime = connectTime
        mCanRun = true
        OpusCodec.init()
    }

    fun setListener(lis: IDecoderListener?) {
        mListener = lis
    }

    private fun startThread() {
        mDecodeThread = DecodeThread()
        mDecodeThread!!.start()
    }

    fun start() {
        // Starts a new thread when none exists or the old one has ended, as after release;
        // otherwise a live thread with an empty queue only reports buffering.
        if (mDecodeThread == null || !mDecodeThread!!.isAlive) {
            startThread()
        } else {
            if (mInBuffer.isEmpty() && mListener != null) {
                mListener!!.onBuffering(false)
            }
        }
    }

    fun release() {
        // cleanBuffer empties the play buffer and wakes a thread paused on playBufferLock; mCanRun
        // is then cleared inside lock, and because the thread checks mCanRun inside that same lock
        // before waiting, this notify cannot be missed.
        cleanBuffer()
        synchronized(lock) {
            mCanRun = false
            lock.notify()
        }
        isLimitMode = false
        isChasing = false
    }

    fun putData(inData: BasePb<*>) {
        try {
            mInBuffer.put(inData)
            // Duration is counted on arrival from the frame length bytes, before any decoding.
            updateBufferedTime(bufferedTime + getFrameBufferTime(inData.rawBody))
            // In either waiting state, enough data switches to decoding; a pending buffering timer
            // then finds the state no longer buffering and does nothing.
            if (mDecodeState != STATE_DECODING) {
                synchronized(lock) {
                    if (bufferedTime >= minBufferTime) {
                        mDecodeState = STATE_DECODING
                        mListener?.onBufferComplete()
                        lock.notify()
                    }
                }
            }

        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    fun cleanBuffer() {
        mInBuffer.clear()
        mPlayBuffer.clear()
        // Disposing the timer keeps it from later moving the state to empty buffering.
        bufferingTask?.dispose()
        updateBufferedTime(0)
        mSonic.flush()
        // The play buffer is now empty, so a decode thread paused on playBufferLock is woken.
        updatePlayBufferDecodeState()
    }

    private fun updateBufferedTime(bufferedTime: Int   ) {
        this.bufferedTime = bufferedTime
    }

    fun startLimitMode() {
        isLimitMode = true
        mMinBufferTime = DEFUALT_MIN_BUFFER_TIME
        // Each queued packet counts as 100 ms here rather than by its frames: with minBufferTime
        // 900, at most 9 packets are kept, and the oldest are dropped first.
        while (mInBuffer.size * 100 > minBufferTime) {
            try {
                val dropped = mInBuffer.take()
                updateBufferedTime(bufferedTime - getFrameBufferTime(dropped.rawBody))
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
        // Limit mode also returns tempo to 1.0.
        stopChasing()
    }

    fun stopLimitMode() {
        isLimitMode = false
    }

    private var bufferingTask: Disposable? = null

    private fun runDecode() {
        try {
            while (mCanRun) {
                synchronized(lock) {
                    // Reports buffering, then sleeps until putData has enough data or release
                    // runs.
                    if (mDecodeState == STATE_BUFFERING) {
                        mListener?.onBuffering(false)
                        if (mCanRun) lock.wait()
                    } else if (mDecodeState == STATE_DECODING) {
                        // Underrun: the queue ran dry while decoding.
                        if (bufferedTime <= 0 || mInBuffer.isEmpty()) {
                            mDecodeState = STATE_BUFFERING
                            // 先判断device播放buffer，如果device buffer空了，再开始缓存
                            val playDelay = toTime(mPlayBuffer.bytesSize())
                            if (BuildConfig.DEBUG) doLog(javaClass.name, "playdelay1 = $playDelay")
                            bufferingTask?.dispose()
                            // Waits for the audio still in the play buffer plus bufferedTime; for
                            // example, 9600 bytes is 100 ms, so with bufferedTime 0 the check
                            // fires after 100 ms.
                            bufferingTask = Observable.timer(playDelay.toLong() + bufferedTime, TimeUnit.MILLISECONDS)
                                .subscribe(object : Consumer<Long> {
                                    override fun accept(p0: Long) {
                                        synchronized(lock) { if (mDecodeState == STATE_BUFFERING) {
                                            // buffering状态时重新判断，缓存不足且播放buffer已空时才进入空缓存状态，否则继续等待
                                            if (bufferedTime >= minBufferTime||mPlayBuffer.bytesSize() != 0) {
                                                val playDelay = toTime(mPlayBuffer.bytesSize())
                                                if (BuildConfig.DEBUG) doLog(javaClass.name, "playdelay2 = $playDelay")
                                                // Rearms with the same Consumer, so the check
                                                // repeats until the state changes or the play buffer
                                                // is empty with too little queued.
                                                bufferingTask = Observable.timer(playDelay.toLong() + bufferedTime, TimeUnit.MILLISECONDS)
                                                    .subscribe(this)
                                            } else {
                                                mDecodeState = STATE_BUFFER_EMPTY
                                                if (BuildConfig.DEBUG) doLog(javaClass.name, "start buffering")
                                                mListener?.onBuffering(false)
                                            }
                                        }
                                        }
                                    }
                                })
                            // After the first 2000 ms, each underrun outside limit mode raises the
                            // base minimum by 100 ms, still capped at 2000 in total by
                            // minBufferTime.
                            if (System.currentTimeMillis() - mInitTime > 2000 && !isLimitMode) {
                                mMinBufferTime = mMinBufferTime + 100
                            }
                            if (mCanRun) lock.wait()
                        }
                    }
                }
                synchronized(playBufferLock) {
                    // 300 ms is 28800 bytes; above that, the thread waits until takePlayBuffer or
                    // cleanBuffer brings the play buffer below the ceiling.
                    if (mPlayBuffer.bytesSize() > toSampleRateSize(MAX_PLAY_BUFFER_SIZE)) {
                        if (BuildConfig.DEBUG) doLog(javaClass.name, "MAX_PLAY_BUFFER_SIZE wait")
                        playBufferLock.wait()
                    }
                }

                realDecode()

            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    private fun realDecode() {
        // Decodes at most one packet per pass, and only while the listener accepts output;
        // otherwise it asks a playing listener to prepare its player.
        if (!mInBuffer.isEmpty() && mListener!= null) {
            if (mListener!!.canConvert()){
                val data = mInBuffer.take()
                val outBuf = ByteArray(data.rawBody.size - 4)
                var originTimeline = 0L
                // The body starts with a little-endian 4-byte origin timeline followed by the Opus
                // payload, which is why outBuf is 4 bytes shorter.
                ByteBuffer.wrap(data.rawBody).apply {
                    order(ByteOrder.LITTLE_ENDIAN)
                    originTimeline = getUInt32()
                    get(outBuf)
                }
                val ret = OpusCodec.decode(480, outBuf, mOutBuffer, AudioUtil.getPcmVol())
                // ret is treated as a PCM byte count: 960 bytes is 10 ms, which is taken off
                // bufferedTime before the backlog check.
                if (ret > 0) {
                    //解码成功,刷新播放buffer
                    val delayTime = toTime(ret)
                    updateBufferedTime(bufferedTime - delayTime)
                    checkBufferState()
                    var pcmData = mOutBuffer.copyOf(ret)
                    mListener?.onTimeline(data.timeLine, originTimeline)
                    // At any speed other than 1, the chunk passes through SoundTouch and its
                    // length changes.
                    pcmData = checkSpeed(pcmData)
                    if (BuildConfig.DEBUG) doLog(javaClass.name, "mBufferedTime:$bufferedTime len:$ret pcm:${pcmData.size} mPlayBuffer.size() ${mPlayBuffer.size()}")
                    mPlayBuffer.put(pcmData)
                }
            }else{
                if(this.mListener!=null&&mListener!!.isPlaying()){
                    this.mListener!!.preparePlayer()
                }
            }
        }
    }

    private fun checkSpeed(pcm: ByteArray): ByteArray {
        if (mSpeed == 1f) {
            return pcm
        }
        // Allows four times the input for output; only the count that getBytes returns is kept.
        var sonicBuf = ByteArray(pcm.size * 4)
        mSonic.putBytes(pcm, pcm.size)
        val nSamples = mSonic.getBytes(sonicBuf, sonicBuf.size)
        sonicBuf = sonicBuf.copyOf(nSamples)
        return sonicBuf
    }

    private fun checkBufferState() {
        // Example with a max of 5900: 6000 ms queued starts chasing, which then runs until the
        // backlog falls to 2000 ms or less.
        if (bufferedTime > maxBufferSize) {
            // 当前缓存时间超过设定时间，
            mListener?.onBufferMax()
            // 自定义minBuffer大小恢复为默认
            mMinBufferTime = DEFUALT_MIN_BUFFER_TIME
            if (!isChasing) {
                startChasing()
            }
        }
        if (bufferedTime <= CHASING_BUFFER) {
            if (isChasing) {
                stopChasing()
            }
        }
    }

    private fun stopChasing() {
        isChasing = false
        setSpeed(1.0f)
    }

    private fun startChasing() {
        isChasing = true
        setSpeed(1.1f)
    }

    private fun getFrameCount(bytes: ByteArray): Int {
        var frameCount = 0
        val maxLen = bytes.size
        // 从下标4开始，每帧以1字节长度开头，后跟该长度的数据
        var readedLength = 3
        // Example: a 9-byte body with length 2 at index 4 and length 1 at index 7 counts 2 frames,
        // which is 20 ms.
        while (readedLength + 1 < maxLen) {
            val nextFrameLen: Int = bytes[readedLength + 1].toUByte().toInt()
            readedLength += nextFrameLen + 1
            frameCount++
        }
        return frameCount
    }


    private fun getFrameBufferTime(bytes: ByteArray): Int {
        // Each frame counts as 10 ms.
        return getFrameCount(bytes) * 10
    }

    fun takePlayBuffer(size: Int): ByteArray {
        var byte = mPlayBuffer.take(size)
        updatePlayBufferDecodeState()
        // With under 20 ms left (1920 bytes) while decoding, the ceiling rises by 10 ms, so the
        // decoder keeps more audio ahead.
        if (toTime(mPlayBuffer.bytesSize()) < 20 && mDecodeState == STATE_DECODING) {
            if (MAX_PLAY_BUFFER_SIZE <= 800) {
                MAX_PLAY_BUFFER_SIZE += 10
            }
        }
        return byte
    }

    private fun updatePlayBufferDecodeState() {
        synchronized(playBufferLock) {
            if (mPlayBuffer.bytesSize() < toSampleRateSize(MAX_PLAY_BUFFER_SIZE)) {
                playBufferLock.notify()
            }
        }
    }

    fun getMaxBufferTime(): Long = maxBufferSize

    /**
     * Both waiting states count as buffering.
     */
    fun isBuffering() = mDecodeState == STATE_BUFFERING || mDecodeState == STATE_BUFFER_EMPTY



    /**
     * Stores the speed and sets the SoundTouch tempo; checkSpeed bypasses SoundTouch only at
     * exactly 1.0.
     */
    fun setSpeed(speed: Float) {
        mSpeed = speed
        mSonic.setTempo(speed)
    }

    fun getSpeed() = mSpeed

}
