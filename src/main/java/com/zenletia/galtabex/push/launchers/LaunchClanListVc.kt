/*
 * Opens the group main list for a course, taking courseId from the ClanListVcEntity payload and
 * starting GroupMainActivity from the delegate's activity.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.lesson.startGroup.ui.GroupMainActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 团列表界面跳转
 */
class LaunchClanListVc : PushLauncher<ClanListVcEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ClanListVcEntity?): PushState {
        // No payload means no launch, with SUCCESS returned regardless.
        data?.let {
            GroupMainActivity.launch(delegate.activity, data.courseId)
        }

        return PushState.SUCCESS
    }
}
