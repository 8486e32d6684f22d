/*
 * Swallows any Throwable it receives, for subscriptions whose failures are ignored.
 */
package com.galtabex.live.main.presenter

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // do nothing
    }
}
