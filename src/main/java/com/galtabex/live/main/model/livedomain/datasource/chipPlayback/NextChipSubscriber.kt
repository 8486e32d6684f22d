/*
 * On subscription, asks the helper to fetch chips from the server for the node held in the
 * reference, with results pushed through the emitter.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

import kotlin.jvm.internal.Ref

class NextChipSubscriber(
    private val next: Ref.ObjectRef<IndexNode?>,
    private val task: AutoDownloadTaskStep
) : ObservableOnSubscribe<File> {

    /**
     * The reference is read when subscribe runs, so the node it holds at that moment is the one
     * fetched.
     */
    override fun subscribe(it: ObservableEmitter<File>) {
        task.helper.getChipsFromServer(task.params, next.element!!, it)
    }
}
