/*
 * Base Subscriber needing only onNext; completion is ignored and errors print to stderr.
 */
package com.zenletia.galtabex.rxjava

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

abstract class OnNextSubscriber<T> constructor(private val requestCount: Long = Long.MAX_VALUE) : Subscriber<T> {

    override fun onComplete() {
    }

    override fun onSubscribe(s: Subscription?) {
        // The default Long.MAX_VALUE asks upstream for unbounded items, and a null subscription
        // requests nothing.
        s?.request(requestCount)
    }

    override fun onError(t: Throwable?) {
        t?.printStackTrace(System.err)
    }
}
