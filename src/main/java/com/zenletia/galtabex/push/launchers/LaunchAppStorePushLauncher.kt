/*
 * Sends the user to the app store through JsBridge, ignoring any payload.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.JsBridge

class LaunchAppStorePushLauncher : PushLauncher<Unit>() {

    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: Unit?
    ): PushState {
        JsBridge.launchAppStore(delegate.getActivity())
        // SUCCESS is returned without checking whether the store actually opened.
        return PushState.SUCCESS
    }
}
