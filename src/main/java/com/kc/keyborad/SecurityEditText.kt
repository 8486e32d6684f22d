package com.kc.keyborad

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The password field of the KC security keyboard. Here input goes through the system keyboard,
 * so no keyboard dialog is laid over the page; the scroll callback, which the page uses to move
 * the field above that dialog, is kept but has nothing to report.
 */
class SecurityEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var scrollCallback: ((selfDialogY: Float, dialogViewTop: Float) -> Unit)? = null

    fun setScrollCallback(callback: (selfDialogY: Float, dialogViewTop: Float) -> Unit) {
        scrollCallback = callback
    }
}
