/*
 * Shows a confirm-only success dialog on the top activity and returns a new MutableLiveData per
 * call. That LiveData receives 1 when the user presses confirm, so callers observe it to continue
 * after acknowledgement. Either button clears the cached dialog, so the next call builds a new
 * one.
 */
package com.zenletia.galtabex.order.ui

import androidx.lifecycle.MutableLiveData
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog

/**
 * @Description: 退款申请成功弹框提示
 */
class ReturnSuccessDialogUtils {

    /**
     * Null before the first show and after any click. While it is non-null, a repeat call shows
     * the same dialog again.
     */
    private var mReturnSuccessDialog: CommonConfirmTipDialog? = null

    fun showReturnSuccessDialog(): MutableLiveData<Int> {
        // Created per call, so only observers of this call's result receive the 1.
        val liveData = MutableLiveData<Int>()
        if (mReturnSuccessDialog == null) {
            mReturnSuccessDialog = CommonConfirmTipDialog(ActivityStack.topActivity)
        }
        mReturnSuccessDialog?.show()
        mReturnSuccessDialog?.setTitle(R.color.black, R.string.acty_myorder_refund_money_success, 18)
        mReturnSuccessDialog?.setContent(R.color.gray_70, R.string.my_class_dialog_return_success_content)
        mReturnSuccessDialog?.setConfirmTxt(R.color.dialog_cancle_bule, R.string.i_got_it)
        mReturnSuccessDialog?.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        // Hides the cancel button, leaving confirm as the only choice.
        mReturnSuccessDialog?.dissmissCancelBtn()
        mReturnSuccessDialog?.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                // The cached dialog is cleared before the result is published.
                mReturnSuccessDialog = null
                liveData.value = 1
            }

            override fun cancleClick() {
                mReturnSuccessDialog = null
            }
        })
        return liveData
    }
}
