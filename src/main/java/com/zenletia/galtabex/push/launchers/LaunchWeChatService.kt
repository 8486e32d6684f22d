/*
 * Shows a QR code guide dialog for the URL carried by the push.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.zenletia.galtabex.lesson.purchased.ui.TaskQRCodeGuideDialog
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchWeChatService : PushLauncher<LaunchWeChatServiceEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: LaunchWeChatServiceEntity?): PushState {
        data?.run {
            url?.let {
                val activity = delegate.getActivity()
                // The dialog needs a supportFragmentManager, so it is shown only when the current
                // activity is a FragmentActivity. Otherwise, as with a null payload or URL,
                // nothing is shown, yet SUCCESS is still returned.
                if (activity is FragmentActivity) {
                    // The dialog is tagged with its simple class name in the fragment manager, and
                    // its button and cancel listeners do nothing.
                    TaskQRCodeGuideDialog.Builder(delegate.getActivity() as Context).setQrCodeUrl(it)
                            .setBtnListener {

                            }
                            .setCancelListener {

                            }
                            .create()
                            .show(activity.supportFragmentManager, TaskQRCodeGuideDialog::class.java.simpleName)
                }
            }
        }
        return PushState.SUCCESS
    }
}
