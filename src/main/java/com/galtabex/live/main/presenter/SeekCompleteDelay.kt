/*
 * Resets the views, waits 1.5 seconds, then reports seek completion to the view.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import kotlinx.coroutines.delay

internal suspend fun PlayerPresenter.notifySeekComplete() {
    view?.resetViews()
    delay(1500)
    KliveImp.log(PlayerPresenter.TAG, "real SeekComplete")
    view?.onSeekComplete()
}
