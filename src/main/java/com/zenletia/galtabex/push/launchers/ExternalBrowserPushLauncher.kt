/*
 * Opens the body's URL in an outside app through ACTION_VIEW. A toast is shown instead when no app
 * can handle it.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Intent
import android.net.Uri
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionUrlExtra

class ExternalBrowserPushLauncher: PushLauncher<ActionUrlExtra>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionUrlExtra?): PushState {
        // A null body returns ILLEGAL_ARGS with no toast.
        if(data != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.url))
            // Checking for a handler first avoids the exception startActivity throws when nothing
            // matches the intent.
            val resolvedActivityInfo = intent.resolveActivityInfo(delegate.getActivity().packageManager, 0)
            return if (resolvedActivityInfo != null) {
                delegate.startActivity(intent)
                PushState.SUCCESS
            } else {
                // Asks the user to install a browser. The missing handler is reported as
                // ILLEGAL_ARGS.
                ToastUtils.show(msg = "要执行此操作请先安装浏览器！")
                PushState.ILLEGAL_ARGS
            }
        } else {
            return PushState.ILLEGAL_ARGS
        }
    }

}
