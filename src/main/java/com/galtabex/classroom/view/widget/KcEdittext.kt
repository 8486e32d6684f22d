/*
 * An EditText that runs keyPreImeCallback when the back key is released before the input method
 * handles it, letting the host react to the keyboard being dismissed.
 */
package com.galtabex.classroom.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.widget.EditText

class KcEdittext : EditText {
    /**
     * Defaults to a no-op, so the widget works without a callback being assigned.
     */
    var keyPreImeCallback: () -> Unit = {}

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            Log.i("main_activity", "键盘向下 ")
            keyPreImeCallback.invoke()
            // The event still reaches the superclass, but false is returned so it is not marked
            // consumed here and the input method can still handle it.
            super.onKeyPreIme(keyCode, event)
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }

}
