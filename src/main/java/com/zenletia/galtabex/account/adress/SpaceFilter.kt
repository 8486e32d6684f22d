package com.zenletia.galtabex.account.adress

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps white space out of the typed or pasted text.
 */
class SpaceFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val input = source.subSequence(start, end)
        if (input.none { it.isWhitespace() }) {
            return null
        }
        return input.filterNot { it.isWhitespace() }
    }
}
