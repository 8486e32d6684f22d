/*
 * Builds a centered notice dialog with no title bar from the notice layout, with a title and
 * HTML-rendered content set through chained setters. The Dialog and its view are created lazily on
 * first use. create() then configures the window, installs the view and binds the stored text, so
 * the setters must run before create() for their values to show. A close image dismisses the
 * dialog, and touching outside it cancels it.
 */
package com.zenletia.galtabex.invite

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.htmlStr
import com.zenletia.galtabex.R

/**
 * 类描述: 自定义Dialog 基础框
 */
class NoticeDialogBuilder(val context:Context) {
    private val mDialog: Dialog by lazy {
        Dialog(context, R.style.Dialog)
    }
    private val mDialogView: View by lazy {
        context.getViewByResourceId(R.layout.dialog_notice_layout)
    }
    private var mDialogTitle = ""
    private var mDialogContent = ""
    private var mDialogBtnStr:String = ""
    private var mDialogBtnColor = R.color.white

    fun setDialogTitle(title:String): NoticeDialogBuilder {
        mDialogTitle = title
        return this
    }

    fun setDialogContent(content: String): NoticeDialogBuilder {
        mDialogContent = content
        return this
    }

    /**
     * Looks the button up inside the dialog's own content, which exists only after create() has
     * called setContentView.
     */
    fun getDialogBtn(): TextView {
        return mDialog.findViewById<TextView>(R.id.dialog_notice_btn)
    }

    fun create():Dialog {
        mDialog.setCanceledOnTouchOutside(true)
        val win = mDialog.window
        // The window is configured first because requestFeature must be called before
        // setContentView on the next line.
        initWindow(win)
        mDialog.setContentView(mDialogView)
        initData()
        return mDialog
    }

    private fun initData() {
        val titleView: TextView = mDialogView.findViewById(R.id.dialog_notice_title)
        titleView.text = mDialogTitle
        val contentView: TextView = mDialogView.findViewById(R.id.dialog_notice_content)
        contentView.text = mDialogContent.htmlStr()
    }

    private fun initWindow(win: Window?) {
        if (win != null) {
            win.requestFeature(Window.FEATURE_NO_TITLE)
            win.decorView.setPadding(0, 0, 0, 0)
            win.setGravity(Gravity.CENTER)
            val lp: WindowManager.LayoutParams = win.attributes
            lp.width = DensityUtil.dip2px(context, 300f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.setAttributes(lp)
            mDialogView.findViewById<ImageView>(R.id.closeDialogImageView).setOnClickListener {
                mDialog.dismiss()
            }
        }
    }
}
