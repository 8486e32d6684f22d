/*
 * Given the start action, builds the earlier actions that must be replayed before it. These are
 * the normal actions since the last MSG_DOWN_PPT_PAGE, trimmed to the last wipe-off, and the last
 * video-change action. They also include the last start or end action per stream and the external
 * actions from the last one at or before start. Each part filters normal separately, so normal is
 * subscribed to several times. The parts are merged, so output order follows emission order rather
 * than timeline.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 计算startTime之前需要补发的动作
 */
class PreAudioNormals(val chipSeekHelper: ChipSeekHelper, private val params: ChipSeekParams, private val normal: Observable<LiveAction<*>>) : Function<LiveAction<*>, Observable<LiveAction<*>>> {
    override fun apply(startTime: LiveAction<*>): Observable<LiveAction<*>> {
        val list = chipSeekHelper.externalActions
        val externalIndexList = params.metaData.getExternalIndexList()
        // cache() lets both uses of preExternal below share one run of the helper's lookup.
        val preExternal = chipSeekHelper.getActionByIndex(list,
                params, externalIndexList)
                .cache()
        //找到startTime前需要的external动作，找不到时不发送
        val allNeedExternal = preExternal
                .filter({ it.basePb!!.timeLine <= startTime.basePb!!.timeLine })
                .toList()
                .toObservable()
                .flatMap({ externals -> Observable.just(externals.last()) })
                .flatMap({ lastExternal ->
                    preExternal.filter({
                        // Example: externals at 10, 20 and 40 with start 30 give last-at-or-before
                        // 20, so only 20 is emitted. With no external at or before start, last()
                        // throws on the empty list, and onErrorResumeNext turns that into an empty
                        // stream.
                        it.basePb!!.timeLine >= lastExternal.basePb!!.timeLine
                                && it.basePb!!.timeLine <= startTime.basePb!!.timeLine
                    })
                })
                .onErrorResumeNext(Observable.empty<LiveAction<*>>())
                .doOnNext({
                    doLog(chipSeekHelper.javaClass.name, "start:" + startTime.basePb!!.timeLine + " find external:" + it.basePb?.timeLine)
                })

        // Uses the last page action strictly before start; if there is none, lastElement completes
        // empty and preNormals emits nothing.
        val preNormals = normal
                .filter({ it.protocolId == ProtocolIds.MSG_DOWN_PPT_PAGE && it.basePb!!.timeLine < startTime.basePb!!.timeLine })
                .lastElement()
                .toObservable()
                .flatMap({ lastppt -> doLog(chipSeekHelper.javaClass.name, "lastppt:" + lastppt.basePb?.timeLine)/*找出这一页ppt上到startTime之前的所有非视频动作*/
                    // Keeps the page action and actions up to and including start's timeline, but
                    // drops any id in sVideoIds.
                    normal.filter({
                        it.basePb!!.timeLine >= lastppt.basePb!!.timeLine
                                && it.basePb!!.timeLine <= startTime.basePb!!.timeLine
                                && it.protocolId !in ProtocolIds.sVideoIds
                    })
                })


        // Emits at most one action: the last video-change strictly before start.
        val newVideoStart = normal
                .filter({ it.protocolId == ProtocolIds.MSG_DOWN_VIDEO_CHANGE && it.basePb!!.timeLine < startTime.basePb!!.timeLine })
                .lastElement()
                .toObservable()
                .cache()

        val oldVideoStartOrEnd = normal.filter({
            (it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_START || it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_END) && it.basePb!!.timeLine < startTime.basePb!!.timeLine
        })
                .groupBy {
                    // Grouping by stream id and taking each group's last element keeps one
                    // start-or-end action per stream.
                    chipSeekHelper.getStreamId(it)
                }
                .flatMap { it.lastElement().toObservable() }
                .doOnNext {
                    doLog(chipSeekHelper.javaClass.name, "videostartorend:" + it.protocolId + " " + it.basePb?.timeLine + " " + chipSeekHelper.getStreamId(it))
                }

        //开始时间前最后一次拖动 不是拖动页面也需要
        val lastWipe = preNormals
                .filter({ it.protocolId == ProtocolIds.MSG_DOWN_WIPE_OFF })
                .lastElement()

        // isEmpty picks the branch: with no wipe-off, every preNormals action passes. Otherwise
        // only actions at or after the last wipe pass. For example, a page at 5, a wipe at 12 and
        // a start at 20 keep 12 through 20.
        return lastWipe
                .isEmpty()
                .toObservable()
                .flatMap({ empty ->
                    if (empty) {
                        preNormals
                    } else {
                        lastWipe.toObservable().flatMap({ wipe ->
                            preNormals.filter({ it.basePb!!.timeLine >= wipe.basePb!!.timeLine })
                        })
                    }
                })
                .mergeWith(newVideoStart)
                .mergeWith(oldVideoStartOrEnd)
                .mergeWith(allNeedExternal)
    }
}
