/*
 * Prompts before downloading over a mobile network, using one reused CommonConfirmTipDialog.
 * showDialog dismisses any visible instance, shows the dialog, then fills in the title, content,
 * button texts and listener. Confirm saves the allow-non-wifi-download setting and then calls
 * success with the list. Cancel only calls failure and leaves the setting unchanged.
 */
package com.zenletia.galtabex.common.dialog

import android.app.Activity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.setting.model.SettingModel

/**
 * 非 wifi 网络下载提示弹窗
 * 确认后保存允许非 wifi 下载的设置并回调 success
 */
class KcCheckWifiDownloadDialog<in T>(
        activity: Activity,
        val success: ((List<T>) -> Unit)? = null,
        val failure: (() -> Unit)? = null
) {

    private var mMobileNetworkDialog = CommonConfirmTipDialog(activity)

    fun showDialog(list: List<T>) {
        // 处理 体验,关闭未关闭的 dialog
        cancel()
        mMobileNetworkDialog.apply {
            show()
            // 非wifi网络
            setTitle(R.color.black, R.string.dialog_net_state_title, 18)
            setContent(R.color.gray_70, R.string.dialog_net_state_content_download)
            setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
            setConfirmTxt(R.color.dialog_cancle_bule, R.string.allow)
            setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                // The setting is saved before success runs, so code that reacts to success already
                // sees non-wifi downloads as allowed.
                override fun confirmClick() {
                    // 保存设置,允许非wifi下载
                    SettingModel.getInstance().saveDownloadAtNotWifi(true)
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
        if (mMobileNetworkDialog.isShowing) {
            mMobileNetworkDialog.dismiss()
        }
    }
}
