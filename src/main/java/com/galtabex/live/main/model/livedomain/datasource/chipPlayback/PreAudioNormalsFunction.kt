/*
 * Chooses the pre-start normal actions: a true flag returns preNormals whole, while false keeps
 * only those that WipeFilterPredicate passes against the last wipe.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class PreAudioNormalsFunction(
    private val lastWipe: Maybe<LiveAction<*>>,
    private val preNormals: Observable<LiveAction<*>>
) :
    Function<Boolean, ObservableSource<out LiveAction<*>>> {
    override fun apply(it: Boolean): ObservableSource<out LiveAction<*>> {
        return if (it) {
            preNormals
        } else {
            // If lastWipe completes without a value, the flatMap never runs and the result is
            // empty rather than unfiltered.
            lastWipe.toObservable().flatMap(object :
                Function<LiveAction<*>,
                    Observable<LiveAction<*>>> {
                override fun apply(wipe: LiveAction<*>): Observable<LiveAction<*>> {
                    return preNormals.filter(WipeFilterPredicate(wipe))
                }
            })
        }
    }
}
