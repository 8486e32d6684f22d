/*
 * Base SingleObserver needing only onSuccess: the Disposable is discarded and errors print to
 * stderr.
 */
package com.zenletia.galtabex.rxjava

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class SuccessSingleObserver<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace(System.err)
    }
}
