/*
 * Keeps only actions whose timeline is strictly later than the outer function's upPlayback end
 * timeline, which is read again on every test.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Predicate

class AfterPlaybackEndPredicate(private val outer: GetAllMediaSourceFunction): Predicate<LiveAction<*>> {
    override fun test(it: LiveAction<*>): Boolean {
        return it.basePb!!.timeLine > outer.upPlayback.endTl
    }

}
