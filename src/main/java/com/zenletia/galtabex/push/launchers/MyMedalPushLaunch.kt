/*
 * Opens the medal page for a logged-in user. Otherwise it starts login with a NextAction that
 * carries the myMedalPage launcher action JSON. Both paths return SUCCESS.
 */
package com.zenletia.galtabex.push.launchers

import android.os.Bundle

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.medal.MyMedalActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

/**
 * 跳转到我的勋章.
 */
class MyMedalPushLaunch : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        if (!LoginModel.getInstance().hasLogin()) {
            // createLauncherActionJson gets only the action name, since this launcher takes no
            // data.
            LoginResultManager.goToKCLogin(Bundle(), NextAction("myMedalPage", false, PushDispatcher.createLauncherActionJson("myMedalPage")))
        } else {
            // Here the click is tracked before navigating, and only on the logged-in path.
            Tracker.tracker((delegate.activity as? PageInfoInterface)?.pageInfo(), AppEvent.myMedalClick)
            Utils.goTo(delegate.activity, MyMedalActivity::class.java)
        }
        return PushState.SUCCESS
    }
}
