/*
 * Keeps one PPT page download going at a time and shares its state with PPTDownloadListener, which
 * reads currTask, currUrlIndex and isDownloading and calls realDownload again after an error.
 * realDownload either attaches the listener to a download already running for the same URL in
 * Env.downloadTaskCache, or starts a new forced download and caches it. Implementations supply the
 * id, path, URL and MD5 rules.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import android.text.TextUtils
import com.galtabex.live.Env
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader

interface PPTDownloadManager {

    /**
     * Id of the page being downloaded; realDownload compares it with a new request's id to tell a
     * different page from the same one.
     */
    var currDownloadId: String?

    var fileDownloadListener: PPTDownloadListener

    var isError: Boolean

    var currTask: BaseDownloadTask?

    var currDownloadPPT: DownPPTPage?

    var currUrlIndex: Int

    var isDownloading: Boolean

    var downloadPPTCallBack: DownloadPPTCallBack?

    val isLive: Boolean

    /**
     * Besides stopping the task, resets currUrlIndex to 0 and drops the cache entry.
     */
    fun pause() {
        doLog(this::class.java.name, "download ppt pause:${currTask?.url}")
        Env.downloadTaskCache.remove(currTask?.url ?: "")
        currTask?.pause()
        isDownloading = false
        currUrlIndex = 0
    }

    fun realDownload(downPPTPage: DownPPTPage, nextUrl: Boolean) {
        doLog(this::class.java.name, "realDownload")
        currDownloadPPT = downPPTPage
        // When idle a download begins; when busy, a request with the same id only swaps the
        // listener's page, and a different id pauses and restarts.
        if (!isDownloading) {
            currDownloadId = getDownloadId(currDownloadPPT!!)
            doLog(this::class.java.name, "realDownload id:$currDownloadId")
            isDownloading = true
            downloadPPTCallBack?.onDownloadStart(downPPTPage)
            val url = createDownloadUrl(downPPTPage, nextUrl)
            fileDownloadListener.currUrl = url
            // A task still running for the same URL is reused by moving the listener onto it, so
            // the file is not downloaded twice.
            if (Env.downloadTaskCache.containsKey(url)) {
                val task = Env.downloadTaskCache[url]
                if (task != null && task.isRunning) {
                    doLog(this::class.java.name, "replaceListener:${getDownloadId(downPPTPage)}")
                    fileDownloadListener.downPPTPage = downPPTPage
                    FileDownloader.getImpl().replaceListener(url, fileDownloadListener)
                    currTask = task
                    return
                }
            }
            doLog(this::class.java.name, "start new download:${getDownloadId(downPPTPage)}")
            fileDownloadListener.downPPTPage = downPPTPage

            // A cached task for this URL that reaches here is not running; it is paused before a
            // new task with setForceReDownload replaces it.
            Env.downloadTaskCache[url]?.pause()

            currTask = FileDownloader.getImpl()
                    .create(url)
                    .setPath(createDownloadPath(downPPTPage))
                    .setForceReDownload(true)
                    .setListener(fileDownloadListener)
            currTask?.start()
            // Cached by URL so a later call can reuse the running task; the listener removes the
            // entry on completion or error.
            Env.downloadTaskCache[url] = currTask!!
        } else {
            if (!TextUtils.equals(getDownloadId(currDownloadPPT!!), currDownloadId)) {
                pause()
                // pause has cleared isDownloading, so this call takes the idle branch;
                // currUrlIndex is back at 0 as well.
                realDownload(currDownloadPPT!!, nextUrl)
            } else {
                doLog(this::class.java.name, "realDownload replace curr listener:${downPPTPage.coursewareId} ${downPPTPage.pageIndex}")
                fileDownloadListener.downPPTPage = downPPTPage
                FileDownloader.getImpl().replaceListener(fileDownloadListener.currUrl, fileDownloadListener)
            }
        }

    }

    fun requireDownload(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack)

    fun checkMd5(fileMD5: String?, downPPTPage: DownPPTPage?): Boolean

    fun getDownloadId(downPPTPage: DownPPTPage): String

    fun createDownloadPath(downPPTPage: DownPPTPage): String

    fun createDownloadUrl(downPPTPage: DownPPTPage, nextUrl: Boolean): String
}
