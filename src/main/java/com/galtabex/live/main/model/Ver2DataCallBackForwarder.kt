/*
 * Hands a LiveAction's non-null pb payload to the callback; actions without pb are dropped.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.bean.LiveAction

class Ver2DataCallBackForwarder(private val callBack: (Any) -> Unit) : (LiveAction<*>) -> Unit {
    override fun invoke(liveAction: LiveAction<*>) {
        liveAction.pb?.apply {
            callBack.invoke(this)
        }
    }
}
