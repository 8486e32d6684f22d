/*
 * Fetches playback discussion data from the server in chunks aligned to a partition size, and
 * passes each chunk's raw bytes to the receiver callback. The caller feeds loadData the current
 * timeline. When that timeline gets within 5000 of the current chunk's end, updateStartEnd moves
 * the window and getDataFromServer requests it. A successful reply replaces partition and forwards
 * the bytes. Failures are reported once until the next success, and that success then reports how
 * long the failure lasted. start and stop clear the window, so the next loadData asks from the
 * given timeline.
 */
package com.galtabex.discuss.datasource.playback

import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.common.createPlaybackRequest
import com.galtabex.discuss.common.log
import com.galtabex.discuss.datasource.IDiscussDataSource
import com.galtabex.discuss.net.PlaybackApi
import com.galtabex.discuss.net.bean.PlaybackData
import com.galtabex.discuss.tracker.DiscussEvent
import com.galtabex.discuss.tracker.DiscussTracker
import com.galtabex.library.base.utils.NetUtils
import com.galtabex.live.main.model.http.SuperRetrofit


class PlaybackDiscussDataSource(val receiver: (ByteArray) -> Unit) : IDiscussDataSource {


    private var startTime: Int = 0
    private var endTime: Int = 0
    private var errorTime = 0L
    val TAG = "PlaybackDiscussDataSource"
    //是否该上报
    private var needReportError = true
    /**
     * Chunk length in timeline units, replaced by the server's value after each reply that carries
     * data; a value of zero or below stops all loading.
     */
    private var partition = 10000


    override fun start() {
        startTime = 0
        endTime = 0
        errorTime = 0L
    }

    override fun loadData(timeLine: Long) {
        val roomId = DiscussManager.chatBean?.roomId
        // Skips loading when there is no room id or the partition is not positive; the second
        // check also keeps updateStartEnd from dividing by zero.
        if (roomId?.isEmpty() != false || partition <= 0) {
            return
        }
        // Prefetches the next chunk early: with endTime 9999, a timeline of 5000 gives 4999 <=
        // 5000, so a request is made.
        if (endTime - 5000 <= timeLine) {
            // Takes the later of the timeline and the chunk just after the current one: endTime
            // 9999 at timeline 5000 gives 10000; after start (endTime 0) a timeline of 23000 gives
            // 23000.
            val requestTimeline = if (timeLine > endTime + 1) timeLine.toInt() else endTime + 1
            updateStartEnd(requestTimeline)
            log(TAG, "request timeline:$requestTimeline startTime:$startTime endtime:$endTime")
            getDataFromServer(requestTimeline)
        }
    }


    private fun getDataFromServer(start: Int) {

        if (NetUtils.isNetEnable(DiscussManager.application)) {
            log(TAG, "getDataFromServer:" + start)
            SuperRetrofit.sendRequestCall(createPlaybackRequest().newPlaybackData(start = start),
                object : SuperRetrofit.RequestListener<PlaybackData> {
                    override fun onSuccess(data: PlaybackData) {
                        // Only after an earlier failure does a success send a code -100 event
                        // carrying the milliseconds since that failure.
                        if (!needReportError && errorTime != 0L) {
                            DiscussTracker.tracker(
                                DiscussEvent.discussPlaybackRequestFailed,
                                "code = -100, reason = errorTime:${System.currentTimeMillis() - errorTime}"
                            )
                        }
                        needReportError = true

                        if (data.data != null) {
                            partition = data.partition
                            receiver.invoke(data.data)
                        }
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        log(TAG, "请求回放数据失败, errorCode = $errorcode, message = $message")
                        if (needReportError) {
                            needReportError = false
                            errorTime = System.currentTimeMillis()
                            DiscussTracker.tracker(
                                DiscussEvent.discussPlaybackRequestFailed,
                                "code = ${errorcode}, reason = $message"
                            )
                        }
                    }

                }
            )
        }
    }


    // 按分片大小对齐请求的时间段
    private fun updateStartEnd(start: Int) {
        // Rounds down to a chunk boundary: start 23456 with partition 10000 gives startTime 20000
        // and endTime 29999.
        startTime = (start / partition) * partition
        endTime = startTime + partition - 1

        log(TAG, "updateStartEnd timeLine:$start startTime:$startTime endTime:$endTime")

    }

    override fun stop(sendCloseToServer: Boolean) {
        startTime = 0
        endTime = 0
        errorTime = 0L
    }

}
