/*
 * On any error, restarts the helper's auto-download from the node just before next in indexNodes,
 * keeping the task's params and download id.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Description: 出错时从上一个块重新开始下载
 */
class PreviousChipErrorConsumer(
    private val indexNodes: List<IndexNode>,
    private val next: Ref.ObjectRef<IndexNode?>,
    private val task: AutoDownloadTaskStep
) : Consumer<Throwable> {
    /**
     * If next is the node at index 2, the restart begins from indexNodes[1]. The position is found
     * with indexOf, so it is the first equal node's index.
     */
    override fun accept(it: Throwable) {
        task.helper.startAutoDownloadTask(
            task.params,
            indexNodes[indexNodes.indexOf(next.element!!) - 1],
            task.downloadId
        )
    }
}
