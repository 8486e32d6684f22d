/*
 * A stateless singleton that turns a list of live actions into an Observable. It emits them in
 * list order and then completes, and an empty list completes at once.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction

import io.reactivex.Observable
import io.reactivex.functions.Function

object LiveActionsFromListFunction : Function<MutableList<LiveAction<*>>, Observable<LiveAction<*>>> {
    override fun apply(it: MutableList<LiveAction<*>>): Observable<LiveAction<*>> {
        return Observable.fromIterable(it)
    }
}
