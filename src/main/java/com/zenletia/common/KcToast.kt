/*
 * Shows centred short toasts built from the app's own layouts. Both show methods reuse one lazily
 * created toast, so each call overwrites the text and icon left by the previous call. showSingle
 * builds a new toast on every call instead. The icon overload writes its optional number into the
 * same TextView that carries the drawable.
 */
package com.zenletia.common

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes

import com.galtabex.library.base.CoreApplication
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText

public object KcToast {

    private val toast: Toast by lazy {
        Toast(CoreApplication.getCoreApplication()).apply {
            setView(LayoutInflater.from(CoreApplication.getCoreApplication()).inflate(R.layout.toast_tip, null, false))
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
            // The ToastUtils workaround runs only on API levels 24 and 25.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.N_MR1) {
                ToastUtils.ToastCompat.hookToast_7_1_x(this)
            }
        }
    }

    fun show(content: String) {
        toast.view.findViewById<TextView>(R.id.default_toast_message).kcText(content)
        // Hides the icon view, which the icon overload may have left visible.
        toast.view.findViewById<TextView>(R.id.default_toast_iv).setViewVisibleOrGone(false)
        toast.show()
    }

    fun show(@DrawableRes drawable: Int, content: String, number: String = "") {
        toast.view.findViewById<TextView>(R.id.default_toast_iv).kcText(number)
        val iconView = toast.view.findViewById<TextView>(R.id.default_toast_iv)
        iconView.setViewVisibleOrGone(true)
        val toastIconDrawable = iconView.context.getDrawableCompat(drawable)
        // The bounds come from the drawable's minimum size, because setCompoundDrawables draws
        // using the bounds already set on the drawable.
        toastIconDrawable.setBounds(0, 0, toastIconDrawable.minimumWidth, toastIconDrawable.minimumHeight)
        iconView.setCompoundDrawables(toastIconDrawable, null, null, null)
        toast.view.findViewById<TextView>(R.id.default_toast_message).kcText(content)
        toast.show()
    }

    fun showSingle(content: String) {
        // Up to Q, the single-line layout goes into a fresh custom-view toast. Above Q, a plain
        // system text toast is shown instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val toastView = LayoutInflater.from(CoreApplication.getCoreApplication()).inflate(R.layout.toast_single_line, null, false)
            toastView.findViewById<TextView>(R.id.message_text_view).kcText(content)
            Toast(CoreApplication.getCoreApplication()).apply {
                setGravity(Gravity.CENTER, 0, 0)
                duration = Toast.LENGTH_SHORT
                view = toastView
                show()
            }
        } else {
            Toast.makeText(CoreApplication.getCoreApplication(), content, Toast.LENGTH_SHORT).show()
        }
    }
}
