/*
 * Adapts LiveManager.sendExternalMessage into an (ExternalMessage) -> Unit function, so callers
 * can send without holding the manager.
 */
package com.galtabex.classroom.view

import com.galtabex.live.ExternalMessage
import com.galtabex.live.LiveManager

internal class ExternalMessageSender(private val liveManager: LiveManager) : (ExternalMessage) -> Unit {
    override fun invoke(externalMessage: ExternalMessage) {
        liveManager.sendExternalMessage(externalMessage)
    }
}
