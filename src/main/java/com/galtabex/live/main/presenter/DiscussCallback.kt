/*
 * Forwards each received DownDiscuss message unchanged to EventManager's discuss handler, exposed
 * as a plain function.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.EventManager
import com.galtabex.live.model.proto.message.DownDiscuss

class DiscussCallback(private val manager: EventManager) : (DownDiscuss) -> Unit {
    override fun invoke(discuss: DownDiscuss) {
        manager.discussCallback(discuss)
    }
}
