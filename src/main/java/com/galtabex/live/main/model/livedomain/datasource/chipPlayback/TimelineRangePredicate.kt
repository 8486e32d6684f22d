/*
 * Keeps index nodes whose timeline lies within start and end, with both bounds inclusive. For
 * start 10 and end 20, 10 and 20 pass but 21 fails.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode
import io.reactivex.functions.Predicate

class TimelineRangePredicate(private val start: IndexNode,
                             private val end: IndexNode): Predicate<IndexNode> {

    override fun test(it: IndexNode): Boolean {
        return it.timeline >= start.timeline && it.timeline <= end.timeline
    }

}
