/*
 * Pools up to count direct ByteBuffers sized from the frame dimensions, and runs every list access
 * on one single-thread dispatcher so the unsynchronized list is only touched from that thread.
 * initBuffer must run first to set the allocation size. getBuffer then reuses a reset buffer or
 * allocates a new one. Each call restarts an idle-trim job that drops spare buffers.
 */
package com.galtabex.camera

import com.galtabex.live.APICommon
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * BufferManager
 * 对ByteBuffer复用
 */
class BufferManager(val count: Int) {
    val TAG = "BufferManager-$count"

    private var isInit = false
    fun isInit(): Boolean = isInit
    var directBuffer = arrayListOf<ByteBuffer>()
    var maxSize = 0
    val bufferThread: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun initBuffer(width: Int, height: Int) {
        isInit = true
        // Two bytes per pixel, so a 160x160 frame gives 51200 bytes.
        maxSize = width * height * 2
    }

    var removeJob: Job? = null
    /**
     * The block gets null when no pooled buffer is free and count buffers already exist; it runs
     * on bufferThread unless a context is passed.
     */
    fun getBuffer(coroutineContext: CoroutineContext? = null, block: suspend (buffer: ByteBuffer?) -> Unit) {
        GlobalScope.launch(bufferThread) {
            // Cancelling and relaunching here means trimming starts only 5 seconds after the most
            // recent request.
            removeJob?.cancel()
            removeJob = GlobalScope.launch(bufferThread) {
                APICommon.log(TAG, "create removejob")
                delay(5000)
                APICommon.log(TAG, "start removejob")
                // At most one buffer is removed per second, and the loop keeps polling while the
                // remaining buffers are still in use.
                while (directBuffer.isNotEmpty()) {
                    directBuffer.firstOrNull {
                        //该buffer处于reset状态或已被读完
                        (it.limit() == it.capacity() || it.remaining() == 0)
                    }?.let {
                        directBuffer.remove(it)
                    }
                    delay(1000)
                    APICommon.log(TAG, "process removejob directBuffer:${directBuffer.size}")
                }
                APICommon.log(TAG, "finish removejob directBuffer:${directBuffer.size}")

            }
            var result = if (directBuffer.isEmpty()) {
                null
            } else {
                // Only a buffer with limit equal to capacity and position 0, as clear() leaves it,
                // counts as free.
                directBuffer.firstOrNull {
                    //该buffer处于reset状态
                    it.limit() == it.capacity() && it.position() == 0
                }
                        .apply { APICommon.log(TAG, "result:$this ${directBuffer.size}") }
            }
            if (result == null && directBuffer.size < count) {
                result = ByteBuffer.allocateDirect(maxSize).apply {
                    directBuffer.add(this)
                }.apply { APICommon.log(TAG, "create new result:$this ${directBuffer.size}") }
            }
            if (coroutineContext != null) {
                withContext(coroutineContext) {
                    block(result)
                }
            } else {
                block(result)
            }
        }
    }

    fun release() {
        GlobalScope.launch(bufferThread) {
            isInit = false
            directBuffer.clear()
            removeJob?.cancel()
            bufferThread.close()
        }
    }

    fun clear() {
        GlobalScope.launch(bufferThread) {
            // Resetting every buffer makes all of them free for getBuffer and removable by the
            // trim job.
            directBuffer.forEach {
                it.clear()
            }
        }
    }

}
