package com.zenletia.galtabex.push.launchers

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.accountSetting.CancelNoIDCardActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * Opens CancelNoIDCardActivity when a log-off-success push arrives. The Unit payload carries
 * nothing, and SUCCESS is always returned.
 */
class LogOffSuccessLauncher : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        Utils.goTo(delegate.getActivity(), CancelNoIDCardActivity::class.java)
        return PushState.SUCCESS
    }
}
