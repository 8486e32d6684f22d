package com.zenletia.galtabex.classroom

import android.content.Context
import com.galtabex.custom.classroom.plugin.business.PluginWebViewDelegate
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.utils.Tools
import com.zenletia.galtabex.webview.WebViewActivity
import java.net.URLDecoder

/**
 * The app's side of the classroom's H5 plugin windows (ClassroomApi.setCustomH5Delegate): their action links go to the
 * app's push actions, their http links open in the app's browser, a page that fails to load offers a reload, and their
 * user agent carries the app's mark.
 */
class ClassroomH5Delegate : PluginWebViewDelegate {

    override fun handleJumpUri(uri: String): PluginWebViewDelegate.JSResponse? {
        PushDispatcher.pushFromJson(URLDecoder.decode(uri.substringAfter("?action="), "UTF-8"), StartActivityDelegate(ActivityStack.topActivity))
        return null
    }

    override fun showHttpRequestFailDialog(context: Context, errorMsg: String?, onRefreshClicked: () -> Unit, onCloseClicked: () -> Unit) {
        val dialog = CommonConfirmTipDialog(context)
        dialog.show()
        dialog.setContent(errorMsg ?: context.getString(R.string.net_disable))
        dialog.setConfirmTxt(R.string.view_error_btn)
        dialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() = onRefreshClicked()
            override fun cancleClick() = onCloseClicked()
        })
    }

    override fun handleOverrideUrl(url: String) {
        ActivityStack.topActivity?.let { WebViewActivity.startActivity(it, url) }
    }

    override fun getUa(): String? = Tools.getGaltabexUA("").trim()
}
