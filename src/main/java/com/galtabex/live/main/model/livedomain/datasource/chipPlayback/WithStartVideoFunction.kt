/*
 * For one stream id, picks the first preceding video action accepted by FinalPreVideoPredicate. It
 * re-emits that stream's video from its timeline onward, and actions at that exact timeline are
 * replaced by the helper's addSpsPps output.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Desc:前一个i帧需要利用这个东西来放选择
 *
 */
class WithStartVideoFunction(private val helper: ChipSeekHelper,
                             private val allPreVideo: Observable<LiveAction<*>>,
                             private val params: ChipSeekParams): Function<Byte, Observable<LiveAction<*>>> {

    override fun apply(streamid: Byte): Observable<LiveAction<*>> {
        doLog(helper.javaClass.name, "streamids:$streamid")
        // The byte at index 1 of rawBody identifies the stream. cache() lets both uses below share
        // one upstream subscription.
        val group = allPreVideo.filter { it -> it.basePb!!.rawBody[1] == streamid }.cache()
        // If no action passes the predicate, firstElement completes empty and nothing is emitted
        // for this stream.
        return group.filter(FinalPreVideoPredicate(params))
                .firstElement()
                .doOnSuccess(FinalPreVideoLogger(helper))
                .toObservable()
                .flatMap({ finalPreVideo ->
                    return@flatMap group.filter({ it ->
                        it.basePb!!.timeLine >= finalPreVideo.basePb!!.timeLine
                    }).flatMap({
                        // Every action sharing the starting timeline, not only finalPreVideo
                        // itself, goes through addSpsPps.
                        if (finalPreVideo.basePb!!.timeLine == it.basePb!!.timeLine) {
                            doLog(helper.javaClass.name, "add sps pps")
                            return@flatMap helper.addSpsPps(params, finalPreVideo)
                        }
                        return@flatMap Observable.just(it)
                    })
                })
    }
}
