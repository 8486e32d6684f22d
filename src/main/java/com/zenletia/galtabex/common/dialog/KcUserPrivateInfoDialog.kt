/*
 * Shows a non-cancelable personal information protection guide dialog until the user agrees, and
 * runs it as one step of UiActionQueue. checkUserPrivateInfo queues an action only while the
 * stored agreement flag is false. That action either shows the dialog on the top FragmentActivity
 * or releases the queue at once when no such activity can host it. When the dialog is shown,
 * onDismiss releases the queue instead. Confirm saves the flag and starts Umeng, but only after
 * the checkbox has been ticked; the cancel button exits the app.
 */
package com.zenletia.galtabex.common.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenletia.common.toast
import com.zenletia.common.utils.NetURLUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.view.UserAgreementActivity
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.upgrade.NetworkChangeReceiver
import com.zenletia.galtabex.utils.SpUtils

/**
 * Description: 个人信息保护指引弹窗
 */
class KcUserPrivateInfoDialog : KCWebDialog() {

    companion object {

        /**
         * This preference key is read by checkUserPrivateInfo and written on confirm; once it
         * holds true, checkUserPrivateInfo no longer queues the dialog.
         */
        const val KEY_AGREE_USER_PRIVATE_INFO = "KEY_AGREE_USER_PRIVATE_INFO"

        /**
         * 检查用户是否已同意个人信息保护指引
         */
        fun checkUserPrivateInfo() {
            //如果没有同意就开启
            if (!SpUtils.readBoolean(KEY_AGREE_USER_PRIVATE_INFO)) {
                // Queue this at priority 0 so it waits its turn among other queued UI actions. The
                // dialog's onDismiss releases the queue once it closes.
                UiActionQueue.addAction(this, 0) {
                    // The cast yields null when the top activity is not a FragmentActivity, and
                    // that case falls through to the else branch below.
                    val activity = ActivityStack.topActivity as? FragmentActivity
                    if (activity != null) {
                        // A finishing activity cannot host the dialog, and no onDismiss will ever
                        // run, so the action must be ended here or the queue would stay blocked.
                        if (activity.isFinishing) {
                            UiActionQueue.onActionDone()
                        } else {
                            val privateInfoDialog = createKcUserPrivateInfoDialog(activity)
                            privateInfoDialog.show(activity.supportFragmentManager, "")
                        }
                    } else {
                        UiActionQueue.onActionDone()
                    }
                }
            }
        }

        fun createKcUserPrivateInfoDialog(activity: Activity): KcUserPrivateInfoDialog {
            return KcUserPrivateInfoDialog().apply {
                arguments = Bundle().apply {
                    // The url is chosen when the dialog is created, so network state is checked
                    // once at that moment.
                    putString("url", getPersonalUrl(activity))
                }
            }
        }

        private fun getPersonalUrl(activity: Activity): String {
            // With no network, the guide is loaded from a bundled asset page instead of the remote
            // page.
            return if (NetworkChangeReceiver.isHasNetwork(activity)) {
                NetURLUtils.builder("/agreement/personalMesExplain.html", null)
            } else {
                "file:///android_asset/privateGuide.html"
            }
        }

    }

    /**
     * This mirrors the checkbox; it starts false, so confirm only shows a toast until the box is
     * ticked.
     */
    private var isAgree: Boolean = false

    override fun getDialogLayoutId(): Int = R.layout.dialog_user_private_info

    override fun getFrameLayoutId(): Int {
        return R.id.wv
    }

    override fun configDialog(view: View) {
        // Back presses and outside touches cannot close the dialog, so only confirm or the exit
        // button leaves it.
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_title).kcText("个人信息保护指引", true)
        requireView().findViewById<TextView>(R.id.bt_confirm).kcText("我同意", true)
        requireView().findViewById<TextView>(R.id.bt_cancel).kcText("暂不使用", true)

        val userServiceTv = requireView().findViewById<TextView>(R.id.user_agreement_tv)
        UserAgreementActivity.initUserServiceTextView(userServiceTv)
        val userPrivateTv = requireView().findViewById<TextView>(R.id.user_private_tv)
        UserAgreementActivity.initUserPrivateTextView(userPrivateTv)
        requireView().findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
            ActivityStack.exitAppList()
        }
        requireView().findViewById<TextView>(R.id.bt_confirm).setOnClickListener {
            if (isAgree) {
                SpUtils.save(KEY_AGREE_USER_PRIVATE_INFO, true)
                // Umeng is started only after the agreement flag has been saved.
                KcApplicationDelegate.sApp.initUmeng()
                dismiss()
            } else {
                toast("请同意用户服务协议和隐私政策")
            }
        }
        // Each change flips isAgree and writes it back. Unticking to ticking turns isAgree from
        // false to true, which equals the new checked state, so setChecked does not fire the
        // listener again.
        requireView().findViewById<CheckBox>(R.id.login_secret_rule_cb).setOnCheckedChangeListener { _, _ ->
            isAgree = !isAgree
            requireView().findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked = isAgree
        }
    }

    // DialogFragment is the dialog's own dismiss listener, so the queue hears of the end here
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        UiActionQueue.onActionDone()
    }

}
