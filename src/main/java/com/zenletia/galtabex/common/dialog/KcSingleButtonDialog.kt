/*
 * Shows a dialog with an icon, a message, an optional tip and a single button. The tip view is
 * hidden when the tip is empty, which is the default. Pressing the button runs the optional
 * callback and then dismisses the dialog.
 */
package com.zenletia.galtabex.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R

/**
 * 单button对话框
 */
class KcSingleButtonDialog(
    val activity: Activity,
    private val icon: Int,
    private val content: String,
    private val buttonText: String? = null,
    private val onClickDialog: (() -> Unit)? = null,
    private val tip: String = ""
) : Dialog(activity, R.style.NonBackgroundDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_kc_single_button)
        findViewById<ImageView>(R.id.iconImageView).setImageResource(icon)
        findViewById<TextView>(R.id.contentTextView).apply {
            text = content
        }
        findViewById<TextView>(R.id.tipTextView).apply {
            text = tip
        }
        // With the default empty tip this hides the tip view entirely.
        findViewById<TextView>(R.id.tipTextView).setViewVisibleOrGone(tip.isNotEmpty())

        val button = findViewById<Button>(R.id.button)
        // When buttonText is null the button shows no label.
        button.text = buttonText

        // The callback runs before dismiss, so any dismiss listener runs after the callback's
        // work. With no callback, the button only closes the dialog.
        button.setOnClickListener {
            onClickDialog?.invoke()
            dismiss()
        }

    }

}
