/*
 * Shows a camera preview in a square layout and turns chosen preview frames into H.264 bytes
 * delivered through h264Callback. The frame processor thins frames by sendIntervalTime, freezes
 * each accepted frame into frameCache, and starts one drain coroutine on h264Thread when none is
 * active. That coroutine encodes each cached frame's bytes and rotation with toast through two
 * buffers from bufferManager. open() starts a once-per-second job that reports a stalled camera
 * and moves sendIntervalTime toward cameraParams.frameRate. The semaphore guards frameCache
 * together with h264Job, so a queued frame is either picked up by the running drain loop or starts
 * a new one.
 */
package com.galtabex.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.galtabex.camera.databinding.LayoutCameraBinding
import com.galtabex.live.APICommon
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.Semaphore

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gives typed access to the frame's payload; callers cast it to ByteArray.
 */
private val Frame.data: Any get() = getData<Any>()

class KLiveCamera : FrameLayout, CoroutineScope {

    // Main dispatcher plus one Job, so the timeout job runs on the main thread and cancel() in
    // onDetachedFromWindow stops every coroutine launched from this scope.
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()
    val TAG = "KLiveCamera"
    val databinding: LayoutCameraBinding
    private val toast = Toast()
    // Timestamp of the last accepted frame, compared with each new frame.time to thin the stream.
    private var lastTime: Long = System.currentTimeMillis()
    // Frozen frames waiting to be encoded; the processor stops adding once 10 are waiting.
    val frameCache = LinkedBlockingDeque<Frame>()
    val bufferManager = BufferManager(5)
    // Used as a lock held while frameCache is changed or h264Job is checked or cleared.
    private val semaphore = Semaphore(1)
    // Receives the milliseconds since the previous delivered frame (0 for the first) and the
    // encoded bytes; it is invoked on h264Thread.
    var h264Callback: ((delay: Int, h264: ByteArray) -> Unit)? = null
    var cameraParams: CameraParams = CameraParams()
    // Set once toast.start has run for the current session; resetEncoder clears it, so the encoder
    // restarts with the next frame's size.
    var isEncodeStart: Boolean = false
    var cameraTimeOutCallback: () -> Unit = {}
    // A single thread, so the coroutines dispatched here run one at a time on it.
    val h264Thread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    constructor(context: Context) : super(context) {
        databinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_camera, this, true)
        APICommon.log(TAG, "init")
        // Keeps only preview sizes strictly larger than cameraParams in both dimensions, smallest
        // width first; with 640x480 params, 640x480 itself is dropped and 1280x720 is kept.
        // cameraParams is read when the camera asks, not at construction.
        databinding.cameraView.setPreviewStreamSize(object : SizeSelector {
            override fun select(sizes: List<Size>): List<Size> {
                return sizes.filter {
                    it.width > cameraParams.width && it.height > cameraParams.height
                }.sortedBy { it.width }.apply {
                    forEach { APICommon.log(TAG, "PreviewStreamSize:$it") }
                }
            }
        })
        databinding.cameraView.addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
                val newTime = frame.time
                val delay = newTime - lastTime
                lastUpdateFrame = frame.time
                APICommon.log(
                    TAG,
                    "process frame:" + (frame.data as ByteArray).size + " rotation:" + frame.rotation + " size:" + frame.size + " FPS:" + (1000 / delay) + " h264Job?.isActive:" + h264Job?.isActive
                )
                // Accepts a frame only while open is wanted, when more than sendIntervalTime ms
                // have passed since the last accepted frame, and while fewer than 10 wait; with
                // interval 100 and last accept at 1000, a frame at 1080 is skipped and one at 1120
                // is taken.
                if (needOpen && delay > sendIntervalTime && frameCache.size < 10) {
                    lastTime = newTime
                    sendCount++
                    semaphore.acquire()
                    // freeze lets the frame outlive this callback; decode releases it after
                    // encoding.
                    frameCache.put(frame.freeze())
                    // Checked under the semaphore so a second drain coroutine is not started while
                    // one is still looping.
                    if (h264Job == null || !h264Job!!.isActive) {
                        decode(h264Thread) //remember release frame
                    }
                    semaphore.release()
                }
            }

        })
    }

    // Same setup as the single-argument constructor.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        databinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_camera, this, true)
        APICommon.log(TAG, "init")
        databinding.cameraView.setPreviewStreamSize(object : SizeSelector {
            override fun select(sizes: List<Size>): List<Size> {
                return sizes.filter {
                    it.width > cameraParams.width && it.height > cameraParams.height
                }.sortedBy { it.width }.apply {
                    forEach { APICommon.log(TAG, "PreviewStreamSize:$it") }
                }
            }
        })
        databinding.cameraView.addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
                val newTime = frame.time
                val delay = newTime - lastTime
                lastUpdateFrame = frame.time
                APICommon.log(
                    TAG,
                    "process frame:" + (frame.data as ByteArray).size + " rotation:" + frame.rotation + " size:" + frame.size + " FPS:" + (1000 / delay) + " h264Job?.isActive:" + h264Job?.isActive
                )
                if (needOpen && delay > sendIntervalTime && frameCache.size < 10) {
                    lastTime = newTime
                    sendCount++
                    semaphore.acquire()
                    frameCache.put(frame.freeze())
                    if (h264Job == null || !h264Job!!.isActive) {
                        decode(h264Thread) //remember release frame
                    }
                    semaphore.release()
                }
            }

        })
    }

    // Same setup as the single-argument constructor.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        databinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_camera, this, true)
        APICommon.log(TAG, "init")
        databinding.cameraView.setPreviewStreamSize(object : SizeSelector {
            override fun select(sizes: List<Size>): List<Size> {
                return sizes.filter {
                    it.width > cameraParams.width && it.height > cameraParams.height
                }.sortedBy { it.width }.apply {
                    forEach { APICommon.log(TAG, "PreviewStreamSize:$it") }
                }
            }
        })
        databinding.cameraView.addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
                val newTime = frame.time
                val delay = newTime - lastTime
                lastUpdateFrame = frame.time
                APICommon.log(
                    TAG,
                    "process frame:" + (frame.data as ByteArray).size + " rotation:" + frame.rotation + " size:" + frame.size + " FPS:" + (1000 / delay) + " h264Job?.isActive:" + h264Job?.isActive
                )
                if (needOpen && delay > sendIntervalTime && frameCache.size < 10) {
                    lastTime = newTime
                    sendCount++
                    semaphore.acquire()
                    frameCache.put(frame.freeze())
                    if (h264Job == null || !h264Job!!.isActive) {
                        decode(h264Thread) //remember release frame
                    }
                    semaphore.release()
                }
            }

        })
    }

    // The running drain coroutine; the loop sets it to null itself once frameCache is empty.
    var h264Job: Job? = null
    // Zero means no frame delivered yet, which makes the first callback's delay 0.
    private var lastTimeH264: Long = 0
    private fun decode(h264Thread: ExecutorCoroutineDispatcher) {
        APICommon.log(TAG, "decode h264")
        h264Job = launch(h264Thread) {
            APICommon.log(TAG, "h264 coroutine")
            // The emptiness check and the final clearing of h264Job both happen while the lock is
            // held; it is released during encoding so the processor can keep queueing.
            semaphore.acquire()
            while (!frameCache.isEmpty()) {
                val start = System.currentTimeMillis()
                val cachedFrame: Frame = frameCache.poll()!!
                semaphore.release()
                // Buffers are sized from the first frame's dimensions.
                if (!bufferManager.isInit()) {
                    bufferManager.initBuffer(cachedFrame.size.width, cachedFrame.size.height)
                }
                // The encoder gets the camera frame size plus the target size and frame rate from
                // cameraParams.
                if (!isEncodeStart) {
                    APICommon.log(TAG, "toast start:${cachedFrame.size}")
                    toast.start(
                        cachedFrame.size.width,
                        cachedFrame.size.height,
                        cameraParams.width,
                        cameraParams.height,
                        cameraParams.frameRate
                    )
                    isEncodeStart = true
                }
                // Encoding happens only when a buffer is obtained and toast.handle is nonzero.
                bufferManager.getBuffer(h264Thread) { yuvBuffer ->
                    if (yuvBuffer != null && toast.handle != 0L) {
                        yuvBuffer.put(cachedFrame.data as ByteArray)
                        // Flip so the encoder reads from position 0 up to the bytes just written.
                        yuvBuffer.flip()
                        bufferManager.getBuffer(h264Thread) { h264Buffer ->
                            if (h264Buffer != null && toast.handle != 0L) {
                                val frameSize = cachedFrame.size
                                val encodeStart = System.currentTimeMillis()
                                // Returns the byte count written into h264Buffer; zero or less
                                // means nothing to deliver.
                                val size = toast.encode(yuvBuffer, h264Buffer, cachedFrame.rotation)
                                cachedFrame.release()
                                val encodeTime = System.currentTimeMillis() - encodeStart
                                APICommon.log(TAG, "frameCache:" + frameCache.size + " encodeTime:" + encodeTime)
                                if (size > 0) {
                                    // Position at size and then flip, so the limit is size and get
                                    // copies exactly size bytes.
                                    h264Buffer.position(size)
                                    h264Buffer.flip()
                                    APICommon.log(TAG, "encode h264 size:$size cachedFrame.size:$frameSize")
                                    val newTime = System.currentTimeMillis()
                                    // If the previous delivery was at 5000 ms and this one is at
                                    // 5066 ms, delay is 66.
                                    val delay = if (lastTimeH264 != 0L) (newTime - lastTimeH264).toInt() else 0
                                    lastTimeH264 = newTime

                                    val byteArray = ByteArray(size)
                                    h264Buffer.get(byteArray)
                                    h264Callback?.invoke(delay, byteArray)
                                    h264Buffer.clear()
                                    APICommon.log(TAG, "h264 callback end")
                                } else {
                                    APICommon.log(TAG, "encode size:$size")
                                }
                            }
                            // Cleared so the same YUV buffer can take the next frame.
                            yuvBuffer.clear()
                        }
                    }
                }

                val allTime = System.currentTimeMillis() - start
                APICommon.log(TAG, "all decode time:$allTime")

                semaphore.acquire()
            }
            h264Job = null
            semaphore.release()
        }
    }

    // Keeps the camera view square, with its side equal to this layout's measured width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setCameraWidth(measuredWidth)
    }

    fun setCameraWidth(width: Int) {
        databinding.cameraView.apply {
            layoutParams = layoutParams.also {
                it.width = width
                it.height = width
            }
        }
        requestLayout()
    }

    // Teardown is queued on h264Thread behind pending encoder work, and the thread is closed last;
    // cancel() stops the timeout job.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GlobalScope.launch(h264Thread) {
            close()
            resetEncoder()
            bufferManager.release()
            semaphore.acquire()
            frameCache.clear()
            semaphore.release()
            databinding.cameraView.destroy()
            h264Callback = null
            h264Thread.close()
        }
        cancel()
    }

    fun isOpened(): Boolean {
        return databinding.cameraView.isOpened
    }

    //需要开启摄像头
    private var needOpen = false
    var sendCount = 0L // 这次直播发送的数据帧数
    // Resets the stall flag and stamps lastUpdateFrame with the current time, so the 5-second
    // stall check counts from the call to open.
    fun open() {
        hasTimeOut = false
        needOpen = true
        realOpen()
        lastUpdateFrame = System.currentTimeMillis()
        timeoutJob?.cancel()
        // Each second, checks for a stall and adjusts the send interval.
        timeoutJob = launch {
            var startSendCount = 0L
            while (true) {
                delay(1000)
                if (needOpen && System.currentTimeMillis() - lastUpdateFrame > 5000) { //超过5秒没有更新图片
                    // The callback fires once per stall; hasTimeOut clears when frames resume.
                    if (!hasTimeOut) {
                        hasTimeOut = true
                        cameraTimeOutCallback()
                    }
                } else {
                    hasTimeOut = false
                }
                //调节发送帧率
                if (startSendCount == 0L) {
                    startSendCount = sendCount
                } else {
                    val currFrameRate = sendCount - startSendCount
                    APICommon.log(TAG, "currFrameRate:$currFrameRate")
                    // With frameRate 15, 18 accepted frames raise the interval from 100 to 105 ms,
                    // while 12 lower it to 95; it never drops below 0.
                    if (currFrameRate > cameraParams.frameRate) {
                        sendIntervalTime += 5
                    } else {
                        sendIntervalTime = (sendIntervalTime - 5).coerceAtLeast(0)
                    }
                    startSendCount = sendCount
                }
            }
        }
    }

    private fun realOpen() {
        // Stops any running encoder, so the next frame starts it again with the current sizes.
        resetEncoder()
        if (!isOpened()) {
            databinding.cameraView.open()
        }
    }

    fun close() {
        // Clearing needOpen stops the processor from accepting frames.
        needOpen = false
        realClose()
        timeoutJob?.cancel()
    }

    private fun realClose() {
        resetEncoder()
        databinding.cameraView.close()
    }

    private fun resetEncoder() {
        // Runs on h264Thread, so it is queued behind work already dispatched there; the encoder is
        // stopped only if toast.handle is nonzero.
        GlobalScope.launch(h264Thread) {
            sendCount = 0
            if (toast.handle != 0L) {
                toast.stop()
                isEncodeStart = false
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false means touch events never reach the camera view or other children.
        return false
    }

    //判断摄像头是否超时的任务
    var timeoutJob: Job? = null
    // Time of the most recent preview frame, accepted or not; the stall check compares against it.
    var lastUpdateFrame: Long = 0
    var hasTimeOut = false

    // The timeout job moves it up or down by 5 ms each second.
    var sendIntervalTime = 100 // 每100毫秒由摄像头数据刷新
}
