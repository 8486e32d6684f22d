package com.zenletia.common

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * EditText 禁止输入换行
 */
class EditTextEnterFilter: InputFilter {

    companion object {

        @JvmStatic
        fun addEditTextEnterFilter(editText: EditText?) {
            addEditTextEnterFilter(editText, EditTextEnterFilter())
        }

        @JvmStatic
        fun addEditTextEnterFilter(editText: EditText?, filter: EditTextEnterFilter) {
            editText ?: return
            // Appends to the existing filters, so length limits and other filters already set stay
            // in force.
            val filters = editText.filters
            editText.filters = filters + filter
        }
    }

    private val regex = Regex("[\r\n]")

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        // Strips every CR and LF, so pasted "a\r\nb" becomes "ab"; a null source yields empty
        // text.
        return source?.replace(regex, "") ?: ""
    }
}
