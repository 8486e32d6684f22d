/*
 * Wraps one reused CommonConfirmTipDialog that warns about low disk space for a list of download
 * items and passes the user's choice to optional callbacks. showDialog first dismisses any visible
 * instance, then shows the dialog and sets its title, button texts and click listener. Confirm
 * passes that call's list to success, and cancel calls failure. A null callback means that button
 * does nothing extra here.
 */
package com.zenletia.galtabex.common.dialog

import android.app.Activity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.lesson.download.IDownloadItem

/**
 * 完善Dialog的抽象性
 * 完成原本的业务分层
 * 更完整的提供 disk 监听
 */
class KcCheckDiskDownloadDialog<T : IDownloadItem>(
        activity: Activity,
        val success: ((List<T>) -> Unit)? = null,
        val failure: (() -> Unit)? = null
) {

    private var mSpaceLackDialog = CommonConfirmTipDialog(activity)

    fun showDialog(list: List<T>) {
        // 关闭已经显示的 dialog
        cancel()
        mSpaceLackDialog.apply {
            // show() runs before the setters, so the texts and listener are applied to a dialog
            // that is already visible.
            show()
            setTitle(R.color.black, R.string.view_download_lesson_downloading_limit_space, 15)
            setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
            setConfirmTxt(R.color.dialog_cancle_bule, R.string.view_download_lesson_downloading_limit_space_confirm)
            setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                override fun confirmClick() {
                    // 确认任务启动,回调方进行监听,已防 业务逻辑不符合
                    success?.invoke(list)
                }

                override fun cancleClick() {
                    failure?.invoke()
                }
            })
        }
    }

    /**
     * 清除已经show 的 dialog
     */
    fun cancel() {
        if (mSpaceLackDialog.isShowing) {
            mSpaceLackDialog.dismiss()
        }
    }
}
