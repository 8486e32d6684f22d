/*
 * Runs one background round that downloads the chunks following a given chunk.
 * startAutoDownloadTaskAfterDelay waits 100 ms and reschedules itself through
 * startAutoDownloadTask while a forced download is busy. Otherwise it walks forward past chunks
 * already on disk and starts autoDownload from the first missing chunk, provided that chunk lies
 * between startAutoIndexNode and endAutoIndexNode. autoDownloadState is set to STARTED on entry
 * and back to IDEL whenever no download starts.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

 internal suspend fun ChipSeekHelper.startAutoDownloadTaskAfterDelay(
    seekParams: ChipSeekParams,
    indexNode: IndexNode,
    downloadId: Long
) {
    // Each busy pass adds another 100 ms, so waiting is a polling loop ended by a round-id change
    // or the end of the other download.
    delay(100)
    autoDownloadState = AUTO_DOWNLOAD_STATE_STARTED
    var downloadIndexNode: IndexNode? = null
    val mediaIndexList = seekParams.metaData.mediaIndexList
    if (isDownloadingPdf.invoke() || isDownloadingUsedChip) {// 如果正在下载强制下载则延迟下载
        startAutoDownloadTask(
            seekParams,
            indexNode,
            downloadId
        )
        return
    }
    //校验后续一个分片是否存在
    if (mediaIndexList.indexOf(indexNode) < mediaIndexList.lastIndex) {
        var tempDownloadIndexNode: IndexNode? =
            mediaIndexList[mediaIndexList.indexOf(indexNode) + 1]
        // Skips chunks that are already cached; for example, starting after index 10 with 11 and
        // 12 on disk and 13 missing, the download begins at 13.
        while (tempDownloadIndexNode != null && isIndexFileDownloaded(
                seekParams,
                tempDownloadIndexNode!!
            )
        ) {
            if (mediaIndexList.indexOf(tempDownloadIndexNode!!) < mediaIndexList.indexOf(
                    endAutoIndexNode
                )
            ) {
                tempDownloadIndexNode =
                    mediaIndexList[mediaIndexList.indexOf(tempDownloadIndexNode!!) + 1]
            } else {
                // When every chunk up to the window end is cached, that chunk's timeline is
                // reported and the walk stops with nothing to download.
                autoDownloadTimeEmitter.invoke(tempDownloadIndexNode!!.timeline)
                tempDownloadIndexNode = null
                doLog(mediaIndexList::class.java.name, "all data has cached")
            }
        }
        downloadIndexNode = tempDownloadIndexNode
        if (tempDownloadIndexNode != null) {
            doLog(
                mediaIndexList::class.java.name,
                "real download:${mediaIndexList.indexOf(tempDownloadIndexNode)} ${if (mediaIndexList.indexOf(
                        tempDownloadIndexNode!!
                    ) > mediaIndexList.indexOf(endAutoIndexNode) || mediaIndexList.indexOf(
                        tempDownloadIndexNode!!
                    ) < mediaIndexList.indexOf(startAutoIndexNode)
                ) false else true} ${downloadId} autoDownloadTimeEmitter:$autoDownloadTimeEmitter"
            )
            // A missing chunk outside the window ends the round without downloading.
            if (mediaIndexList.indexOf(tempDownloadIndexNode) < mediaIndexList.indexOf(
                    startAutoIndexNode
                ) || mediaIndexList.indexOf(tempDownloadIndexNode!!) > mediaIndexList.indexOf(
                    endAutoIndexNode
                )
            ) {
                autoDownloadState = AUTO_DOWNLOAD_STATE_IDEL
            } else {
                doLog(
                    mediaIndexList::class.java.name,
                    "next indexNode = ${mediaIndexList.indexOf(downloadIndexNode)} ${downloadId}"
                )
                // The timeline of the first missing chunk is reported before its download begins.
                autoDownloadTimeEmitter.invoke(tempDownloadIndexNode!!.timeline)
                autoDownload(
                    AutoDownloadTaskStep(this, seekParams, downloadId),
                    mediaIndexList,
                    downloadIndexNode!!
                )
            }
        } else {
            autoDownloadState = AUTO_DOWNLOAD_STATE_IDEL
        }
    } else {
        autoDownloadState = AUTO_DOWNLOAD_STATE_IDEL
    }
}

/**
 * Subscribes at once; errors go to PreviousChipErrorConsumer, which also gets the full chunk list.
 */
internal fun ChipSeekHelper.autoDownload(task: AutoDownloadTaskStep, mediaIndexList: List<IndexNode>, firstIndexNode: IndexNode) {
    // One holder for the current node is shared by the subscriber and both consumers, so when one
    // of them moves it the others see the change.
    val next = Ref.ObjectRef<IndexNode?>().apply { element = firstIndexNode }
    Observable.create(
        NextChipSubscriber(
            next,
            task
        )
    ).subscribe(
        NextChipDownloadedConsumer(
            next,
            task
        ),
        PreviousChipErrorConsumer(
            mediaIndexList,
            next,
            task
        )
    )
}
