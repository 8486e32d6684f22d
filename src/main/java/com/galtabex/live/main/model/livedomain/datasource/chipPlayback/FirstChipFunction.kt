/*
 * Chooses which index node playback should begin from, starting from the first audio node. When
 * the params report both video and seek, the helper searches the normal action stream for the
 * first video node, and the result is logged. Otherwise the audio node is emitted unchanged as a
 * single item.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.utils.doLog

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Description: 选取第一个块，有视频且为seek时查找第一个视频块
 */
internal class FirstChipFunction(
    val helper: ChipSeekHelper,
    val params: ChipSeekParams,
    private val normal: Observable<LiveAction<*>>
) : Function<IndexNode, ObservableSource<out IndexNode>> {
    override fun apply(firstAudio: IndexNode): ObservableSource<out IndexNode> {
        return if (helper.hasVideo(params) && helper.isSeek(params)) {
            doLog(helper::class.java.name, "has video")
            // The helper may emit a node other than firstAudio. The attached consumer only logs
            // each emitted node and leaves the stream as it is.
            helper.findFirstVideoIndex(params, firstAudio, normal)
                .doOnNext(FirstVideoLogConsumer(this))
        } else {
            // This log calls hasVideo and isSeek a second time, so on this path each is evaluated
            // twice.
            doLog(
                helper::class.java.name,
                "has video:" + helper.hasVideo(params) + " isSeek():" + helper.isSeek(
                    params
                )
            )
            Observable.just(firstAudio)
        }
    }
}
