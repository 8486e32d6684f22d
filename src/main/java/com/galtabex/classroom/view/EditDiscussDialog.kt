/*
 * Shows a full-width input dialog anchored to the bottom of the screen. A data-bound layout holds
 * the edit text and send button, and the binding's clickable flag tracks whether the trimmed text
 * is non-empty and isGap is false. Pressing send passes the trimmed text to callback.onSendClick,
 * and only a true result hides the keyboard and closes the dialog. Every dismiss clears the text,
 * which resets clickable through the text watcher.
 */
package com.galtabex.classroom.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.galtabex.classroom.R
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.common.showToast
import com.galtabex.classroom.databinding.ClassroomEditDiscussDialogBinding
import com.galtabex.classroom.view.widget.KcEdittext

class EditDiscussDialog(context: Context, val callback: EditDiscussDialogCallback) : Dialog(context, R.style.Classroom_EditText_Dialog) {

    /**
     * Setting this before onCreate throws, because the setter writes to the lateinit binding.
     */
    var isGap = false
        set(value) {
            field = value
            discussDialogBinding.gag = value
        }

    private lateinit var discussDialogBinding: ClassroomEditDiscussDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discussDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.classroom_edit_discuss_dialog, null, false)
        setContentView(discussDialogBinding.root)
        discussDialogBinding.editText.keyPreImeCallback = {
            dismiss()
        }

        window?.apply {
            apply {
                val resources = context.resources
                val statusId = resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusHeight: Int = if (statusId > 0) {
                    resources.getDimensionPixelSize(statusId)
                } else {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics).toInt()
                }
                // Full width with Gravity.BOTTOM pins the dialog to the bottom edge of the screen.
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            }
        }

        findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
            dismiss()
        }


        findViewById<KcEdittext>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // clickable is recomputed only on text edits, so a change to isGap shows up in
                // clickable only after the next edit.
                discussDialogBinding.clickable = findViewById<KcEdittext>(R.id.editText).text.toString().trim().isNotEmpty() && !isGap
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextView>(R.id.sendButton).setOnClickListener {
            val text = findViewById<KcEdittext>(R.id.editText).text.toString().trim()
            // Blank input shows a toast and returns before the callback is consulted.
            if (text.isEmpty()) {
                context.showToast("输入文字不能为空")
                return@setOnClickListener
            }
            // On false, the dialog stays open and the text is kept.
            val isSend = callback.onSendClick(text)
            if (isSend) {
                DisplayUtil.hideSoftKeyboard(findViewById<KcEdittext>(R.id.editText))
                this@EditDiscussDialog.dismiss()
            }
        }
    }

    override fun onBackPressed() {
        // callback.onDismiss is called only from here, so closing by send, by tapping rootView or
        // by a direct dismiss() does not reach it.
        super.onBackPressed()
        callback.onDismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the text fires afterTextChanged, which sets clickable to false for the next
        // showing.
        findViewById<KcEdittext>(R.id.editText).setText("")
    }

    interface EditDiscussDialogCallback {

        fun onKeyboardShow()

        /**
         * 软键盘隐藏
         * */
        fun onKeyboardDismiss()

        /**
         * dialog dismiss
         * */
        fun onDismiss()

        /**
         * @param text 提交的文本
         *
         * 返回 true 时收起软键盘并关闭对话框
         * */
        fun onSendClick(text: String): Boolean
    }

    companion object {
        private const val TAG = "EditDiscussDialog"
    }
}
