package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class SwitchWormHoleTabPushLauncher : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        delegate.activity
        // Reports success for every call; the payload is ignored and nothing is started.
        return PushState.SUCCESS
    }

}
