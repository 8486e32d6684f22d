/*
 * Opens a web page after moving the main screen to a requested tab. The companion builds a
 * switchTabAndOpenLink action URI for the order page and hands it to the URI action dispatcher.
 * That action then reaches the instance launch, which switches the tab and delegates the page
 * opening to LinkPushLauncher.goActionUrl.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity

import com.zenletia.common.launchUriAction
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionUrlExtra
import com.zenletia.galtabex.webview.WebViewActivity

class LaunchSwitchUserTabAndOpenLink : PushLauncher<ActionUrlExtra>() {
    companion object {
        /**
         * The JSON action is built by string concatenation. The my_order.html URL is on
         * EnvConfig.webHost, tab is written as a bare number, and the title is fixed.
         */
        fun launch(activity: Activity, tab: Int) {
            ("ganweixueyuan://ganweixueyuan?action={\"action\":\"switchTabAndOpenLink\",\"extra\":{\"url\":\"" +
                    "${EnvConfig.webHost}/my_order.html" +
                    "\",\"tab\": $tab" +
                    ", \"title\":\"我的订单\"" +
                    "}}")
                    .launchUriAction(activity)
        }
    }

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionUrlExtra?): PushState {
        // Tab 0 selects mall, 1 selects my course and 3 selects user center. Any other value, or a
        // null payload, leaves the tab unchanged. This switch runs before goActionUrl checks
        // login, so it happens even when that check stops the page.
        data?.run {
            when (tab) {
                0 -> Utils.gotoMain(delegate.getActivity(), R.id.mallTab)
                1 -> Utils.gotoMain(delegate.getActivity(), R.id.myCourseTab)
                3 -> Utils.gotoMain(delegate.getActivity(), R.id.ucenterTab)
            }
        }
        // The result comes from goActionUrl, so a null payload yields ILLEGAL_ARGS there.
        return LinkPushLauncher.goActionUrl(delegate, data, WebViewActivity::class.java)
    }
}
