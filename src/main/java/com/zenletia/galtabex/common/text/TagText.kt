package com.zenletia.galtabex.common.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.widget.EditText

/**
 * A text box may start with one tag: the marker character below, drawn as the tag's name in
 * bold; what the user types follows it.
 */
private const val TAG_MARKER = "\u4d38"

/**
 * Where the tag marker is in the text, or -1 when there is none.
 */
fun getIconIndex(text: String): Int = text.indexOf(TAG_MARKER)

fun hasTag(text: String): Boolean = text.contains(TAG_MARKER)

/**
 * Puts the tag in front of the text (replacing a tag that is there): the marker, drawn as "#name#"
 * in bold, no wider than maxWidth pixels.
 */
fun EditText.setBoldText(name: String?, maxWidth: Int) {
    val rest = (text?.toString() ?: "").replace(TAG_MARKER, "")
    val builder = SpannableStringBuilder(TAG_MARKER).append(rest)
    builder.setSpan(TagSpan("#${name ?: ""}# ", maxWidth), 0, TAG_MARKER.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(builder)
}

/**
 * Takes the tag out of the text, keeping what the user typed.
 */
fun EditText.deleteBoldText() {
    val content = text?.toString() ?: return
    if (hasTag(content)) {
        setText(content.replace(TAG_MARKER, ""))
    }
}

/**
 * Draws the tag's text in place of the marker character.
 */
private class TagSpan(private val tag: String, private val maxWidth: Int) : ReplacementSpan() {

    private fun shown(paint: Paint): String {
        val limit = if (maxWidth > 0) maxWidth.toFloat() else Float.MAX_VALUE
        return TextUtils.ellipsize(tag, android.text.TextPaint(paint), limit, TextUtils.TruncateAt.END).toString()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bold = paint.isFakeBoldText
        paint.isFakeBoldText = true
        val width = paint.measureText(shown(paint)).toInt()
        paint.isFakeBoldText = bold
        return width
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val bold = paint.isFakeBoldText
        paint.isFakeBoldText = true
        canvas.drawText(shown(paint), x, y.toFloat(), paint)
        paint.isFakeBoldText = bold
    }
}
