/*
 * Takes a last-video signal that is either a video start or accepted by helper.hasNewVideo, and
 * returns the matching video blocks from media; any other signal yields an empty stream. A block
 * matches when it has either block protocol, comes before startTl, and its stream byte equals
 * helper.getStreamId of the signal.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class LastVideoMediaFunction(private val outer: AllPreVideoFunction) :
    Function<LiveAction<*>, Observable<LiveAction<*>>> {
    override fun apply(lastVideo: LiveAction<*>): Observable<LiveAction<*>> {
        doLog(outer.helper.javaClass.name, "lastVideoSignal2:${lastVideo.protocolId}")
        if (lastVideo.protocolId != ProtocolIds.MSG_DOWN_VIDIO_START
            && !outer.helper.hasNewVideo(lastVideo)
        ) {
            return Observable.empty()
        }

        // Video blocks before the start time that belong to the stream of the last video signal
        return outer.media.filter(object : Predicate<LiveAction<*>> {
            override fun test(it: LiveAction<*>): Boolean {
                val hasVideoBlock = it.basePb!!.timeLine < outer.params.upPlayback.startTl &&
                    (it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_BLOCK || it.protocolId == ProtocolIds.MSG_DOWN_USER_VIDEO_BLOCK)
                return hasVideoBlock &&
                    outer.helper.getStreamId(lastVideo) == it.basePb!!.rawBody[1].toInt()
            }
        }).cache()
    }
}
