/*
 * Shows a college search dialog over a web page and, when the dialog fires its callback, calls
 * back into JavaScript on that page. It acts only when the current activity is a WebViewActivity.
 * It returns SUCCESS whether or not anything was shown.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.hole.signin.SignInPushBody
import com.zenletia.galtabex.profile.dialog.CollegeSearchDialog
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.WebViewActivity

class CollegePushLauncher : PushLauncher<SignInPushBody>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: SignInPushBody?
    ): PushState = PushState.SUCCESS.also {
        if (data != null) {
            (delegate.getActivity() as? WebViewActivity<*>)?.apply {
                var dialog = CollegeSearchDialog(this, true) {
                    // The callback name becomes a call expression, so "onPick" is sent as
                    // "onPick()". A null callback would become "null()".
                    this.callbackToWeb(data.callback + "()")
                }
                dialog.show()
            }
        }
    }

}
