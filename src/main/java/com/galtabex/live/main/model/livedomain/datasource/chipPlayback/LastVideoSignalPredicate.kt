/*
 * Matches video start, end and change signals at or before the playback start, without checking
 * which stream they belong to.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds

import io.reactivex.functions.Predicate

/**
 * Description: 筛选起始点及之前的 30031、30032、31607 信令
 */
internal class LastVideoSignalPredicate(private val params: ChipSeekParams) : Predicate<LiveAction<*>> {
    override fun test(it: LiveAction<*>): Boolean {
        // The check is inclusive, so with startTl 5000 a video start at 5000 is kept. Because &&
        // short-circuits, basePb and startTl are dereferenced only for those three protocol ids.
        return (it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_START ||
                it.protocolId == ProtocolIds.MSG_DOWN_VIDIO_END ||
                it.protocolId == ProtocolIds.MSG_DOWN_VIDEO_CHANGE) &&
                it.basePb!!.timeLine <= params.upPlayback.startTl!!
    }
}
