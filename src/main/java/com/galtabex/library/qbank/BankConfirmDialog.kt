/*
 * Shows a centered confirmation dialog, 280dp wide, with an optional title, a message and left and
 * right buttons. It can be used in two ways. In the first, setDialogConfig fills the texts and the
 * constructor callbacks run when the buttons are clicked. In the second, setQBankErrorInfo shows
 * the dialog and rebuilds it from a DialogError, whose action codes choose what each button does.
 * Showing the dialog runs onCreate first, so the default listeners are installed before the error
 * setup adds its own click handling.
 */
package com.galtabex.library.qbank

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.galtabex.library.base.ActivityStack
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.network.DialogError
import com.galtabex.library.qbank.subject.BankSubjectActivity

class BankConfirmDialog(activity: Activity,
                        private val submitListener: () -> Unit = {},
                        private val cancelListener: () -> Unit = {}) : AppCompatDialog(activity, R.style.bank_confirm_dialog_style) {

    // The layout is inflated with BankInit.sApp, not with the activity passed to the constructor.
    val view: View by lazy { getViewByResourceId(BankInit.sApp, R.layout.bank_confirm_dialog_layout) }

    init {
        // Touches outside the dialog don't dismiss it, so the buttons are the intended way to
        // close it.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        // Each button runs its callback first and only then dismisses.
        view.findViewById<TextView>(R.id.confirm_dialog_cancel).setOnClickListener {
            cancelListener()
            dismiss()
        }
        view.findViewById<TextView>(R.id.confirm_dialog_submit).setOnClickListener {
            submitListener()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val window = window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        // Converts 280dp to pixels through DensityUtil, so the width stays the same physical size
        // on any screen density.
        lp.width = DensityUtil.dip2px(context, 280f) // 宽度
        window.attributes = lp
    }

    /**
     * @param cancelStr 取消 副标题
     * @param submitStr 确定 副标题
     */
    fun setDialogConfig(declare: String, submitStr: String = "确认", cancelStr: String = "取消") {
        // Passes an empty title, so the title view is hidden and the message uses the untitled
        // style.
        setDialogConfig("", declare, submitStr, cancelStr)
    }

    /**
     * @param title 标题 没有标题不设置
     * @param declare 说明
     * @param cancelStr 左按钮文案
     * @param submitStr 右按钮文案
     */
    fun setDialogConfig(title: String = "", declare: String, submitStr: String = "确认", cancelStr: String = "取消") {
        // An empty title hides the title view with GONE, so it takes no space.
        view.findViewById<TextView>(R.id.confirm_dialog_title).run {
            this.text = title
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        }

        view.findViewById<TextView>(R.id.confirm_dialog_declare).run {
            this.text = declare
            // With a title, the message is gray, 15sp and start-aligned; without one, it is black,
            // 17sp and centered.
            setTextColor(this@BankConfirmDialog.context.getColorCompat(if (title.isNotEmpty()) R.color.dark_gray_99 else R.color.black))
            textSize = if (title.isNotEmpty()) 15f else 17f
            gravity = if (title.isNotEmpty()) Gravity.START else Gravity.CENTER
        }
        view.findViewById<TextView>(R.id.confirm_dialog_cancel).run {
            text = cancelStr
        }
        view.findViewById<TextView>(R.id.confirm_dialog_submit).run {
            text = submitStr
        }
    }

    companion object {
        /**
         * Action codes, compared against DialogError.leftBtnAction and rightBtnAction.
         */
        const val CLOSE_DIALOG = 1
        const val CHECK_UPGRADE = 2
        const val BACK_SPACE_QBANK_SPLASH = 3
        const val BACK_SPACE_MAIN = 4
    }

    /**
     * @param errorInfo 设置异常信息
     */
    fun setQBankErrorInfo(errorInfo: DialogError) {
        // Showing first creates the dialog and sets its content view before the error data is
        // written into it.
        show()
        view.findViewById<TextView>(R.id.confirm_dialog_title).run {
            setViewGone(this)
        }

        view.findViewById<TextView>(R.id.confirm_dialog_declare).run {
            text = errorInfo.message
        }

        view.findViewById<TextView>(R.id.confirm_dialog_cancel).run {
            // The left button and its divider appear only when leftBtnName is non-empty and
            // leftBtnAction is above 0.
            setViewVisibleOrGone(this, checkLeftBtn(errorInfo))
            text = errorInfo.leftBtnName
            setFilterClickListener {
                // Only CLOSE_DIALOG acts; for any other left action the click does nothing and the
                // dialog stays open.
                if (errorInfo.leftBtnAction == CLOSE_DIALOG) {
                    dismiss()
                    // Besides dismissing, this finishes whichever activity ActivityStack reports
                    // as topmost.
                    ActivityStack.topActivity?.finish()
                }
            }
        }

        view.findViewById<View>(R.id.confirm_dialog_line).run {
            setViewVisibleOrGone(this, checkLeftBtn(errorInfo))
        }

        view.findViewById<TextView>(R.id.confirm_dialog_submit).run {
            // Uses the same visibility rule as the left button: a non-empty name and an action
            // above 0.
            setViewVisibleOrGone(this, !errorInfo.rightBtnName.isNullOrEmpty() && errorInfo.rightBtnAction > 0)
            text = errorInfo.rightBtnName
            setFilterClickListener {
                // Values with no branch here, such as 1 (CLOSE_DIALOG), fall through to the
                // dismiss alone.
                when (errorInfo.rightBtnAction) {
                    CHECK_UPGRADE -> {
                        BankConstants.action?.checkUpgrade()
                        ActivityStack.topActivity?.finish()
                    }
                    BACK_SPACE_QBANK_SPLASH -> {
                        // The splash path clears subject data as well as the data structures; the
                        // main path clears only the data structures.
                        BankConstants.clearSubjectData()
                        BankDataRepertory.clearAllDataStructure()
                        BankConstants.action?.backSpaceKC(BACK_SPACE_QBANK_SPLASH)
                    }
                    BACK_SPACE_MAIN -> {
                        BankDataRepertory.clearAllDataStructure()
                        BankConstants.action?.backSpaceKC(BACK_SPACE_MAIN)
                    }
                }
                // Runs after every right action, whether or not a branch matched.
                dismiss()
            }
        }
    }

    // Both conditions must hold: a name of null or "" hides the button even when the action is
    // positive.
    private fun checkLeftBtn(errorInfo: DialogError): Boolean {
        return !errorInfo.leftBtnName.isNullOrEmpty() && errorInfo.leftBtnAction > 0
    }


}
