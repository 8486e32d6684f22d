/*
 * Keeps one progress dialog in a process-wide object so any screen can show or dismiss the loading
 * indicator. Both show methods build a new dialog only when none is showing, and otherwise call
 * show on the existing one. dismissLoadingDialog closes it and drops the reference, so the next
 * show builds a fresh dialog with the arguments it is given.
 */
package com.galtabex.library.base.utils

import android.annotation.SuppressLint
import android.content.Context
import com.galtabex.library.base.R
import com.galtabex.library.base.widget.KcProgressDialog

@SuppressLint("StaticFieldLeak")
object DialogUtils {

    /**
     * Holds a dialog bound to the Context it was built with, and it stays referenced until
     * dismissLoadingDialog runs.
     */
    private var mKcProgressDialog: KcProgressDialog? = null

    /**
     * False when no dialog has been built yet or after dismissal has cleared the reference.
     */
    val isShowLoadingDialog: Boolean
        get() = mKcProgressDialog?.isShowing ?: false

    /**
     * 显示加载对话框，已创建则复用
     */
    @JvmOverloads
    fun showLoadingDialog(context: Context?,messageResId: Int = R.string.dialog_loading_message,
                          backgroundId: Int = R.drawable.library_toast_bg,
                          loadingResId: Int = R.drawable.library_toast_loading, textColorResId: Int = R.color.golden_cfb074) {
        // A null context makes the call do nothing and leaves any current dialog untouched.
        context?.let {
            // A dialog that is still showing is reused. Later calls ignore new message and style
            // arguments until it is dismissed or hidden.
            if (mKcProgressDialog?.isShowing != true) {
                val builder = KcProgressDialog.Builder(it)
                builder.setMessage(messageResId)
                builder.setBackground(backgroundId, loadingResId, textColorResId)
                mKcProgressDialog = builder.create()
            }
            mKcProgressDialog!!.show()
        }
    }

    /**
     * dismiss LoadingDialog
     */
    fun dismissLoadingDialog() {
        // The reference is always cleared. Only a showing dialog needs to be dismissed.
        mKcProgressDialog?.takeIf { it.isShowing }?.let {
            // Errors from dismiss are swallowed, so the reference below is still cleared.
            try {
                it.dismiss()
            }
            catch (e: Exception) {
                // do nothing
            }
        }
        mKcProgressDialog = null
    }

    fun showLoadingDialogWithoutBg(context: Context?, loadingResId: Int = R.drawable.library_toast_loading, textColorResId: Int = R.color.golden_cfb074) {
        context?.let {
            if (mKcProgressDialog?.isShowing != true) {
                val builder = KcProgressDialog.Builder(it)
                // An empty message and a background id of -1 are what set this variant apart from
                // showLoadingDialog.
                builder.setMessage("")
                builder.setBackground(-1, loadingResId, textColorResId)
                mKcProgressDialog = builder.create()
            }
            mKcProgressDialog!!.show()
        }
    }

}
