/*
 * Rx mapping function that lifts one DownPPTPage into an Observable which emits that page once and
 * then completes.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.model.proto.message.DownPPTPage
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * DownPPTPage -> Observable<DownPPTPage>
 */
object DownPPTPageToObservable : Function<DownPPTPage, Observable<DownPPTPage>> {
    override fun apply(downPPTPage: DownPPTPage): Observable<DownPPTPage> = Observable.just(downPPTPage)
}
