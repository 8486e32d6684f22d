/*
 * Push handler that opens the withdraw record list when the user is logged in. Otherwise it starts
 * the login screen with a NextAction holding the launcher action JSON for withdrawRecord. It
 * reports SUCCESS in both cases.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Context
import android.os.Bundle

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.income.withdraw.WithdrawRecordActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class WithdrawRecordPushLaunch : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        if (LoginModel.getInstance().hasLogin()) {
            Utils.goTo(delegate.activity as? Context, WithdrawRecordActivity::class.java)
        } else {
            LoginResultManager.goToKCLogin(
                    Bundle(),
                    NextAction("myMessage", false, PushDispatcher.createLauncherActionJson("withdrawRecord"))
            )
        }

        return PushState.SUCCESS
    }

}
