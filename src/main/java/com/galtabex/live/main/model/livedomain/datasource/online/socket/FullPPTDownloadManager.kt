/*
 * Downloads a whole courseware as one PDF, the companion download that DownloadPPTDelegate starts
 * next to each single-page download. requireDownload stores the given callback and hands off to
 * realDownload with a fresh URL index. The task id is the coursewareId alone, so every page of one
 * courseware maps to the same id and the same file. URLs step through Env.sInit's pptRepos as in
 * the delegate. A finished file counts as valid only when its digest equals the coursewareId.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket

import com.galtabex.live.Env
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.BaseDownloadTask

class FullPPTDownloadManager(override val isLive: Boolean) : PPTDownloadManager {

    override var downloadPPTCallBack: DownloadPPTCallBack? = null
    override var isDownloading: Boolean = false
    override var currDownloadId: String? = null
    override var currTask: BaseDownloadTask? = null
    override var currDownloadPPT: DownPPTPage? = null
    /**
     * The true flag sets this listener apart from the delegate's, which is created with false.
     */
    override var fileDownloadListener: PPTDownloadListener = PPTDownloadListener(this, true)
    override var isError: Boolean = false
    override var currUrlIndex: Int = 0

    override fun requireDownload(downPPTPage: DownPPTPage, downloadPPTCallBack: DownloadPPTCallBack) {
        this.downloadPPTCallBack = downloadPPTCallBack
        realDownload(downPPTPage, false)
    }

    override fun getDownloadId(downPPTPage: DownPPTPage): String {
        return downPPTPage.coursewareId
    }

    override fun createDownloadUrl(downPPTPage: DownPPTPage, nextUrl: Boolean): String {
        if (nextUrl) {
            // Stops at the last repo; a fresh request resets the index to 0.
            if (currUrlIndex < Env.sInit!!.pptRepos.size - 1) {
                currUrlIndex += 1
            }
        } else {
            currUrlIndex = 0
        }

        // With coursewareId c1, this gives <repo>/c1/c1.pdf.
        val url = "${Env.sInit!!.pptRepos[currUrlIndex]}/${downPPTPage.coursewareId}/${downPPTPage.coursewareId}.pdf"

        doLog(javaClass.name, "currUrlIndex = $currUrlIndex url = $url")

        return url
    }

    override fun createDownloadPath(downPPTPage: DownPPTPage): String {
        // Gives <playCacheDir>c1_full.pdf, directly in the cache directory rather than in a
        // per-courseware folder like single pages.
        return "${IndexUtil.playCacheDir}${downPPTPage.coursewareId}_full.pdf"
    }

    override fun checkMd5(fileMD5: String?, downPPTPage: DownPPTPage?): Boolean {
        // A null page compares against null, so it passes only when fileMD5 is null as well.
        return fileMD5 == downPPTPage?.coursewareId
    }
}
