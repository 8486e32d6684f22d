/*
 * Handles a player NativeError: it logs the error, then in a coroutine on the presenter shows a
 * disconnect toast and, unless released for an offline source, shows an error view offering
 * restart before releasing the presenter.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.proto.message.NativeError
import kotlinx.coroutines.launch

/**
 * 播放器错误处理
 */
class NativeErrorHandler(private val presenter: PlayerPresenter)
    : (NativeError) -> Unit {

    override fun invoke(nativeError: NativeError) {
        KliveImp.log(PlayerPresenter.TAG, "NativeError")
        presenter.launch {
            presenter.view?.showToast("网络断开")
            if (presenter.releaseForOfflineSource) {
                return@launch
            }
            presenter.view?.onError(
                "播放出错" + presenter.netWorkTips,
                presenter::reStartPlay
            )
            presenter.release()
        }
    }
}
