/*
 * A function object that forwards each LiveAction, whole and unchanged, to the wrapped callback.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.bean.LiveAction

class LiveActionForwarder(private val callBack: (LiveAction<*>) -> Unit) : (LiveAction<*>) -> Unit {
    override fun invoke(liveAction: LiveAction<*>) {
        callBack.invoke(liveAction)
    }
}
