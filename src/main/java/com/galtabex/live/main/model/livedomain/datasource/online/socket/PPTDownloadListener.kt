/*
 * Listens to download events and acts mainly on the task the manager currently tracks, though
 * cache cleanup in completed and error runs for any task. Start clears the manager's error flag
 * and records the start time. Completion checks the file's MD5 for the page and either reports
 * success or deletes the file and goes through error. Error either calls realDownload again with
 * nextUrl true or, once currUrlIndex reaches the last repository index, sets isError and notifies
 * the callback.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import com.galtabex.live.Env
import com.galtabex.live.getFileMD5
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.exception.PathConflictException
import java.io.File

class PPTDownloadListener(val downloadManager: PPTDownloadManager, val isFull: Boolean) : FileDownloadSampleListener() {

    /**
     * Page tied to this listener; realDownload sets it before starting or reattaching, and
     * progress, completion and error read it.
     */
    var downPPTPage: DownPPTPage? = null
    /**
     * Set on start; completion reports the elapsed milliseconds since this time.
     */
    var startTime = 0L
    /**
     * URL most recently built by realDownload; used to reattach this listener to a running
     * download of the same page.
     */
    var currUrl = ""

    override fun started(task: BaseDownloadTask?) {
        super.started(task)
        if (task == downloadManager.currTask) {
            startTime = System.currentTimeMillis()

            downloadManager.isError = false
            doLog(this::class.java.name, "download start:${task?.url}")
        }

    }

    override fun completed(task: BaseDownloadTask?) {
        super.completed(task)
        doLog(this::class.java.name, "download complete:${task?.url}")
        // Removed for every finished task, current or not, so a later realDownload for this URL
        // creates a new task instead of finding this one.
        Env.downloadTaskCache.remove(task?.url ?: "")

        if (task == downloadManager.currTask) {
            val file = File(task!!.path)
            val fileMD5 = getFileMD5(file)
            if (downloadManager.checkMd5(fileMD5, downPPTPage)) {
                downloadManager.isDownloading = false
                downloadManager.downloadPPTCallBack?.onDownloaded(isFull, this.downPPTPage!!)
                AndroidStreamReporter.reportDownloadFinish(
                    task.url,if(downloadManager.isLive) 1 else 2, "pdf", System.currentTimeMillis() - startTime)
            } else {
                // A mismatched file is deleted and the failure goes through error, so it is
                // handled the same way as a network failure.
                file.delete()
                error(task, Throwable("md5 error fileMD5:$fileMD5 downloadId:${this.downPPTPage?.pageMd5}"))
            }
        }
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        super.progress(task, soFarBytes, totalBytes)
        if (task == downloadManager.currTask) {
            // The fraction is soFarBytes over totalBytes, e.g. 512 of 1024 bytes gives 0.5.
            doLog(this::class.java.name, "download progress:${task?.url} progress:${soFarBytes / totalBytes.toFloat()}")
            downloadManager.downloadPPTCallBack?.onProgress(soFarBytes / totalBytes.toFloat(), downPPTPage!!)
        }
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        super.error(task, e)
        // When another task writes to the same path, that other task is paused.
        if (e is PathConflictException) {
            FileDownloader.getImpl().pause(e.anotherSamePathTaskId)
        }
        Env.downloadTaskCache.remove(task?.url ?: "")
        if (task == downloadManager.currTask) {
            downloadManager.isDownloading = false
            // The error is final only when the index equals the last repository index, e.g. index
            // 2 with 3 repositories.
            if (downloadManager.currUrlIndex == Env.sInit!!.pptRepos.size - 1) {
                doLog(this::class.java.name, "download error = ${e!!.message}")
                downloadManager.isError = true
                downloadManager.downloadPPTCallBack?.onError(downPPTPage!!, e, task!!.url)
            } else {
                // isDownloading was cleared just above, so realDownload takes its idle branch and
                // starts a fresh task.
                downloadManager.realDownload(downloadManager.currDownloadPPT!!, true)
            }
            AndroidStreamReporter.reportDownloadFail(task!!.url, if(downloadManager.isLive) 1 else 2, "${e?.message}${e?.stackTrace?.getInvokePathString(30)}")
        }
    }
}
