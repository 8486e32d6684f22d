/*
 * Opens the goods address manager from a push action, but only for a logged-in user and only when
 * a body is present, then records a tracking event.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.UserCenterFragment

/**
 * Deserialises its body as AddressPushBody.
 */
class AddressManagerPushLaunch : PushLauncher<AddressPushBody>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: AddressPushBody?
    ) = PushState.SUCCESS.also {
        gotoAddressManage(delegate.getActivity(), data)
    }

    private fun gotoAddressManage(activity: Activity, data: AddressPushBody?) {
        //如果需要登录
        if (data != null && UserCenterFragment.checkLogin(activity, "15")) {
            GoodsAddressManagerActivity.launch(
                activity,
                data.fromType ?: 0,
                data.callback,
                data.selectId
            )

            // The event is logged only after the screen starts. The page info is null when the
            // activity does not implement PageInfoInterface.
            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.addrManagementClick)
        }
    }
}
