/*
 * Picks the index node a seek should start from. If the input flag is true, or the last video
 * signal is neither a video-start message nor new video according to the helper, the result is
 * firstAudio. Otherwise it finds the last video index node before firstAudio's timeline on the
 * signal's stream. It then swaps that node for the media index node with the same md5 and keeps
 * the swap only if it lies earlier than firstAudio. Every fallback along the way yields
 * firstAudio.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.functions.Function

class FirstVideoIndexFunction(private val helper: ChipSeekHelper, private val firstAudio: IndexNode, private val lastVideoSignal: Observable<LiveAction<*>>, private val params: ChipSeekParams) : Function<Boolean, Observable<IndexNode>> {
    override fun apply(t: Boolean): Observable<IndexNode> {
        if (t) {
            return Observable.just(firstAudio)
        } else {
            return lastVideoSignal.flatMap {
                doLog(helper.javaClass.name, "lastVideoSignal:${it.protocolId} timeline:${it.basePb?.timeLine}")

                if (it.protocolId != ProtocolIds.MSG_DOWN_VIDIO_START && (!helper.hasNewVideo(it))) {

                    Observable.just(firstAudio)

                } else {
                    // Example: video nodes on this stream at timelines 100, 300 and 600, with
                    // firstAudio at 500, give the node at 300.
                    val lastiframe = Observable.fromIterable(params.metaData.videoIndexList)
                            .filter { node ->
                                node.timeline < firstAudio.timeline && (helper.getStreamId(it) == node.videoStream)
                            }.lastElement().toObservable()

                    // lastiframe is subscribed once here by isEmpty and again below, so the filter
                    // over videoIndexList runs twice.
                    lastiframe.isEmpty.toObservable()
                            .flatMap {
                                doLog(helper.javaClass.name, "lastiframe empty:${it}")
                                if (it) {
                                    Observable.just(firstAudio)

                                } else {
                                    lastiframe.flatMap {
                                        //  在 media indexList 中找到与 lastiframe md5 相同的 media

                                        Observable.just<IndexNode>(params.metaData.mediaIndexList.firstOrNull { node -> node.md5 == it.md5 } ?: firstAudio)
                                                .doOnNext { doLog(helper.javaClass.name, "media index:${it}") }

                                    }.flatMap {
                                        // A media node that is not strictly earlier, including the
                                        // firstAudio fallback from the md5 lookup, resolves to
                                        // firstAudio.
                                        if ((it.timeline < firstAudio.timeline)) {
                                            Observable.just(it)
                                        } else {
                                            Observable.just(firstAudio)
                                        }
                                    }

                                }
                            }
                }
            }
        }
    }

}
