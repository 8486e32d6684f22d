/*
 * Opens the question bank from a push, sending users who are not logged in to the login flow
 * first. The flow is given a NextAction of "qBank". Logged-in users start
 * PushActionLauncherActivity with the "kc_push_action" extra set to "qBank". The payload type is
 * Unit, so no data is read.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Intent
import android.os.Bundle
import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.push.PushActionLauncherActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class QBankPushLauncher : PushLauncher<Unit>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        if (!LoginModel.getInstance().hasLogin()) {
            LoginResultManager.goToKCLogin(Bundle(), NextAction("qBank", false))
        } else {
            val intent = Intent(delegate.activity, PushActionLauncherActivity::class.java)
            intent.putExtra("kc_push_action", "qBank")
            delegate.startActivity(intent)
        }
        // Both the login redirect and the direct launch report SUCCESS.
        return PushState.SUCCESS
    }
}
