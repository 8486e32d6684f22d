/*
 * Fetches one courseware page as a standalone PDF and, when that page download reports its start,
 * also requests the whole courseware through a FullPPTDownloadManager. requireDownload wraps the
 * caller's callback. The wrapper starts the full download on onDownloadStart, marks isComplete on
 * onDownloaded, and passes errors on only when the full manager has failed for the same
 * courseware. Full-download results reach the caller only while the coursewareIds match and no
 * page result has arrived, and a full success pauses the page download. getDownloadPath prefers a
 * verified full file over a verified single-page file, and release pauses both downloads.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import com.galtabex.live.Env
import com.galtabex.live.getMd5
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.BaseDownloadTask

import java.io.File

class DownloadPPTDelegate(override val isLive: Boolean) : PPTDownloadManager {

    override var downloadPPTCallBack: DownloadPPTCallBack? = null
    override var isDownloading: Boolean = false
    override var currDownloadId: String? = null
    override var currTask: BaseDownloadTask? = null
    override var currDownloadPPT: DownPPTPage? = null
    override var fileDownloadListener: PPTDownloadListener = PPTDownloadListener(this, false)
    override var isError: Boolean = false
    override var currUrlIndex: Int = 0

    /**
     * A separate manager with its own state; its currDownloadPPT is compared with this one's to
     * decide whether full-download events belong to the current courseware.
     */
    private var fullPPTDownloadManager: PPTDownloadManager = FullPPTDownloadManager(isLive)
    /**
     * Cleared by requireDownload and set by the wrapper's onDownloaded; once it is true, a later
     * full-download success is no longer forwarded.
     */
    var isComplete: Boolean = false
    /**
     * Holds the caller's callback from the latest requireDownload, so a new request also redirects
     * pending full-download events.
     */
    var realDownLoadCallback: DownloadPPTCallBack? = null

    // Passes results of the full PPT download on to the caller when they concern the current courseware
    private val fullDownloadCallback = object : DownloadPPTCallBack {
        override fun onDownloadStart(downPPTPage: DownPPTPage) {
        }

        override fun onDownloaded(isFull: Boolean, downPPTPage: DownPPTPage) {
            if (isCurrPPT() && !isComplete) {
                // The full file has arrived, so the page download is paused before the caller is
                // told.
                pause()
                realDownLoadCallback?.onDownloaded(isFull, downPPTPage)
            }
        }

        private fun isCurrPPT(): Boolean {
            // Two nulls compare equal, so events also count as current while neither manager holds
            // a page.
            return currDownloadPPT?.coursewareId == fullPPTDownloadManager.currDownloadPPT?.coursewareId
        }

        override fun onError(downPPTPage: DownPPTPage, error: Throwable, url: String) {
            if (isCurrPPT() && isError) {
                realDownLoadCallback?.onError(downPPTPage, error, url)
            }
        }

        override fun onProgress(progress: Float, downPPTPage: DownPPTPage) {
            if (isCurrPPT() && isError) {
                realDownLoadCallback?.onProgress(progress, downPPTPage)
            }
        }
    }

    override fun createDownloadUrl(downPPTPage: DownPPTPage, nextUrl: Boolean): String {
        if (nextUrl) {
            // Advances through the repos but stops at the last one, so with 3 repos the index goes
            // 0, 1, 2, 2. A fresh request (nextUrl false) resets it to 0. An empty pptRepos list
            // makes the lookup below throw.
            if (currUrlIndex < Env.sInit!!.pptRepos.size - 1) {
                currUrlIndex += 1
            }
        } else {
            currUrlIndex = 0
        }

        // With coursewareId c1 and pageIndex 3, this gives <repo>/c1/3.pdf.
        val url = "${Env.sInit!!.pptRepos[currUrlIndex]}/${downPPTPage.coursewareId}/${downPPTPage.pageIndex}.pdf"

        doLog(javaClass.name, "currUrlIndex = $currUrlIndex url = $url")
        return url
    }

    override fun requireDownload(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack) {
        isComplete = false
        realDownLoadCallback = downloadPPTCallBack
        // The wrapper replaces any earlier downloadPPTCallBack, so only the latest request's
        // caller is notified.
        this.downloadPPTCallBack = object : DownloadPPTCallBack {
            override fun onDownloadStart(downPPTPage: DownPPTPage) {
                // The full-courseware download is requested only once the page download reports
                // that it has started.
                fullPPTDownloadManager.requireDownload(downPPTPage, fullDownloadCallback)
                downloadPPTCallBack.onDownloadStart(downPPTPage)
            }

            override fun onDownloaded(isFull: Boolean, downPPTPage: DownPPTPage) {
                isComplete = true
                downloadPPTCallBack.onDownloaded(isFull, downPPTPage)
            }

            override fun onError(downPPTPage: DownPPTPage, error: Throwable, url: String) {
                // Page errors stay silent unless the full download has also failed for the same
                // courseware, so the caller hears of a failure only when neither route can supply
                // the page.
                if (fullPPTDownloadManager.isError) {
                    if (fullPPTDownloadManager.currDownloadPPT?.coursewareId == downPPTPage.coursewareId) {
                        downloadPPTCallBack.onError(downPPTPage, error, url)
                    }
                }
            }

            override fun onProgress(progress: Float, downPPTPage: DownPPTPage) {
                downloadPPTCallBack.onProgress(progress, downPPTPage)
            }
        }
        realDownload(downPPTPage, false)
    }

    override fun getDownloadId(downPPTPage: DownPPTPage): String {
        // Includes pageMd5, so a changed page gets a new id, e.g. c1_3_abc.
        return "${downPPTPage.coursewareId}_${downPPTPage.pageIndex}_${downPPTPage.pageMd5}"
    }

    override fun createDownloadPath(downPPTPage: DownPPTPage): String {
        // Gives e.g. <playCacheDir>c1/3_single.pdf. playCacheDir is used as a prefix with no
        // separator added.
        return "${IndexUtil.playCacheDir}${downPPTPage.coursewareId}${File.separator}${downPPTPage.pageIndex}_single.pdf"
    }

    override fun checkMd5(fileMD5: String?, downPPTPage: DownPPTPage?): Boolean {
        // A page without pageMd5 accepts any file. A null page yields a null pageMd5 and so also
        // passes.
        return downPPTPage?.pageMd5.isNullOrEmpty() || fileMD5 == downPPTPage?.pageMd5
    }

    fun createFullDownloadPath(downPPTPage: DownPPTPage): String {
        return fullPPTDownloadManager.createDownloadPath(downPPTPage)
    }

    fun getDownloadPath(downPPTPage: DownPPTPage): String {
        doLog(javaClass.name, "getDownloadPath:${downPPTPage.coursewareId} ${downPPTPage.pageMd5}")
        val fullFile = File(createFullDownloadPath(downPPTPage))
        // The full file's digest is compared with coursewareId, the same rule that
        // FullPPTDownloadManager.checkMd5 applies.
        if (fullFile.exists() && fullFile.getMd5() == downPPTPage.coursewareId) {
            doLog(javaClass.name, "getDownloadPath1 has full ppt")
            return createFullDownloadPath(downPPTPage)
        }

        val singleFile = File(createDownloadPath(downPPTPage))
        if (singleFile.exists() && (downPPTPage.pageMd5.isNullOrEmpty() || singleFile.getMd5() == downPPTPage.pageMd5)) {
            doLog(javaClass.name, "getDownloadPath2 has single ppt")
            return createDownloadPath(downPPTPage)
        }

        doLog(javaClass.name, "getDownloadPath3:${downPPTPage.coursewareId} ${downPPTPage.pageMd5}")

        // An empty string means neither cached file passed its check.
        return ""
    }


    fun release() {
        pause()
        fullPPTDownloadManager.pause()
    }
}
