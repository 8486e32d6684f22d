/*
 * Routes a deposit-result push through LinkPushLauncher.goActionUrl toward DepositResultActivity
 * and returns whatever PushState that call produces.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.payment.DepositResultActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchDepositResultPage: PushLauncher<DepositResultPageEntity>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: DepositResultPageEntity?): PushState {
        // Set before goActionUrl receives the payload; with null data this line does nothing.
        data?.needLogin = true
        return LinkPushLauncher.goActionUrl(delegate, data, DepositResultActivity::class.java) {
            // Puts the payload's callback, or null when data is null, under KEY_DEPOSIT_RESULT.
            it.putExtra("KEY_DEPOSIT_RESULT", data?.callback)
        }
    }
}
