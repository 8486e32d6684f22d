/*
 * Handles a page-turn signal on the main dispatcher. It records the page as current, clears the
 * live views, and then either downloads the PPT or shows it, depending on whether the model
 * already has it.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.proto.message.DownPPTPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 接收到翻页后显示PPT
 */
internal class PptPageHandler(private val presenter: PlayerPresenter) : Function1<DownPPTPage,Unit> {
    override fun invoke(downPPTPage: DownPPTPage) {
        //使用异步线程的主线程调度器显示PPT
        presenter.launch(Dispatchers.Main) {
            // The page is stored on the presenter before the log line, which reads coursewareId
            // and pageIndex back from mCurrPPTPage.
            presenter.mCurrPPTPage = downPPTPage
            presenter.view?.clearLiveViews(downPPTPage)
            KliveImp.log(PlayerPresenter.TAG, "receive ppt signal:" + presenter.mCurrPPTPage?.coursewareId + " " + presenter.mCurrPPTPage?.pageIndex)
            //先检查ppt是否已经下载
            if (!presenter.model.hasDownloadPPT(downPPTPage)) {
                KliveImp.log(PlayerPresenter.TAG, "no ppt,go to download")
                //下载ppt
                presenter.gotoDownloadPPT(downPPTPage)
            } else {
                KliveImp.log(PlayerPresenter.TAG, "has ppt go to display")
                presenter.showPPT(downPPTPage)
            }
        }

    }
}
