/*
 * Shows a payment outcome from a PaymentResult and calls onDismiss when the dialog closes.
 * onCreate picks the icon and texts from status, or from isSuccess when status is null, and in
 * most cases schedules dismissAction on MainHandler. The dismiss listener cancels that action and
 * stops the animation.
 */
package com.zenletia.galtabex.payment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import com.galtabex.library.base.widget.RotateImage
import com.zenletia.common.gone
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.payment.model.PaymentResult
import kotlinx.android.synthetic.main.payment_result_dialog.*

/**
 * 支付结果弹出窗口
 */
class PaymentResultDialog(activity: Activity, private val paymentResult: PaymentResult, private val onDismiss: () -> Unit) : Dialog(activity, R.style.common_dialog_display_style) {

    // Runs 3000 ms after creation. The checks stop a late run from dismissing a closed dialog or
    // one whose activity is finishing.
    private val dismissAction =
            Runnable {
                if (isShowing && !activity.isFinishing) dismiss()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.payment_result_dialog)

        if (paymentResult.status != null) {
            when (paymentResult.status) {
                // CHECKING is the only state that animates the icon and is not auto-dismissed, so
                // the caller must close it.
                PaymentState.CHECKING -> {
                    stateImageView.setImageResource(R.drawable.ic_toast_loading)
                    stateImageView.startAnimator()
                    stateTextView.text = "正在努力获取支付结果~"
                    tipTextView.gone()
                }
                PaymentState.SUCCESS -> {
                    stateImageView.setImageResource(R.drawable.img_pay_success)
                    stateTextView.text = "支付成功"
                    tipTextView.text = "正在为您跳转..."
                }
                PaymentState.FAIL -> {
                    stateImageView.setImageResource(R.drawable.ic_toast_warning_red)
                    stateTextView.text = "支付失败"
                    tipTextView.text = "不要放弃，多试一次就成功啦"
                }
                PaymentState.NO_RESULT -> {
                    stateImageView.setImageResource(R.drawable.ic_toast_warning_red)
                    stateTextView.text = "没有获取到支付结果\n刷新一下订单列表试试~"
                    tipTextView.gone()
                }
            }
            if (paymentResult.status != PaymentState.CHECKING) MainHandler.postDelayed(dismissAction, 3000)
        } else {
            // Without a status only success or failure can be shown, and the dialog always closes
            // after 3000 ms.
            if (paymentResult.isSuccess) {
                stateImageView.setImageResource(R.drawable.img_pay_success)
                stateTextView.text = "支付成功"
                tipTextView.text = "正在为您跳转..."
            } else {
                stateImageView.setImageResource(R.drawable.ic_toast_warning_red)
                stateTextView.text = "支付失败"
                tipTextView.text = "不要放弃，多试一次就成功啦"
            }
            MainHandler.postDelayed(dismissAction, 3000)
        }
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        setOnCancelListener(null)

        // Runs on every dismissal and removes a still-pending dismissAction so it cannot fire
        // later.
        super.setOnDismissListener {
            stateImageView.stopAnimator()
            MainHandler.removeCallbacks(dismissAction)
            onDismiss.invoke()
        }
    }
}
