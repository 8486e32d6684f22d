/*
 * Shows a centred dialog built from the setting_weichat_notification layout. Its button copies a
 * fixed account text to the clipboard and then tries to open WeChat. Callers use the companion's
 * show and dismiss, which look the fragment up by TAG, and show adds a new instance only when none
 * is found. The buttons are wired in onStart, and both copy and close end by dismissing the
 * dialog.
 */
package com.zenletia.galtabex.setting.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galtabex.library.base.kc.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenletia.galtabex.R

/**
 *
 * desc: 微信公众号信息弹窗
 *
 */

class WechatNotificationDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "WechatNotificationDialogFragment"

        @JvmStatic
        fun show(fm: FragmentManager) {
            var fragment: Fragment? = fm.findFragmentByTag(TAG)
            if (fragment == null) {
                WechatNotificationDialogFragment().show(fm, TAG)
            }

        }

        @JvmStatic
        fun dismiss(fm: FragmentManager) {
            // The cast is nullable, so when nothing is registered under TAG this does nothing.
            var fragment: WechatNotificationDialogFragment? = fm.findFragmentByTag(TAG) as WechatNotificationDialogFragment?
            fragment?.dismiss()

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val v = AlertDialog.Builder(requireActivity(), R.style.WechatNotificationFragmentDialog)
            .setView(R.layout.setting_weichat_notification)
            .create()
        return v
    }

    /**
     * Runs each time the fragment starts, after the dialog exists. WRAP_CONTENT with CENTER sizes
     * the window to its layout and centres it, and the button lookups then find the inflated
     * views.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
        dialog.findViewById<Button>(R.id.copyWechatNumberButton).setOnClickListener {
            onClickCopy()
        }
        dialog.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

    }

    private fun onClickCopy() {

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is only the clip's label. The second is the text actually placed on
        // the clipboard.
        val clipData = ClipData.newPlainText("示例微信号公众号", "sample_account")
        clipboard.setPrimaryClip(clipData)

        val mWxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
        // When openWXApp reports that WeChat could not be opened, a toast asks the user to install
        // it and log in. The dialog is dismissed either way.
        if (!mWxapi.openWXApp()) {
            ToastUtils.show(0, "您还没有安装微信，请先安装并登录")
        }
        dismiss()
    }
}
