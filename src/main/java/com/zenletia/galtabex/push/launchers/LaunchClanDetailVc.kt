/*
 * Opens the group detail page for the groupId carried in a ClanDetailVcEntity payload, starting
 * GroupDetailActivity from the delegate's activity.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.lesson.startGroup.ui.GroupDetailActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 团详情页跳转
 */
class LaunchClanDetailVc : PushLauncher<ClanDetailVcEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ClanDetailVcEntity?): PushState {
        // Null data skips the launch, and the result stays SUCCESS.
        data?.let {
            GroupDetailActivity.launch(delegate.activity, data.groupId)
        }

        return PushState.SUCCESS
    }
}
