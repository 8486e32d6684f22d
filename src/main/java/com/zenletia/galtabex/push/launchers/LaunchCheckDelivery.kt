/*
 * Opens the express management page for the order named in the push payload, passing true and the
 * order id to ExpressManagerActivity.launch.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.account.express.ExpressManagerActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 物流跳转
 */
class LaunchCheckDelivery : PushLauncher<LaunchCheckDeliveryEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: LaunchCheckDeliveryEntity?): PushState {
        data?.let {
            // Both the payload and its orderId must be non-null or nothing starts, though SUCCESS
            // is returned either way.
            it.orderId?.let {
                ExpressManagerActivity.launch(delegate.activity, true, it)
            }
        }
        return PushState.SUCCESS
    }
}
