/*
 * Wraps an emitter as an error callback that forwards the Throwable to onError, but only while the
 * emitter is not disposed.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

import java.io.File

class EmitErrorConsumer(private val emitter: ObservableEmitter<File>) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if (!emitter.isDisposed) {
            try {
                // Exceptions thrown by onError are caught and dropped here, so they do not reach
                // the caller of accept.
                emitter.onError(it)
            } catch (e: Exception) {
            }
        }
    }
}
