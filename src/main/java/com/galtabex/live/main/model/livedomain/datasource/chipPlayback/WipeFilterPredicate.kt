/*
 * Decides which normal actions survive past the last wipe for PreAudioNormalsFunction.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import io.reactivex.functions.Predicate

class WipeFilterPredicate(private val wipe: LiveAction<*>) : Predicate<LiveAction<*>> {
    // These protocols are kept whatever their time line; the rest only after the wipe
    override fun test(it: LiveAction<*>): Boolean {
        return it.protocolId == ProtocolIds.MSG_DOWN_PPT_PAGE
            || (it.protocolId == ProtocolIds.MSG_DOWN_QUESTION_ANSWER) ||
            (it.protocolId == ProtocolIds.MSG_DOWN_QUESTION_CREATE) ||
            (it.protocolId == ProtocolIds.MSG_DOWN_QUESTION_CLOSE) ||
            (it.protocolId == ProtocolIds.MSG_DOWN_ROOM_CONFIG) ||
            it.basePb!!.timeLine > wipe.basePb!!.timeLine
    }
}
