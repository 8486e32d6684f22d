/*
 * Opens a user's dynamic list page, passing both uid and courseId from the payload to
 * DynamicUserActivity.launch.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.dynamic.user.DynamicUserActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 用户个人动态列表页
 */
class LaunchDynamicUser : PushLauncher<PushDynamicUserEntity>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PushDynamicUserEntity?): PushState {
        // Null data skips the launch, and SUCCESS is returned either way.
        data?.let {
            DynamicUserActivity.launch(delegate.activity, data.uid, data.courseId)
        }
        return PushState.SUCCESS
    }
}
