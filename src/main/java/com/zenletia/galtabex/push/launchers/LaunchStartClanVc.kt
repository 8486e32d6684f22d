/*
 * Opens StartGroupActivity for a push, passing the payload's courseId.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.lesson.startGroup.ui.StartGroupActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 拉起开团页面
 *
 * LaunchStartClanVc
 */
class LaunchStartClanVc : PushLauncher<StartClanVcEntity>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: StartClanVcEntity?
    ): PushState {
        // With a null payload nothing is launched, yet SUCCESS is still returned.
        data?.let {
            StartGroupActivity.launch(delegate.getActivity(), it.courseId)
        }

        return PushState.SUCCESS
    }
}
