/*
 * Buffers discussion messages in a deque and, every 500 ms, hands the callback each buffered
 * message whose timeline the callback's current position has reached. The add, clear, delete and
 * loop blocks all run as coroutines on one single-thread dispatcher, so they take turns on the
 * deque. In replay mode, stale messages are dropped both when added and when delivered. startSeek
 * pauses delivery and seekComplete resumes it. initLooper starts the loop, and release stops it.
 */
package com.galtabex.discuss

import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.discuss.common.bean.Message
import com.galtabex.discuss.common.log
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *
 * @description 讨论区消息循环类
 * 特点：
 *      不断消费数据缓冲区数据，交给UI展示。
 *
 */
class DiscussDataLooper(private val liveType: LiveType, private val callback: DiscussDataLooperCallback) : CoroutineScope {

    companion object {
        private const val TAG = "DiscussDataLooper"
    }

    private var isRunning = false
    /**
     * Because the executor has one thread, this class's launched blocks run one at a time in the
     * order they were submitted.
     */
    override val coroutineContext: CoroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job()
    private var loopJob: Job? = null

    internal val cache: LinkedBlockingDeque<Message> = LinkedBlockingDeque()

    fun addData(dataList: List<Message>) {
        launch {
            log(TAG, "add data, threadId = ${Thread.currentThread().id}")
            if (liveType == LiveType.LIVE){
                cache.addAll(dataList)
            }else{
                //回放
                //1.早于当前时间线一分钟以上的不添加到缓存
                //2.去重
                val timeLine = callback.getTimeline()
                val filter = dataList.filter {
                    // Replay keeps only messages no more than 60 s behind the timeline; with a
                    // timeline of 100000, only messages with timeLine >= 40000 are kept.
                    it.timeLine>= timeLine-60 * 1000
                }
                log(TAG,"add data:${if (filter.isEmpty()) "" else filter.first().timeLine}")
                filter.forEach {
                    if (!cache.contains(it)) {
                        cache.add(it)
                    }
                }
            }

            // Sorting keeps the earliest message at the head, which the loop relies on. distinctBy
            // then keeps only the earliest-timed message for each id.
            if (cache.isNotEmpty()){
                val sortedBy = cache.sortedBy {
                    it.timeLine
                }
                val distinctBy = sortedBy.distinctBy {
                    it.id
                }
                cache.clear()
                cache.addAll(distinctBy)
            }
        }
    }

    fun startSeek(){
        isRunning = false
        launch {
            log(TAG, "cache clear")
            cache.clear()
        }
        log(TAG,"startSeek")
    }

    fun seekComplete(){
        isRunning = true
    }

    fun initLooper() {
        //维持state状态正常
        isRunning = true
        // Cancels any earlier loop so that only one loop job runs.
        loopJob?.cancel()
        loopJob = launch {
            var loopTimeline: Long
            var list: MutableList<Message>
            while (true) {
                list = mutableListOf()
                loopTimeline = callback.getTimeline()
                if (loopTimeline < 0)
                    loopTimeline = 0L
                // Drains from the head only, which works because the cache is sorted. It stops at
                // the first future message, or when isRunning turns false during a seek.
                while (cache.isNotEmpty()&&cache.first.timeLine<=loopTimeline && isRunning){
                    val message = cache.take()
                    // Messages more than 60 s behind the loop timeline are taken off the deque but
                    // not delivered. This check is skipped while the reported timeline is 0 or
                    // below.
                    if (callback.getTimeline()>0 && message.timeLine < loopTimeline-60 * 1000)
                        continue
                    list.add(message)
                }
                // Called on every tick, even when the list is empty.
                callback.onReceive(list)
                log(TAG, "loop timeline:$loopTimeline ${cache.size}")
                if (isRunning) {
                    // More data is requested only while delivery is running, not during a seek.
                    callback.onShouldLoadData(loopTimeline)
                }

                delay(500)
            }

        }
    }

    fun release() {
        isRunning = false
        launch {
            log(TAG, "clear, threadId = ${Thread.currentThread().id}")
            cache.clear()
        }
        loopJob?.cancel()
    }

    //移除删除的消息
    fun deleteMessage(downDelete: DownDiscussMessageDeletePacket) {
        launch {
            cache.removeAll {
                it.id == downDelete.msgId
            }
        }
    }

    interface DiscussDataLooperCallback {
        fun onReceive(messageList: List<Message>)

        fun onShouldLoadData(timeLine: Long)

        fun getTimeline(): Long
    }
}
