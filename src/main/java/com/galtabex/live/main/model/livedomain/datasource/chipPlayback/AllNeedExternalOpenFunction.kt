/*
 * Given one opening event, returns every event in preExternal that has the same openId and a
 * timeLine before startTime. There is no check on type.type, so the open itself and any matching
 * close both pass when they are early enough.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.DownExternal
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class AllNeedExternalOpenFunction(
    private val outer: PreAudioNormals,
    private val preExternal: Observable<LiveAction<*>>,
    private val startTime: LiveAction<*>
) : Function<LiveAction<*>, Observable<LiveAction<*>>> {
    override fun apply(open: LiveAction<*>): Observable<LiveAction<*>> {
        return preExternal.filter(object : Predicate<LiveAction<*>> {
            override fun test(it: LiveAction<*>): Boolean {
                return with(outer.chipSeekHelper) {
                    it.asInstance<DownExternal>().type.openId ==
                        open.asInstance<DownExternal>().type.openId
                } &&
                    it.basePb!!.timeLine < startTime.basePb!!.timeLine
            }
        })
    }
}
