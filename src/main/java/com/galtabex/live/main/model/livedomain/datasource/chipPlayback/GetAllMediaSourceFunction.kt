/*
 * Picks the action stream to play from a single live action. If that action lies before the
 * playback end, every action is collected into one list and zipped with the first action that
 * AfterPlaybackEndPredicate accepts. MergeMediaListFunction combines the two, and fromList
 * flattens the result back into single actions. Otherwise allLiveActions is returned unchanged.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.main.model.fromList
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.UpPlayback
import com.galtabex.live.utils.doLog

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class GetAllMediaSourceFunction(
    val helper: ChipSeekHelper,
    val upPlayback: UpPlayback,
    private val allLiveActions: Observable<LiveAction<*>>
) : Function<LiveAction<*>, ObservableSource<out LiveAction<*>>> {
    //早于结束点时，需要补上最后一条
    override fun apply(it: LiveAction<*>): ObservableSource<out LiveAction<*>> {
        // basePb and endTl must both be non-null. A timeline equal to endTl takes the else branch.
        return if (it.basePb!!.timeLine < upPlayback.endTl!!) {
            doLog(helper::class.java.name, "need add last")
            // zipWith pairs one list with one action. If no action passes the filter, firstElement
            // is empty and the zip emits nothing at all.
            allLiveActions.toList().toObservable()
                .zipWith(
                    allLiveActions
                        .filter(AfterPlaybackEndPredicate(this@GetAllMediaSourceFunction))
                        .firstElement()
                        .toObservable(),
                    MergeMediaListFunction(this)
                ).fromList()
        } else {
            doLog(helper::class.java.name, "origin data")
            return allLiveActions
        }
    }
}
