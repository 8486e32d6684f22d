/*
 * Shows a dialog with one message and one button. The Builder gathers the text, the button label
 * (with a default) and an optional callback. create() copies them into a new dialog's private
 * fields, and onCreate binds them to the layout when the dialog is first shown. Tapping the button
 * runs the callback and then dismisses the dialog.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zenletia.galtabex.R

class AfterClassTextWarningDialog(context: Context) :
        Dialog(context, R.style.common_dialog_display_style) {
    private var btnListener: (() -> Unit)? = null
    private var contentText = ""
    private var btnText = ""

    /**
     * The fields are read only here, so they must be set by the Builder before show(); later
     * changes to them wouldn't reach the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.after_class_text_warning_dialog_layout)
        findViewById<TextView>(R.id.tv_my_comment_content).text = contentText
        findViewById<TextView>(R.id.btn_know).text = btnText
        // The callback runs before dismiss, so it still sees the dialog as showing.
        findViewById<TextView>(R.id.btn_know).setOnClickListener {
            btnListener?.invoke()
            dismiss()
        }
        // Only outside touches are blocked; the dialog stays cancelable, so the back key can still
        // close it without running the callback.
        setCanceledOnTouchOutside(false)
    }

    class Builder(val context: Context) {
        private var btnListener: (() -> Unit)? = null
        private var contentText = ""
        private var btnText = "我知道啦"
        fun setContent(contentText: String): Builder {
            this.contentText = contentText
            return this
        }

        fun setButtonText(text: String): Builder {
            this.btnText = text
            return this
        }

        fun setButtonListener(listener: () -> Unit): Builder {
            this.btnListener = listener
            return this
        }

        /**
         * Each call returns a new dialog holding the builder's current values; the caller must
         * still call show().
         */
        fun create(): Dialog {
            return AfterClassTextWarningDialog(context).apply {
                btnListener = this@Builder.btnListener
                contentText = this@Builder.contentText
                btnText = this@Builder.btnText
            }
        }
    }
}
