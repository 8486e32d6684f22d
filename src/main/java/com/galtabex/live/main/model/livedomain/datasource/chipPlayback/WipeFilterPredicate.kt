package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.functions.Predicate

class WipeFilterPredicate(private val wipe: LiveAction<*>) : Predicate<LiveAction<*>> {
    // These protocols are kept whatever their time line; the rest only after the wipe
    override fun test(it: LiveAction<*>): Boolean {
        // Strictly after: an action at the wipe's own timeLine is dropped unless its protocol is
        // listed. basePb is read only for unlisted protocols.
        return it.protocolId == 31001
            || (it.protocolId == 31302) ||
            (it.protocolId == 31301) ||
            (it.protocolId == 31303) ||
            (it.protocolId == 31401) ||
            it.basePb!!.timeLine > wipe.basePb!!.timeLine
    }
}
