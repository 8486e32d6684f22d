/*
 * Keeps an action only when its timeline equals a video index timeline that is at or before the
 * upPlayback start timeline.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Predicate

class FinalPreVideoPredicate(private val params: ChipSeekParams) : Predicate<LiveAction<*>> {
    override fun test(v: LiveAction<*>): Boolean {
        val videoIndexList = params.metaData.videoIndexList
        // Walks the index list backwards from its end and returns true on the first match, so an
        // empty list yields false.
        val iterator = videoIndexList.listIterator(videoIndexList.size)
        while (iterator.hasPrevious()) {
            val index = iterator.previous()
            if (v.basePb!!.timeLine == index.timeline.toLong()
                    && index.timeline.toLong() <= params.upPlayback.startTl) {
                return true
            }
        }
        return false
    }

}
