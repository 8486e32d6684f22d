package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction

import io.reactivex.functions.Predicate

class StreamVideoSignalPredicate(
    private val function: LastVideoSignalFunction,
    private val streamId: Int?
) : Predicate<LiveAction<*>> {
    /**
     * The same test as LastVideoSignalPredicate plus a stream id match. A null streamId matches
     * only actions whose getStreamId is null.
     */
    override fun test(it: LiveAction<*>): Boolean {
        return (it.protocolId == 30031 ||
                it.protocolId == 30032 ||
                it.protocolId == 31607) &&
                it.basePb!!.timeLine <= function.params.upPlayback.startTl!! &&
                function.helper.getStreamId(it) == streamId
    }
}
