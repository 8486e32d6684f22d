/*
 * Opens the download manager screen and needs no payload.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Intent
import com.zenletia.galtabex.download.manager.DownloadManagerActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class DownloadManagerPushLauncher: PushLauncher<Unit>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState = PushState.SUCCESS.also {
        val intent = Intent(delegate.getActivity(), DownloadManagerActivity::class.java)
        // Starting through the delegate lets a fragment host receive the result under its
        // requestCode.
        delegate.startActivity(intent)
    }
}
