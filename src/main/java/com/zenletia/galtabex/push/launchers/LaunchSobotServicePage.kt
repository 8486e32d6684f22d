/*
 * Opens the service center page for a push through Utils.goToSobot with the current activity. The
 * payload is ignored, and the push always reports SUCCESS.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 拉起 服务中心
 *
 * LaunchSobotServicePage
 */
class LaunchSobotServicePage: PushLauncher<Unit>(){
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: Unit?
    ): PushState {
        Utils.goToSobot(delegate.getActivity())
        return PushState.SUCCESS
    }
}
