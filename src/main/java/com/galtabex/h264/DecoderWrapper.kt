/*
 * Decodes incoming byte chunks with the inherited decoder and delivers each valid YUV 4:2:0 frame
 * to yuvCallback in a buffer taken from bufferManager. putBytes launches one coroutine per chunk,
 * initializing the decoder lazily under the object lock. reset runs teardown on the same
 * dispatcher, after work already queued there. release waits for reset, then closes the dispatcher
 * and cancels the scope, so it must come after the last use.
 */
package com.galtabex.h264

import com.galtabex.camera.BufferManager
import com.galtabex.live.ComputeScope
import com.galtabex.live.invocationPath
import com.galtabex.live.utils.doLog
import com.galtabex.live.utils.newKcThreadContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DecoderWrapper(val name: String,val bufferManager: BufferManager) : Decoder(), IDecoder, CoroutineScope by ComputeScope() {

    private var currTask: Job? = null
    /**
     * putBytes and reset both run here; release closes it, so nothing may be launched on it
     * afterwards.
     */
    private val decoderThread: ExecutorCoroutineDispatcher = newKcThreadContext("decoder")
    internal var isInit = false
    /**
     * putBytes copies width*height*1.5 bytes out of this array, so larger frames cannot be
     * delivered.
     */
    internal val outBuffer = ByteArray(2560 * 2560)
    /**
     * Read back as three little-endian ints: type, width, height.
     */
    internal val outParam = ByteArray(4 * 3)
    /**
     * Must be assigned before the first putBytes; it decides per timeline whether a frame is
     * delivered.
     */
    lateinit var needNotify : (Long) -> Boolean
    var yuvCallback: (suspend (DecodedFrame) -> Unit)? = {}

    internal val dataBuffer = arrayListOf<Pair<ByteArray, Long>>()

    fun initLib(){
        // Shares the lock with the lazy init in putBytes, so init runs once per reset cycle.
        synchronized(this){
            if (!isInit) {
                init()
                isInit = true
            }
        }
    }
    fun release() {
        launch {
            // Joining first lets destroy run on the dispatcher before it is closed.
            reset().join()
            yuvCallback = null
            decoderThread.close()
            this@DecoderWrapper.cancel()
        }
    }

    override fun putBytes(byteArray: ByteArray, timeline: Long) {
        currTask = launch(decoderThread) {
            synchronized(this@DecoderWrapper) {
                if (!isInit) {
                    doLog(javaClass.name,"$name init decoder")
                    init()
                    isInit = true
                }
            }
            // Stays -1 when nothing was decoded.
            var decodeTime = -1L
            if (isInit){
                if (dataBuffer.isNotEmpty()) {
                    for ((buff,_) in dataBuffer) {
                        decode(buff, outBuffer, outParam)
                    }
                    dataBuffer.clear()
                }
                val start =  System.currentTimeMillis()
                decode(byteArray, outBuffer, outParam)
                 decodeTime = System.currentTimeMillis() -start
            }else{
                dataBuffer.add(Pair(byteArray,timeline))

            }
            val buffer = ByteBuffer.wrap(outParam)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val type = buffer.int
            val width = buffer.int
            val height = buffer.int
            doLog(javaClass.name,"$name decodeTime:$decodeTime count:$type width:$width height:$height thread:${Thread.currentThread()}")

            // All three header values must be positive and needNotify must accept the timeline.
            if (dataCurrect(type, width, height)&&needNotify(timeline)) {
                bufferManager.getBuffer {
                    // For example, 640x480 gives 460800 bytes: a full luma plane plus two
                    // quarter-size chroma planes.
                    val yuv420Size = (width * height * 1.5).toInt()
                    doLog(this@launch.javaClass.name,"$name buffer:${it?.capacity()} size:$yuv420Size")
                    if (it == null) return@getBuffer
                    // Capacity must strictly exceed the frame size; otherwise the frame is dropped
                    // and logged.
                    if (it.capacity() > yuv420Size) {
                        it.clear()
                        it.put(outBuffer, 0, yuv420Size)
                        // Setting the limit to the copied bytes makes the consumer read exactly
                        // one frame.
                        it.flip()
                        val start = System.currentTimeMillis()
                        yuvCallback?.invoke(DecodedFrame(it, width, height, timeline))
                        val drawTime = System.currentTimeMillis() - start
                        doLog(this@launch.javaClass.name,"$name drawTime:$drawTime")
                    } else {
                        doLog(this@launch.javaClass.name, "$name errorsize buffer:${it.capacity()} size:$yuv420Size width:$width height:$height")
                    }
                }
            }
        }
    }

    internal fun dataCurrect(type: Int, width: Int, height: Int): Boolean {
        return type >0&&width>0&&height>0
    }

    fun stop() {
        // Cancels only the most recent putBytes task; earlier ones keep running.
        currTask?.cancel()
    }

    fun reset(): Job {
        return launch(decoderThread) {
            // Skipped when not initialized, so destroy is not repeated; the next putBytes
            // initializes again.
            if (isInit) {
                invocationPath(this,15)
                isInit = false
                dataBuffer.clear()
                currTask?.cancel()
                doLog(javaClass.name,"$name reset decoder")
                destroy()
            }
        }
    }

}
