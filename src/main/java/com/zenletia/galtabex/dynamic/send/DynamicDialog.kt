/*
 * Shows an action menu for one dynamic item, with entries chosen by the item's expand code, and
 * reports the picked action to the caller as one of the three companion codes. show relabels and
 * rewires the layout's views on every call, so one dialog instance can serve many items. Delete
 * passes through a second confirmation dialog from getDialog, and report can also open a web page
 * built from the type and the item id.
 */
package com.zenletia.galtabex.dynamic.send

import android.widget.TextView
import androidx.fragment.app.FragmentActivity

import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.getDialog
import com.zenletia.galtabex.profile.dialog.ProfileBaseDialog
import com.zenletia.galtabex.webview.WebViewActivity

class DynamicDialog(val activity: FragmentActivity) : ProfileBaseDialog(activity) {

    /**
     * Values handed to onDialogAction; callers branch on them.
     */
    companion object {
        /**
         * 举报
         */
        const val DYNAMIC_ON_CLICK_REPORT = 0
        /**
         * 回复
         */
        const val DYNAMIC_ON_CLICK_REPLY = 1
        /**
         * 确认删除
         */
        const val DYNAMIC_ON_CLICK_DELETE = 2
    }

    override val layout: Int get() {
        return R.layout.dialog_dynamic_layout
    }

    /**
     * deleteName is appended to the delete confirmation text, and type goes unchanged into the
     * report page URL.
     */
    fun show(
        data: DynamicEntity,
        deleteName: String = "该条动态？",
        type: Int ,
        onReportAction: (() -> Unit)? = null,
        onDialogAction: (type: Int) -> Unit) {
        // Returning before super.show() leaves an open dialog's listeners untouched; a null expand
        // shows nothing at all.
        if (isShowing() || data.expand == null) return
        super.show()
        findViewById<TextView>(R.id.tv_dynamicListName).kcText(data.nickname)
        // Default label; every handled expand value overwrites it, so only an unhandled value
        // keeps it, and in that case this call sets no listener on item1.
        findViewById<TextView>(R.id.tv_dynamicItem1).kcText("删除")
        findViewById<TextView>(R.id.tv_dynamicCancel).setOnClickListener {
            dismiss()
        }
        // expand selects the items: 4 shows report, 2 delete, 5 reply and report, 3 reply and
        // delete, 1 reply. Only 5 and 3 set up and show tv_dynamicItem2; one dialog serves every
        // row, so it is hidden first.
        findViewById<TextView>(R.id.tv_dynamicItem2).setViewVisibleOrGone(false)
        when (data.expand) {
            //举报
            4 -> {
                findViewById<TextView>(R.id.tv_dynamicItem1).kcText("举报")
                findViewById<TextView>(R.id.tv_dynamicItem1).setTextColor(activity.getColorCompat(R.color.black_323232))
                findViewById<TextView>(R.id.tv_dynamicItem1).setOnClickListener {
                    dismiss()
                    onReportAction?.invoke()
                    // The report page opens only when the id is non-null, yet DYNAMIC_ON_CLICK_REPORT is
                    // still sent.
                    data.id?.let {
                        toReportPage(type,it)
                    }
                    onDialogAction(DYNAMIC_ON_CLICK_REPORT)
                }
            }
            //删除
            2 -> {
                findViewById<TextView>(R.id.tv_dynamicItem1).kcText("删除")
                findViewById<TextView>(R.id.tv_dynamicItem1).setTextColor(activity.getColorCompat(R.color.red_FF4C4C))
                findViewById<TextView>(R.id.tv_dynamicItem1).setOnClickListener {
                    // The menu closes before the confirmation opens, and DYNAMIC_ON_CLICK_DELETE is sent
                    // only when the user confirms.
                    dismiss()
                    // Only a true result in the callback sends DYNAMIC_ON_CLICK_DELETE; with the
                    // default deleteName the message reads 确定要删除该条动态？.
                    getDialog(activity, 1, "确定要删除$deleteName") {
                        if (it) onDialogAction(DYNAMIC_ON_CLICK_DELETE)
                    }
                }
            }
            //回复+举报
            5 -> {
                findViewById<TextView>(R.id.tv_dynamicItem1).kcText("回复")
                findViewById<TextView>(R.id.tv_dynamicItem1).setTextColor(activity.getColorCompat(R.color.black_323232))
                findViewById<TextView>(R.id.tv_dynamicItem1).setOnClickListener {
                    // Reply sends its code before dismiss, so the callback runs while the dialog
                    // is still showing.
                    onDialogAction(DYNAMIC_ON_CLICK_REPLY)
                    dismiss()
                }

                findViewById<TextView>(R.id.tv_dynamicItem2).setViewVisibleOrGone()
                findViewById<TextView>(R.id.tv_dynamicItem2).kcText("举报")
                findViewById<TextView>(R.id.tv_dynamicItem2).setTextColor(activity.getColorCompat(R.color.black_323232))
                findViewById<TextView>(R.id.tv_dynamicItem2).setOnClickListener {
                    // The order differs from branch 4: the report code is sent first, then
                    // dismiss, onReportAction and the report page, which again opens only for a
                    // non-null id.
                    onDialogAction(DYNAMIC_ON_CLICK_REPORT)
                    dismiss()
                    onReportAction?.invoke()
                    data.id?.let {
                        toReportPage(type,it)
                    }
                }
            }
            //回复+删除
            3 -> {
                findViewById<TextView>(R.id.tv_dynamicItem1).kcText("回复")
                // Here item2 carries delete in red with confirmation, while item1 is reply.
                findViewById<TextView>(R.id.tv_dynamicItem2).kcText("删除")
                findViewById<TextView>(R.id.tv_dynamicItem2).setViewVisibleOrGone()
                findViewById<TextView>(R.id.tv_dynamicItem1).setTextColor(activity.getColorCompat(R.color.black_323232))
                findViewById<TextView>(R.id.tv_dynamicItem2).setTextColor(activity.getColorCompat(R.color.red_FF4C4C))
                findViewById<TextView>(R.id.tv_dynamicItem1).setOnClickListener {
                    onDialogAction(DYNAMIC_ON_CLICK_REPLY)
                    dismiss()
                }
                findViewById<TextView>(R.id.tv_dynamicItem2).setOnClickListener {
                    dismiss()
                    getDialog(activity, 1, "确定要删除$deleteName") {
                        if (it) onDialogAction(DYNAMIC_ON_CLICK_DELETE)
                    }
                }
            }
            //回复
            1 -> {
                findViewById<TextView>(R.id.tv_dynamicItem1).kcText("回复")
                findViewById<TextView>(R.id.tv_dynamicItem1).setTextColor(activity.getColorCompat(R.color.black_323232))
                findViewById<TextView>(R.id.tv_dynamicItem1).setOnClickListener {
                    onDialogAction(DYNAMIC_ON_CLICK_REPLY)
                    dismiss()
                }
            }
        }
    }

    /**
     * The URL is EnvConfig.classWebHost, a fixed path and type and id query parameters, e.g. type
     * 1 and id abc give host + /teaching-h5/newClass/tip.html?type=1&id=abc.
     */
    private fun toReportPage(type: Int, id: String) {
        WebViewActivity.startActivity(activity,EnvConfig.classWebHost
                + "/teaching-h5/newClass/tip.html?type=$type&id=$id")

    }


}
