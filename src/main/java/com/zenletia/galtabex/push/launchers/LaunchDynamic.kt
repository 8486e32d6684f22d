/*
 * Opens a single dynamic's detail page, giving DynamicActivity.launch the payload's dynamicId as a
 * String.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.dynamic.detail.DynamicActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 跳转特定动态
 */
class LaunchDynamic : PushLauncher<PushDynamicEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PushDynamicEntity?): PushState {
        // SUCCESS is returned even when data is null and nothing opens.
        data?.let {
            DynamicActivity.launch(delegate.activity, data.dynamicId.toString())
        }
        return PushState.SUCCESS
    }
}
