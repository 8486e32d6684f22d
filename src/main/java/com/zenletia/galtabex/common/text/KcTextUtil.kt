/*
 * TextView and String helpers for display text. They cover null-safe text with fake-bold paint,
 * typeface boldness, truncation with an ellipsis, and replacing full-width brackets with strings
 * from resources.
 */
package com.zenletia.galtabex.common.text

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.zenletia.galtabex.R

/**
 * Null or empty str shows as empty text. Boldness is set on every call and defaults to off, so
 * this also clears earlier fake bold.
 */
fun TextView.kcText(str: String? = null, isFakeBoldText: Boolean = false) {
    text = if (str.isNullOrEmpty()) {
        ""
    } else {
        str
    }
    isBold(isFakeBoldText)
}


/**
 * Changes only the paint's stroke, not the typeface; isStyleBold switches the typeface instead.
 */
fun TextView.isBold(isFakeBoldText: Boolean = true) {
    paint.isFakeBoldText = isFakeBoldText
}

fun TextView.isStyleBold(isFakeBoldText: Boolean = true) {
    typeface = if (isFakeBoldText) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}


/**
 * "abcdef" with index 4 gives "abcd...". A string of length index or less comes back unchanged,
 * null gives "", and a negative index makes substring throw.
 */
fun setSuffix(str: String? = null, index: Int): String {
    str?.let {
        var s = it
        if (s.length > index) {
            s = it.substring(0, index)
            s += "..."
        }
        return s
    }
    return ""
}

fun String.replaceSpecialChar(context: Context): String {
    val brackets_left_str = "【"
    val shuminghao_left_str = "《"
    // Full-width parentheses become ASCII before the brackets are handled.
    val replace = replace("（", "(").replace("）", ")")
    var resultStr = replace.replace(
            "】", context.getString(R.string.iconfont_brackets_right)).replace(
            "》", context.getString(R.string.iconfont_shuminghao_right))
    // If the text starts with 【, every 【 in it gets the no-space string, including later ones;
    // only otherwise do they all get the spaced string.
    if (resultStr.startsWith(brackets_left_str)) {
        resultStr = resultStr.replace(brackets_left_str,
                context.getString(R.string.iconfont_brackets_left_nospace))
    } else if (resultStr.contains(brackets_left_str)) {
        resultStr = resultStr.replace(brackets_left_str,
                context.getString(R.string.iconfont_brackets_left_space))
    }
    // Same rule for 《, applied after the bracket replacement.
    if (resultStr.startsWith(shuminghao_left_str)) {
        resultStr = resultStr.replace(shuminghao_left_str,
                context.getString(R.string.iconfont_shuminghao_left_nospace))
    } else if (resultStr.contains(shuminghao_left_str)) {
        resultStr = resultStr.replace(shuminghao_left_str,
                context.getString(R.string.iconfont_shuminghao_left_space))
    }
    return resultStr
}
