/*
 * Selects announcement actions at or before startTl; because the bound is inclusive, an
 * announcement at exactly startTl passes here while FromStartTlPredicate rejects the same
 * timeLine.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import io.reactivex.functions.Predicate

class PreAnnouncementPredicate(private val params: ChipSeekParams) : Predicate<LiveAction<*>> {
    override fun test(it: LiveAction<*>): Boolean {
        return it.protocolId == ProtocolIds.MSG_DOWN_ANNOUNCEMENT && it.basePb!!.timeLine <= params.upPlayback.startTl
    }
}
