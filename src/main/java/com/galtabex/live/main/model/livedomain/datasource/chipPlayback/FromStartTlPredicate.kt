package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Predicate

/**
 * Keeps actions with startTl < timeLine <= endTl; with startTl 100 and endTl 200, an action at 100
 * is dropped and one at 200 is kept.
 */
class FromStartTlPredicate(private val params: ChipSeekParams) : Predicate<LiveAction<*>> {
    override fun test(it: LiveAction<*>): Boolean {
        return it.basePb!!.timeLine > params.upPlayback.startTl && it.basePb!!.timeLine <= params.upPlayback.endTl
    }
}
