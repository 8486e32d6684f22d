/*
 * Opens the income center from a push action and then records a click event. Both steps run only
 * when the login check passes, yet launch reports SUCCESS whether or not they run.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.income.home.IncomeActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.UserCenterFragment

/**
 * 跳转到收益中心.
 */
class MyIncomePushLaunch : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        gotoMyIncome(delegate.activity)
        return PushState.SUCCESS
    }

    private fun gotoMyIncome(activity: Activity) {
        if (UserCenterFragment.checkLogin(activity, "12")) {
            Utils.goTo(activity, IncomeActivity::class.java)
            // The page info is null when the activity does not implement PageInfoInterface, and no
            // extra parameters are sent.
            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.myIncomeClick, null)
        }
    }
}
