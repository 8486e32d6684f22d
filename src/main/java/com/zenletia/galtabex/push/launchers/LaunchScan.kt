package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.common.zbar.ZBarActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 拉起 扫描页面
 *
 * LaunchScan
 */
class LaunchScan: PushLauncher<Unit>(){
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: Unit?
    ): PushState {
        // The payload is ignored. The scanner opens and the push reports SUCCESS every
        // time.
        ZBarActivity.launch(delegate.getActivity())
        return PushState.SUCCESS
    }
}
