/*
 * Each time a file arrives, restarts the helper's auto-download from the node held in the
 * reference. It reuses the task's params and download id.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode

import io.reactivex.functions.Consumer

import java.io.File

import kotlin.jvm.internal.Ref

class NextChipDownloadedConsumer(
    private val next: Ref.ObjectRef<IndexNode?>,
    private val task: AutoDownloadTaskStep
) : Consumer<File> {
    override fun accept(it: File) {
        // next.element must be set by the time a file arrives, or the !! throws.
        task.helper.startAutoDownloadTask(task.params, next.element!!, task.downloadId)
    }
}
