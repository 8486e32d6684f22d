/*
 * Reduces a progress list to a stream of its last value; an empty list completes without emitting.
 */
package com.galtabex.live.main.presenter

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LastProgress : Function<List<Float>, Observable<Float>> {
    override fun apply(floats: List<Float>): Observable<Float> {
        return Observable.fromIterable(floats)
                .lastElement()
                .toObservable()
    }
}
