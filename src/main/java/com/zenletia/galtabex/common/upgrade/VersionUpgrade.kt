/*
 * Fetches version info from the server, keeps the last response in mUpgrade and shows an upgrade
 * dialog on the top activity through UiActionQueue. checkVersion stores the response and calls
 * showDialog. showDialog queues showDialogInActionQueue, or, on the splash screen or with no
 * activity, remembers a pending non-forced dialog so checkPopDialogAgain can show it later.
 * Dismissing the dialog clears mDialog and tells the queue the action is done.
 */
package com.zenletia.galtabex.common.upgrade

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.bean.Upgrade
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.dialog.KcRegisterGiftDialog
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.splash.SplashActivity

/**
 * @description 版本升级
 */
object VersionUpgrade {
    /**
     * Cleared when a request is sent and set again on failure, on a forced update or when
     * showDialog finds no response.
     */
    private var isNeedCheck = true
    private var mDialog: Dialog? = null
    private var mUpgrade: Upgrade? = null
    /**
     * Set when a non-forced dialog could not be shown; cleared once the user closes or confirms
     * it.
     */
    private var isNeedPopUnForceDialog = false

    fun checkVersion(upgradeListener: UpgradeListener? = null) {
        // Passing a listener bypasses the gate and always sends a request.
        if (!isNeedCheck&&upgradeListener==null) {
            return
        }
        isNeedCheck = false
        KCSuperRetrofit.sendKCRequest(KcNet.commonRequest.version, object : RequestListener<Upgrade> {
            override fun onFail(errorcode: Int, message: String?) {
                isNeedCheck = true
            }

            override fun onSuccess(data: Upgrade) {

                mUpgrade = data
                // forceUpdate wins over upgrade: forceUpdate 1 with upgrade 0 still shows the
                // forced dialog.
                if (data.forceUpdate == 1) {
                    isNeedCheck = true
                    upgradeListener?.hasUpgrade(data)

                    showDialog(true)

                } else if (data.upgrade == 1) {

                    upgradeListener?.hasUpgrade(data)
                    showDialog(false)

                } else {
                    upgradeListener?.hasNoUpgrade()
                }
            }

        })
    }

    fun showDialog(isForce: Boolean) {
        // Keeps at most one upgrade dialog showing at a time.
        if (mDialog!=null&&mDialog!!.isShowing){
            return
        }
        val topActivity = ActivityStack.getInstance().topActivity
        // No successful response yet, so allow the next checkVersion to request again.
        if (mUpgrade == null) {
            isNeedCheck = true
            return
        }
        // A forced dialog is not flagged here; checkPopDialogAgain re-shows it from
        // mUpgrade.forceUpdate alone.
        if (topActivity !is SplashActivity && topActivity!=null) {
            // Queued so it does not overlap other queued UI; the onDismiss below calls
            // onActionDone to release the queue.
            UiActionQueue.addAction("VersionUpgrade", 1) {
                showDialogInActionQueue(topActivity, isForce)
            }

        } else {
            if (!isForce) {
                isNeedPopUnForceDialog = true
            }
        }

    }

    fun showDialogInActionQueue(activity: Activity, isForce: Boolean) {
        val dialog = AlertDialog.Builder(activity, R.style.KCTheme_Dialog)
                .setView(R.layout.dialog_upgrade)
                .setCancelable(false)
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        // Clearing the reference lets showDialog open a new dialog.
                        mDialog = null
                        UiActionQueue.onActionDone()
                    }
                })
                .show()
        if (mUpgrade != null && !TextUtils.isEmpty(mUpgrade!!.summary)) {
            val tagRv = dialog.findViewById<TextView>(R.id.tv_my_comment_content)!!
            tagRv.movementMethod = ScrollingMovementMethod.getInstance();
            (dialog.findViewById<TextView>(R.id.tv_my_comment_content))!!.text = mUpgrade!!.summary

        }
        dialog.findViewById<TextView>(R.id.bt_close)!!.setOnClickListener {
            // On a forced update, closing exits the app instead of dismissing.
            if (isForce) {
                ActivityStack.exitAppList()
            } else {
                isNeedPopUnForceDialog = false
                dialog.dismiss()
            }

        }
        dialog.findViewById<TextView>(R.id.bt_confirm)!!.setOnClickListener {
            // A forced dialog stays open after confirm, so it is still shown when the user comes
            // back.
            if (!isForce) {
                dialog.dismiss()
                isNeedPopUnForceDialog = false
            }
            // smallChannel 1 opens the download URL directly; otherwise try the market and fall
            // back to the URL if starting the activity throws, such as when no app handles market
            // links.
            if (mUpgrade?.smallChannel == 1) {
                toBrower(activity)
            } else {
                try {
                    toMarket(activity)
                } catch (e: Exception) {
                    toBrower(activity)
                }
            }
        }
        // Stored after show() so that showDialog's isShowing check sees it.
        mDialog = dialog


    }

    /**
     * Re-shows a forced dialog whenever mUpgrade is forced, and a non-forced one only if it is
     * still pending, then always runs the gift dialog check.
     */
    fun checkPopDialogAgain(activity: Activity) {
        if (mUpgrade != null) {
            if (mUpgrade?.forceUpdate == 1) {
                showDialog(true)
            } else {
                if (isNeedPopUnForceDialog) {
                    showDialog(false)
                }
            }
        }
        KcRegisterGiftDialog.verifyShowDialog(activity)

    }

    fun onActivityPaused() {
        // Dismissing also fires onDismiss, which clears mDialog and releases the action queue.
        if (mDialog != null && mDialog!!.isShowing && mDialog?.ownerActivity != null ) {
            mDialog?.dismiss()
        }
    }

    fun toMarket(activity: Activity) {

        val uri = Uri.parse("market://details?id=com.ganweixueyuan.app")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        activity.startActivity(intent)
    }

    /**
     * Returns the URL it opened, or null without starting anything when mUpgrade or its url is
     * null.
     */
    fun toBrower(activity: Activity): String? {
        val realUrl = mUpgrade?.url
        realUrl?.run {
            val uri = Uri.parse(realUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
            return realUrl
        }
        return realUrl
    }

    interface UpgradeListener {
        fun hasUpgrade(upgrade: Upgrade)
        fun hasNoUpgrade()
    }

}
