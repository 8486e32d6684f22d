/*
 * A confirmation dialog whose content lives in private fields that the nested Builder copies over
 * in create(). onCreate reads those fields once to bind the icon, title, HTML subtitle, up to two
 * buttons and an optional close button, hiding each part whose value is empty or zero. A button
 * click runs its callback and then dismisses unless auto-dismiss is off. Any dismissal after
 * onCreate then reaches the dismiss callback.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText

/**
 * Build it through Builder, since the fields are private and only create() fills them before the
 * dialog is shown.
 */
class CalendarUndoDialog(context: Context) : Dialog(context, R.style.common_dialog_display_style) {

    private var isShowCancel:Boolean = false
    private var title: String = ""
    private var subTitle: CharSequence = ""
    private var leftText: String = ""
    private var rightText: String = ""
    private var leftTextStyle = false
    private var rightTextStyle = false
    private var titleStyle = false
    /**
     * Zero means no icon, and the icon view is then set to gone.
     */
    private var iconRes = 0
    private var leftListener: (() -> Unit)? = null
    private var rightListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    /**
     * When false, onBackPressed swallows the back key, so the dialog can only close through its
     * buttons or code.
     */
    private var isBackEnable = true
    /**
     * When false, the left and right buttons run their callbacks but leave the dialog open, and
     * the caller must dismiss it.
     */
    private var isAutoDismiss = true
    private var subTitleGravity = Gravity.LEFT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calendar_undo_dialog_layout)

        findViewById<ImageView>(R.id.iv_icon).setViewVisibleOrGone(iconRes != 0)
        findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)

        findViewById<TextView>(R.id.tv_title).apply {
            text = title
            // The plain text is set first, then kcText is given the same title together with
            // titleStyle.
            kcText(title, titleStyle)
            setViewVisibleOrGone(title.isNotEmpty())

        }

        findViewById<TextView>(R.id.tv_subtitle).apply {
            gravity = subTitleGravity
            // toString drops any spans in a styled CharSequence, so only markup written in the
            // string itself reaches htmlStr.
            text = subTitle.toString().htmlStr()
            // Visibility tests the original subTitle, so a blank-looking but non-empty value still
            // shows the view.
            setViewVisibleOrGone(subTitle.isNotEmpty())
        }

        findViewById<TextView>(R.id.btn_right).apply {
            setOnClickListener {
                rightListener?.invoke()
                if (isAutoDismiss) {
                    // The dismiss listener set below fires after this, so the order is
                    // rightListener and then dismissListener.
                    dismiss()
                }
            }
            text = rightText
            paint.isFakeBoldText = rightTextStyle
            setViewVisibleOrGone(rightText.isNotEmpty())

            // With only one button shown, give it a margin on the side of the hidden one
            if (rightText.isEmpty()) {
                // Example: with rightText empty and leftText set, only the left button shows and
                // gets a 25dp start margin, converted to pixels by dip2px.
                val lp = this@CalendarUndoDialog.findViewById<TextView>(R.id.btn_left).layoutParams as ViewGroup.MarginLayoutParams
                lp.marginStart = DensityUtil.dip2px(context,25f)
                this@CalendarUndoDialog.findViewById<TextView>(R.id.btn_left).layoutParams = lp
            }
        }

        findViewById<TextView>(R.id.btn_left).apply {
            setOnClickListener {
                leftListener?.invoke()
                if (isAutoDismiss) {
                    dismiss()
                }
            }
            text = leftText
            paint.isFakeBoldText = leftTextStyle
            setViewVisibleOrGone(leftText.isNotEmpty())

            // Mirrors the right-button case: with leftText empty, the lone right button gets a
            // 25dp end margin.
            if (leftText.isEmpty()) {
                val lp = this@CalendarUndoDialog.findViewById<TextView>(R.id.btn_right).layoutParams as ViewGroup.MarginLayoutParams
                lp.setMarginEnd(DensityUtil.dip2px(context,25f))
                this@CalendarUndoDialog.findViewById<TextView>(R.id.btn_right).layoutParams = lp
            }
        }

        // Otherwise the close button is left as the layout defines it, and it gets no click
        // handler.
        if (isShowCancel) {
            findViewById<ImageView>(R.id.btn_cancel).apply {
                setViewVisible()
                setOnClickListener {
                    cancelListener?.invoke()
                    // Unlike the two text buttons, the close button always dismisses, whatever
                    // isAutoDismiss says.
                    dismiss()
                }
            }
        }


        // Installed in onCreate, so it only covers dismissals after the dialog has been created.
        setOnDismissListener {
            dismissListener?.invoke()
        }
        // With outside touches ignored, only the back key, the buttons and the close button can
        // close the dialog.
        setCanceledOnTouchOutside(false)

    }

    override fun onBackPressed() {
        if (isBackEnable) {
            super.onBackPressed()
        }
    }

    class Builder(val context: Context) {
        private var isShowCancel = false
        private var titleStyle = false
        private var leftTextStyle = false
        private var rightTextStyle = false
        private var title: String = ""
        private var subTitle: CharSequence = ""
        private var subTitleGravity = Gravity.LEFT
        private var leftText: String = ""
        private var rightText: String = ""
        private var dismissListener: (() -> Unit)? = null
        private var leftListener: (() -> Unit)? = null
        private var rightListener: (() -> Unit)? = null
        private var isBackEnable = true
        private var isAutoDismiss = true
        private var iconRes = 0
        private var cancelListener: (() -> Unit)? = null

        fun setAutoDismiss(enable: Boolean): Builder {
            isAutoDismiss = enable
            return this
        }

        fun setBackEnable(enable: Boolean): Builder {
            isBackEnable = enable
            return this
        }

        fun setIcon(res: Int): Builder {
            iconRes = res
            return this
        }

        /**
         * One flag drives the title and both buttons together; calling it with no argument turns
         * bold off for all three.
         */
        fun setBold(isBold: Boolean = false): Builder {
            this.titleStyle = isBold
            this.leftTextStyle = isBold
            this.rightTextStyle = isBold
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setSubTitle(subTitle: CharSequence): Builder {
            this.subTitle = subTitle
            return this
        }

        fun setLeftButtonText(text: String): Builder {
            this.leftText = text
            return this
        }

        fun setRightButtonText(text: String): Builder {
            this.rightText = text
            return this
        }

        fun setLeftButtonListener(listener: () -> Unit): Builder {
            this.leftListener = listener
            return this
        }

        fun setRightButtonListener(listener: () -> Unit): Builder {
            this.rightListener = listener
            return this
        }

        fun setSubTitleGravity(gravity: Int): Builder {
            this.subTitleGravity = gravity
            return this
        }

        /**
         * Calling it shows the close button even with a null listener, in which case a tap only
         * dismisses.
         */
        fun setCancelVisiable(listener: (()->Unit)? = null): Builder {
            this.isShowCancel = true
            this.cancelListener = listener
            return this
        }

        fun setDismissListener(listener: (() -> Unit)?): Builder {
            this.dismissListener = listener
            return this
        }

        /**
         * Each call builds a new dialog from the current builder values, so one builder can
         * produce several dialogs.
         */
        fun create(): Dialog {
            val dialog = CalendarUndoDialog(context)

            dialog.iconRes = iconRes
            dialog.isBackEnable = isBackEnable
            dialog.isAutoDismiss = isAutoDismiss
            dialog.title = title
            dialog.subTitle = subTitle
            dialog.leftText = leftText
            dialog.rightText = rightText
            dialog.leftTextStyle = leftTextStyle
            dialog.rightTextStyle = rightTextStyle
            dialog.titleStyle = titleStyle
            dialog.subTitleGravity = subTitleGravity


            dialog.leftListener = leftListener
            dialog.rightListener = rightListener

            dialog.isShowCancel = isShowCancel
            dialog.cancelListener = cancelListener
            dialog.dismissListener = dismissListener

            return dialog
        }
    }

}
