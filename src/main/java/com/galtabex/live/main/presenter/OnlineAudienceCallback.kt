/*
 * Passes only the count from each DownOnlineAudience message to EventManager's online-audience
 * handler, dropping the rest of the message.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.EventManager
import com.galtabex.live.model.proto.message.DownOnlineAudience

class OnlineAudienceCallback(private val manager: EventManager)
    : (DownOnlineAudience) -> Unit {

    override fun invoke(audience: DownOnlineAudience) {
        manager.onlineAudienceChangeCallback(audience.count)
    }
}
