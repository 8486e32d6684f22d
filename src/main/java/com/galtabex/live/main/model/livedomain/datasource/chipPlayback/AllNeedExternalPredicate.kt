/*
 * Accepts external events whose type.type is 2 and whose timeLine is strictly before startTime,
 * logging both timeLines for every event tested.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.DownExternal
import com.galtabex.live.utils.doLog
import io.reactivex.functions.Predicate

class AllNeedExternalPredicate(
    private val outer: PreAudioNormals,
    private val startTime: LiveAction<*>
) : Predicate<LiveAction<*>> {
    override fun test(it: LiveAction<*>): Boolean {
        doLog(
            outer.chipSeekHelper.javaClass.name,
            "start:${startTime.basePb?.timeLine} all external:${it.basePb?.timeLine}"
        )
        // The log uses safe calls, so it still prints even when the !! here then throws on a null
        // basePb.
        return (it.PB as DownExternal).type.type == 2 &&
            it.basePb!!.timeLine < startTime.basePb!!.timeLine
    }
}
