/*
 * Wraps an emitter as a Consumer, so items from another stream are pushed one by one into this
 * emitter through onNext.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

import java.io.File

class EmitNextConsumer(private val emitter: ObservableEmitter<File>) : Consumer<File> {
    override fun accept(it: File) {
        emitter.onNext(it)
    }
}
