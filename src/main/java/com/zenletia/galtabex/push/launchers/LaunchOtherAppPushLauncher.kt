/*
 * Opens a third-party app named by the push. If its package is installed, the app's launch intent
 * is started and carries the scheme URL when one is given. If not, the app store page for that
 * package opens.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Intent
import android.net.Uri

import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.utils.Tools
import com.zenletia.galtabex.webview.JsBridge

/**
 * 唤醒或者跳转第三方app
 */
class LaunchOtherAppPushLauncher : PushLauncher<LaunchOtherAppPushExtra>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: LaunchOtherAppPushExtra?): PushState {
        data?.let {
            if (Tools.isAppInstalled(data.packageName)) {
                try {

                    val manager = delegate.activity.packageManager
                    // This can be null when the package has no launch entry, which is why the
                    // calls that follow are null-safe.
                    val intent = manager.getLaunchIntentForPackage(data.packageName)
                    intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    // appSchemeUrl defaults to empty, and only a non-empty value is set as the
                    // intent data and as the extra named extra.
                    if (data.appSchemeUrl.isNotNullAndNotEmpty()) {
                        intent?.data = Uri.parse(data.appSchemeUrl)
                        intent?.putExtra("extra", data.appSchemeUrl)
                    }
                    delegate.activity.startActivity(intent)
                } catch (e: Exception) {
                    // Launch failures are only printed, and the method still returns SUCCESS.
                    e.printStackTrace()
                }
            } else {
                //跳转应用市场
                JsBridge.launchAppStore(delegate.activity, data.packageName)
            }
        } ?: return PushState.ILLEGAL_ARGS
        return PushState.SUCCESS
    }
}
