/*
 * Adds TextView extensions that resolve a colour resource, set text with an empty-string fallback,
 * and switch fake bold on the text paint.
 */
package com.zenletia.galtabex.feedback.utils

import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 设置文本颜色
 * */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    setTextColor(color)
}

fun TextView.kcText(str: String? = null, isFakeBoldText: Boolean = false) {
    // Null or empty input clears any earlier text.
    this.text = if (TextUtils.isEmpty(str)) "" else str
    // Bold defaults to false, so calling kcText with text only also removes bold set earlier.
    this.isBold(isFakeBoldText)
}

/**
 * 是否设置字体为粗体
 * */
fun TextView.isBold(isFakeBoldText: Boolean = true) {
    this.paint.isFakeBoldText = isFakeBoldText
}
