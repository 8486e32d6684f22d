package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchTaskEarly : PushLauncher<PushEarlyEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PushEarlyEntity?): PushState {
        return PushState.SUCCESS
    }
}
