/*
 * Opens the downloaded-materials page from a push action, behind the login check called with "9".
 * SUCCESS is returned even when the check fails and nothing opens.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity
import android.content.Intent

import com.zenletia.galtabex.download.my.MyDownloadActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.usercenter.UserCenterFragment

/**
 * 跳转到下载的资料.
 */
class MyMaterialPushLaunch : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        gotoDataDownload(delegate.activity)
        return PushState.SUCCESS
    }


    private fun gotoDataDownload(activity: Activity) {
        if (UserCenterFragment.checkLogin(activity, "9")) {
            // The activity is started directly on the activity rather than through the delegate.
            activity.startActivity(Intent(activity, MyDownloadActivity::class.java))
        }
    }
}
