/*
 * Shows a dialog that cannot be dismissed, with a logout message, and lets the user either log in
 * again or return to the main screen. The message travels in the "date" extra that launch sets and
 * onCreate reads back. Confirm opens LoginActivity for a result. Cancel, and any later result from
 * that login, both call Utils.gotoMain with the mall tab id and finish this activity.
 */
package com.zenletia.galtabex.account.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog

class LogoutActivity :Activity() {

    companion object {
        fun launch(context: Context, logoutMsg: String) {
            val intent = Intent(context, LogoutActivity::class.java).apply {
                // The key "date" must match the one onCreate reads, or the dialog title will be
                // null.
                putExtra("date", logoutMsg)
            }
            context.startActivity(intent)

        }

        private const val REQUEST_CODE_LOGIN = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acty_logout)
        val dateStr = intent.getStringExtra("date")
        val commonDia = CommonConfirmTipDialog(this)
        commonDia.show()
        commonDia.setTitle(dateStr)
        commonDia.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        commonDia.setConfirmTxt(R.color.dialog_cancle_bule, R.string.re_login)
        // Outside touches and the back key are both blocked, so the dialog can only be left
        // through one of its two buttons.
        commonDia.setCanceledOnTouchOutside(false)
        commonDia.setCancelable(false)
        commonDia.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                Utils.goToForResult(this@LogoutActivity,LoginActivity::class.java,Bundle(), REQUEST_CODE_LOGIN)
            }

            override fun cancleClick() {
                Utils.gotoMain(this@LogoutActivity, R.id.mallTab)
                finish()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 is handled and resultCode is ignored, so a login that was cancelled
        // also ends on the mall tab.
        when (requestCode) {
            REQUEST_CODE_LOGIN -> {
                Utils.gotoMain(this, R.id.mallTab)
                finish()
            }
        }
    }

}
