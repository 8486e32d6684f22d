/*
 * Wraps an emitter as an RxJava Action, so completing the emitter can be passed wherever an
 * onComplete callback is expected.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

import java.io.File

class EmitCompleteAction(private val emitter: ObservableEmitter<File>) : Action {
    override fun run() {
        emitter.onComplete()
    }
}
