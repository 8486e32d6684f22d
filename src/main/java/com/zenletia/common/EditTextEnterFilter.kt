/*
 * Strips carriage returns and line feeds from any text entered into an EditText; the companion
 * appends this filter after the field's existing filters instead of replacing them.
 */
package com.zenletia.common

import android.text.InputFilter
import android.text.SpannableStringBuilder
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
            val filters = editText.filters
            editText.filters = filters + filter
        }
    }

    private val regex = Regex("[\r\n]")

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        val text = source?.subSequence(start, end) ?: return ""
        // Returning the untouched source keeps its spans when it has no line break.
        if (!text.contains(regex)) return text
        val result = SpannableStringBuilder(text)
        // Walks backwards so each deletion leaves the indices still to visit unchanged; "a\r\nb"
        // becomes "ab".
        for (i in result.length - 1 downTo 0) {
            if (result[i] == '\r' || result[i] == '\n') result.delete(i, i + 1)
        }
        return result
    }
}
