/*
 * Matches video start, end and change signals at or before the playback start that belong to one
 * stream. The stream id is read through the helper and compared with the given one.
 * LastVideoSignalFunction uses this filter to find the latest such signal.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds

import io.reactivex.functions.Predicate

class StreamVideoSignalPredicate(
    private val function: LastVideoSignalFunction,
    private val streamId: Int?
) : Predicate<LiveAction<*>> {
    override fun test(it: LiveAction<*>): Boolean {
        // The conditions run in order, so getStreamId is called only for video signals already at
        // or before startTl. The nullable streamId is compared with ==.
        return (it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_START ||
                it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_END ||
                it.protocolId == ProtocolIds.MSG_DOWN_VIDEO_CHANGE) &&
                it.basePb!!.timeLine <= function.params.upPlayback.startTl!! &&
                function.helper.getStreamId(it) == streamId
    }
}
