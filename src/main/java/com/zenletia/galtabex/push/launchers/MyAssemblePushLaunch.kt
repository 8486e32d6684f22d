/*
 * Handles the push action that opens the group-buy order list. Navigation and a click event run
 * only when the login check passes, but launch returns SUCCESS either way.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity

import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.assembleOrder.ui.AssembleOrderListActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.UserCenterFragment

/**
 * 跳转我的拼团
 */
class MyAssemblePushLaunch : PushLauncher<Unit>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        gotoAssembleOrder(delegate.activity)
        return PushState.SUCCESS
    }

    private fun gotoAssembleOrder(activity: Activity) {
        // checkLogin gates both the navigation and the tracking; when it returns false, neither
        // runs.
        if (UserCenterFragment.checkLogin(activity, "14")) {
            AssembleOrderListActivity.gotoAssembleOrderList(activity)
            trackerGroupClick(activity)
        }
    }

    private fun trackerGroupClick(activity: Activity) {
        val endTime = LoginModel.getInstance().userAssembleEndTime
        // The type is "1" only for a positive end time at or after server time. For example, an
        // end time of 0 gives "0", and so does one already earlier than server time.
        val type = if (endTime > 0 && endTime >= ServerTime.get()) "1" else "0"
        val param = HashMap<String, String>()
        param["type"] = type
        Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.myGroupBuyClick, param)
    }
}
