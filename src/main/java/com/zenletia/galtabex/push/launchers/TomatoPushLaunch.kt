/*
 * Push handler that opens the tomato screen with the optional AddTomatoBody carried by the push.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.common.tomato.AddTomatoBody
import com.zenletia.galtabex.common.tomato.TomatoActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class TomatoPushLaunch : PushLauncher<AddTomatoBody>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: AddTomatoBody?): PushState {
        // A null data is passed through unchanged, and SUCCESS is returned either way.
        TomatoActivity.launch(delegate.activity, data)
        return PushState.SUCCESS
    }
}
