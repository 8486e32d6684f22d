/*
 * Tears down the player after a native error. It resets the view, hides video views 2, 1 and 3,
 * logs out, and then shows an error with a retry callback.
 */
package com.galtabex.live.main.presenter

import android.text.TextUtils
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.model.proto.message.NativeError

/**
 * 告知view展示error并且销毁资源
 */
internal fun PlayerPresenter.logoutOnNativeError(nativeError: NativeError) {
    view?.resetViews()
    view?.hideVideoView(2)
    view?.hideVideoView(1)
    view?.hideVideoView(3)
    logout()
    // If getNormalErrorStr is empty, the native message is shown, followed by netWorkTips unless
    // offline. Otherwise getErrorStr is shown, or "" if that is null.
    view?.onError(nativeError.code, if (TextUtils.isEmpty(view?.getNormalErrorStr(nativeError.code))) ("${nativeError.msg}${if (isOffline) "" else netWorkTips}") else view?.getErrorStr(nativeError.code) ?: "",
            {
                // Retry reconnects the socket. It hides the error only when the callback argument
                // equals VIDEO_ERROR.
                connectSocket(null)
                it?.apply {
                    if (this == MessageCenter.VIDEO_ERROR) {
                        view?.hideError()
                    }
                }
            })
}
