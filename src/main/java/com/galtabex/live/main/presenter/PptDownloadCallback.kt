/*
 * Handles PPT page download events by updating the presenter's loading flag and download progress
 * and by driving the view. The view is updated only when it is attached and the event's courseware
 * id and page index equal the current page, and onProgress ignores other pages entirely.
 * Completion and error work is launched on Dispatchers.Main through the presenter, while start and
 * progress run on whichever thread calls them.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.event.LiveEventState
import com.galtabex.live.main.model.DownloadPPTCallBack
import com.galtabex.live.model.proto.message.DownPPTPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PptDownloadCallback(private val presenter: PlayerPresenter) : DownloadPPTCallBack {

    override fun onDownloadStart(downPPTPage: DownPPTPage) {
        KliveImp.log(PlayerPresenter.TAG, "onDownloadStart")
        // This flag is set for every page, including pages not on screen, because it comes before
        // the match check.
        presenter.isLoadingPdf = true

        if (presenter.isViewAttached() &&
                (downPPTPage.coursewareId == presenter.mCurrPPTPage?.coursewareId && downPPTPage.pageIndex == presenter.mCurrPPTPage?.pageIndex)) {
            presenter.view?.showDownloading()
        }
    }

    override fun onDownloaded(isFull: Boolean, downPPTPage: DownPPTPage) {
        presenter.launch(Dispatchers.Main) {
            KliveImp.log(PlayerPresenter.TAG, "onDownloaded:$isFull downPPTPage:${downPPTPage.coursewareId} ${downPPTPage.pageIndex} mCurrPPTPage:${presenter.mCurrPPTPage?.coursewareId} ${presenter.mCurrPPTPage?.pageIndex}")
            presenter.isLoadingPdf = false
            // Progress is reset so that the maximum kept in onProgress starts from zero for the
            // next download.
            presenter.pptDownloadProgress = 0f
            if (presenter.isViewAttached() && (downPPTPage.coursewareId == presenter.mCurrPPTPage?.coursewareId && downPPTPage.pageIndex == presenter.mCurrPPTPage?.pageIndex)) {
                // Marks the event log at 98, the same ceiling that the progress events approach.
                presenter.view?.liveEventView?.addEvent(LiveEvent("ppt下载完成",
                        true, 98, LiveEventState.CONNECTED))
                presenter.showPPT(downPPTPage)
            }
        }
    }

    override fun onError(downPPTPage: DownPPTPage, error: Throwable, url: String) {
        presenter.launch(Dispatchers.Main) {
            KliveImp.log(PlayerPresenter.TAG, "onDownload error = ${error.message}")
            presenter.pptDownloadProgress = 0f
            presenter.isLoadingPdf = false
            if (presenter.isViewAttached() && (downPPTPage.coursewareId == presenter.mCurrPPTPage?.coursewareId && downPPTPage.pageIndex == presenter.mCurrPPTPage?.pageIndex)) {
                presenter.view?.onError("PPT加载失败${presenter.netWorkTips}", {
                    // Retry downloads whichever page is current at tap time, which may differ from
                    // the page that failed.
                    presenter.gotoDownloadPPT(presenter.mCurrPPTPage!!)
                    presenter.view?.hideError()
                })
            }
        }
    }

    override fun onProgress(progress: Float, downPPTPage: DownPPTPage) {
        if (downPPTPage.coursewareId != presenter.mCurrPPTPage?.coursewareId || downPPTPage.pageIndex != presenter.mCurrPPTPage?.pageIndex)
            return
        // Keeps the highest progress seen, so a late lower value never moves the bar backward.
        if (progress > presenter.pptDownloadProgress) {
            presenter.pptDownloadProgress = progress
        }
        if (presenter.isViewAttached()) {
            val p = (presenter.pptDownloadProgress * 100).toInt()
            // With the login view shown, progress maps to 0–98, so 0.5 gives 49; otherwise it maps
            // to 70–98, so 0.5 gives 84.
            if (presenter.view?.liveEventView?.isShowLogin == true) {
                presenter.view?.liveEventView?.addEvent(LiveEvent("正在下载pdf",
                        false, (98 * presenter.pptDownloadProgress).toInt(), connectionState = LiveEventState.INFO)
                )
            } else {
                presenter.view?.liveEventView?.addEvent(LiveEvent("正在下载pdf",
                        false, (70 + 28 * presenter.pptDownloadProgress).toInt(), connectionState = LiveEventState.INFO)
                )
            }
            KliveImp.log(PlayerPresenter.TAG, "progress = $p")
        }
    }
}
