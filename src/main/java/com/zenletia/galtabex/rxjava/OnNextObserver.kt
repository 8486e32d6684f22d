/*
 * Base Observer needing only onNext: subscription and completion are ignored, and errors print to
 * stderr.
 */
package com.zenletia.galtabex.rxjava

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class OnNextObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace(System.err)
    }

    override fun onComplete() {
    }

}
