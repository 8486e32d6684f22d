/*
 * Logs each DownPPTPage it receives under the presenter's TAG. As an RxJava Consumer, it can be
 * attached to a stream.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.proto.message.DownPPTPage
import io.reactivex.functions.Consumer

internal object PptPageLogger : Consumer<DownPPTPage> {
    override fun accept(downPPTPage: DownPPTPage) {
        KliveImp.log(PlayerPresenter.TAG, "show ppt = $downPPTPage")
    }
}
