/*
 * Builds, for a given list of closing events, the stream of earlier type-1 external events that
 * are still unmatched. Each candidate from preExternal must precede startTime and share its openId
 * with no entry in the list. The outer chipSeekHelper is entered with `with` only to bring
 * asInstance into scope.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.DownExternal
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class AllNeedExternalClosesFunction(
    private val outer: PreAudioNormals,
    private val preExternal: Observable<LiveAction<*>>,
    private val startTime: LiveAction<*>
) : Function<List<LiveAction<*>>, Observable<LiveAction<*>>> {
    override fun apply(closes: List<LiveAction<*>>): Observable<LiveAction<*>> {
        return preExternal.filter(object : Predicate<LiveAction<*>> {
            override fun test(it: LiveAction<*>): Boolean {
                // The cast throws if PB is not a DownExternal, and the bound is strict, so an
                // event at exactly startTime's timeLine is dropped.
                return (it.PB as DownExternal).type.type == 1 &&
                    it.basePb!!.timeLine < startTime.basePb!!.timeLine
            }
        }).filter(object : Predicate<LiveAction<*>> {
            // Keep only opens that no close refers to
            override fun test(open: LiveAction<*>): Boolean {
                return with(outer.chipSeekHelper) {
                    // This is a linear scan of closes for each candidate, so an empty closes list
                    // lets every earlier type-1 event through.
                    closes.find { close ->
                        close.asInstance<DownExternal>().type.openId ==
                            open.asInstance<DownExternal>().type.openId
                    } == null
                }
            }
        })
    }
}
