/*
 * Binds a WeChat account after SMS verification of the stored phone number. onCreate sets
 * everything up. If no phone is stored, it logs out and sends the user to login. Otherwise it
 * shows the phone and lets the user request a code, with a 60-step resend countdown. The bind
 * button is enabled once a code is typed. Binding goes through WXBindManager, and on SUCCESS the
 * dialog closes and runs the optional callback.
 */
package com.zenletia.galtabex.accountSetting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.AccountRepository
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.LifecycleHandler
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.utils.SpUtils

/**
 * 绑定微信弹窗
 */
class BindWechatDialog(val activity: AbsActivity<*>, private val bindSuccessCallBack: (() -> Unit)? = null) :
    AlertDialog(activity) {

    private val repository by lazy {
        AccountRepository()
    }
    /**
     * Both fields are created on first use. The handler follows the activity's lifecycle, not the
     * dialog's.
     */
    private val lifecycleHandler by lazy {
        LifecycleHandler(activity.lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_wechat_layout)
        setCanceledOnTouchOutside(false)
        val closeView = findViewById<ImageView>(R.id.bind_wechat_dialog_close_iv)!!
        closeView.setFilterClickListener {
            dismiss()
        }
        val phone = SpUtils.getPhone()
        // The order here matters: log out, open the main screen's user tab, open login, then close
        // the dialog. It returns before any other view is set up.
        if (phone.isNullOrEmpty()) {
            //异常情况先退出登录再重新登录
            LoginModel.getInstance().logout()
            Utils.gotoMain(activity, R.id.ucenterTab)
            Utils.goToKCLogin(activity)
            dismiss()
            return
        }
        val phoneTv = findViewById<TextView>(R.id.bind_wechat_dialog_phone_tv)!!
        // Splits the number into 3, 4 and the rest, so 12345678901 shows as 123 4567 8901.
        phoneTv.kcText("${phone.substring(0, 3)} ${phone.substring(3, 7)} ${phone.substring(7)}", true)
        val vertifyTv = findViewById<TextView>(R.id.bind_wechat_dialog_vertify_tv)!!
        vertifyTv.setFilterClickListener { view ->
            activity.showKCLoadingDialog()
            // The activity is the lifecycle owner for this observer. The loading dialog is
            // dismissed on any response, but the button is disabled and the countdown started only
            // when data is true.
            repository.sendSmsCode(phone).observe(activity) {
                activity.dismissLoadingDialog()
                if (it.data == true) {
                    view.isEnabled = false
                    // Each tick shows the remaining seconds. A count of zero or less restores the
                    // label and re-enables the button.
                    lifecycleHandler.countDown(60) {count->
                        if (count.toLong() <= 0L) {
                            vertifyTv.text = "获取验证码"
                            vertifyTv.isEnabled = true
                        } else vertifyTv.text = "${count}s后重发"
                    }
                }
            }
        }
        val codeEt = findViewById<EditText>(R.id.bind_wechat_dialog_code_et)!!
        // The bind button is enabled only while the code field holds text.
        codeEt.addTextChangedListener {
            val bindWechatTv = findViewById<TextView>(R.id.bind_wechat_dialog_bind_tv)!!
            bindWechatTv.isEnabled = it.isNotEmpty()
        }
        val bindWechatTv = findViewById<TextView>(R.id.bind_wechat_dialog_bind_tv)!!
        bindWechatTv.kcText("绑定微信", true)
        bindWechatTv.setFilterClickListener {
            // The code is trimmed before it is sent. On any state other than SUCCESS, the dialog
            // stays open.
            WXBindManager.getInstance().bindWechat(codeEt.text.toString().trim()) {
                if (it == WXBindManager.ResponseState.SUCCESS) {
                    dismiss()
                    bindSuccessCallBack?.invoke()
                }
            }
        }
    }

    override fun show() {
        super.show()
        window?.apply {
            // Clearing this flag after super.show() lets the soft keyboard appear for the code
            // field. The transparent background leaves only the layout's own drawing visible.
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
