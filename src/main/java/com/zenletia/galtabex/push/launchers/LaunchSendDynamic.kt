/*
 * Opens the publish page for a push after a permission check. The permission delegate comes from
 * the current activity if it implements PermissionRequestInterface; otherwise a fresh
 * PermissionDelegate is used. SendDynamicActivity is launched with the payload's courseId only
 * inside onGranted.
 */
package com.zenletia.galtabex.push.launchers

import com.galtabex.library.base.kc.PermissionDelegate
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.zenletia.galtabex.dynamic.send.SendDynamicActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 拉起发布动态页 sendDynamic
 *
 * LaunchSendDynamic
 */
class LaunchSendDynamic : PushLauncher<PushEarlyEntity>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: PushEarlyEntity?
    ): PushState {
        data?.let {
            ((delegate.getActivity() as? PermissionRequestInterface)?.createPermissionDelegate() ?: PermissionDelegate()).checkNecessaryPermission(
                delegate.getActivity(),
                onGranted = {
                    SendDynamicActivity.launch(
                        delegate.getActivity(),
                        it.courseId
                    )
                }
            )
        }

        // SUCCESS is returned right away, before permission is granted and even when the payload
        // is null.
        return PushState.SUCCESS
    }
}
