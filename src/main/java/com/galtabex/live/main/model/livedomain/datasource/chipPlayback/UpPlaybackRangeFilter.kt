/*
 * Keeps actions where startTl < timeline <= endTl; with startTl 100 and endTl 200, 100 is dropped
 * and 200 is kept.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Predicate

class UpPlaybackRangeFilter(private val params: ChipSeekParams): Predicate<LiveAction<Any?>> {
    override fun test(t: LiveAction<Any?>): Boolean {
        // basePb must be set, or this throws.
        return t.basePb!!.timeLine  > params.upPlayback.startTl
                && t.basePb!!.timeLine <= params.upPlayback.endTl

    }

}
