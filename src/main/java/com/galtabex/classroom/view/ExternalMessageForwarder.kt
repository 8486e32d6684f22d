/*
 * Relays External messages to the activity's custom web view, dropping them while that view is
 * null.
 */
package com.galtabex.classroom.view

import com.galtabex.live.model.proto.message.External

internal class ExternalMessageForwarder(private val initializer: LiveManagerInitializer) : (External) -> Unit {
    override fun invoke(external: External) {
        initializer.activity.customWebView?.onExternal(external)
    }
}
