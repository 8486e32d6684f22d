/*
 * Opens the message settings page when the user is logged in, and otherwise starts login with a
 * NextAction for messageSetting. The ActionChannelExtra payload is never read.
 */
package com.zenletia.galtabex.push.launchers

import android.os.Bundle

import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionChannelExtra
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.MessageSettingActivity

/**
 * 消息设置页跳转
 */
class LaunchMessageSettingLauncher : PushLauncher<ActionChannelExtra>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionChannelExtra?): PushState {
        if (!LoginModel.getInstance().hasLogin()) {
            // The action JSON here is a fixed literal with an empty extra object, not one built
            // from the payload.
            LoginResultManager.goToKCLogin(Bundle(), NextAction("messageSetting", isLoad = false,
                actionJson = "{\"action\": \"messageSetting\",\"response\": \"response\",\"extra\": {}}"))
        } else {
            // Tracks a course notice click before the page opens. If the activity is not a
            // PageInfoInterface, null page info is passed.
            Tracker.tracker((delegate.activity as? PageInfoInterface)?.pageInfo(), AppEvent.courseNoticeClick)
            MessageSettingActivity.launch(delegate.activity)
        }
        return PushState.SUCCESS
    }
}
