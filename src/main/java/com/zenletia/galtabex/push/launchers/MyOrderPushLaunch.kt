/*
 * Opens the order list from a push action and logs a click event. Unlike the assemble, income and
 * material launchers, it makes no login check, and it always returns SUCCESS.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity

import com.zenletia.galtabex.order.ui.MyOrderActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

/**
 * 跳转到我的订单.
 */
class MyOrderPushLaunch : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        gotoMyOrder(delegate.activity)
        return PushState.SUCCESS
    }

    private fun gotoMyOrder(activity: Activity) {
        MyOrderActivity.gotoMyOrder(activity)
        // Tracking runs after navigation is requested. It passes a null page info when the
        // activity lacks PageInfoInterface.
        Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.myOrderClick, null)
    }
}
