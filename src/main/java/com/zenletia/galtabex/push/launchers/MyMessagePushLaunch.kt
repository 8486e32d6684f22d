/*
 * Opens the notice list for a logged-in user. Otherwise it starts login with a NextAction built
 * from the myMessage launcher action JSON. Both paths report SUCCESS.
 */
package com.zenletia.galtabex.push.launchers

import android.os.Bundle

import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.notice.NoticeActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 跳转到我的消息.
 */
class MyMessagePushLaunch : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        if (!LoginModel.getInstance().hasLogin()) {
            // Both string arguments use the same name, myMessage, and no payload is encoded
            // because this launcher takes Unit.
            LoginResultManager.goToKCLogin(Bundle(), NextAction("myMessage", false, PushDispatcher.createLauncherActionJson("myMessage")))
        } else {
            NoticeActivity.launch(delegate.activity)
        }
        return PushState.SUCCESS
    }
}
