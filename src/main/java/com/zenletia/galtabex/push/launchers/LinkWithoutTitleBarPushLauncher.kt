package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionUrlExtra
import com.zenletia.galtabex.webview.WebViewActivity

/**
 * Opens a link push in WebViewActivity without a title bar by forcing the payload's style before
 * using the shared goActionUrl.
 */
class LinkWithoutTitleBarPushLauncher : PushLauncher<ActionUrlExtra>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionUrlExtra?): PushState {
        data?.run {
            // web screen style without title bar
            style = 2
            // style is changed on the payload object itself, so the caller's instance keeps style
            // 2 afterwards.
            return LinkPushLauncher.goActionUrl(delegate, this, WebViewActivity::class.java)
        }
        return PushState.ILLEGAL_ARGS
    }
}
