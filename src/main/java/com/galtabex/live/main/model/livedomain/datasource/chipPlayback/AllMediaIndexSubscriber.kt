/*
 * On each subscription, logs the index list and the emitter's hash code. It then hands the
 * function's params, an iterator over the nodes and the emitter to seekDownloadChip, which feeds
 * files into the emitter.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.utils.doLog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

class AllMediaIndexSubscriber(
    private val function: AllMediaIndexFunction,
    private val allMediaIndex: List<IndexNode>
) : ObservableOnSubscribe<File> {
    override fun subscribe(emitter: ObservableEmitter<File>) {
        doLog(
            function.helper::class.java.name, "allMediaIndex:" + allMediaIndex + " emitter:" +
                    emitter.hashCode()
        )
        // A fresh iterator is built on every subscription, so resubscribing walks the nodes again
        // from the first one.
        function.helper.seekDownloadChip(
            function.params, allMediaIndex
                .iterator(), emitter
        )
    }
}
