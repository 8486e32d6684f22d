/*
 * Collects text pieces in one SpannableStringBuilder; each piece carries only the spans its add
 * call passes to append. The result is handed out through build, or put straight into a TextView.
 * buildSimpleSpannableText runs a block of add calls on a fresh builder, and both setSpannableText
 * forms put that text into a view. TypefaceSpan lets a piece use any Typeface object rather than a
 * family name.
 */
package com.zenletia.galtabex.common.text

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds styled text piece by piece: each add* call appends its text with its own style. Sizes
 * "InDip" are in dp, the size of addSizeAndColor in pixels; colours are colour values.
 */
class SimpleSpannableBuilder {

    private val builder = SpannableStringBuilder()

    fun add(text: CharSequence?) {
        append(text)
    }

    fun addColor(color: Int, text: CharSequence?) {
        append(text, ForegroundColorSpan(color))
    }

    fun addBold(text: CharSequence?) {
        append(text, StyleSpan(Typeface.BOLD))
    }

    fun addColorAndBold(color: Int, text: CharSequence?) {
        append(text, ForegroundColorSpan(color), StyleSpan(Typeface.BOLD))
    }

    fun addStrike(text: CharSequence?) {
        append(text, StrikethroughSpan())
    }

    fun addSizedInDip(sizeInDip: Int, text: CharSequence?) {
        append(text, AbsoluteSizeSpan(sizeInDip, true))
    }

    fun addSizedInDipWithBold(sizeInDip: Int, text: CharSequence?) {
        append(text, AbsoluteSizeSpan(sizeInDip, true), StyleSpan(Typeface.BOLD))
    }

    fun addSizeAndColor(color: Int, sizeInPx: Int, text: CharSequence?) {
        append(text, ForegroundColorSpan(color), AbsoluteSizeSpan(sizeInPx))
    }

    fun addFontSize(text: CharSequence?, sizeInDip: Int, typeface: Typeface) {
        append(text, AbsoluteSizeSpan(sizeInDip, true), TypefaceSpan(typeface))
    }

    fun addFontSizeWithBold(text: CharSequence?, sizeInDip: Int, typeface: Typeface) {
        append(text, AbsoluteSizeSpan(sizeInDip, true), TypefaceSpan(typeface, true))
    }

    fun addFontSizeColor(text: CharSequence?, typeface: Typeface, sizeInDip: Int, color: Int) {
        append(text, AbsoluteSizeSpan(sizeInDip, true), TypefaceSpan(typeface), ForegroundColorSpan(color))
    }

    /**
     * Returns the live builder, not a copy, so adds made after build still change the returned
     * text.
     */
    fun build(): CharSequence = builder

    private fun append(text: CharSequence?, vararg spans: Any) {
        // Null or empty pieces are skipped, so no zero-length spans are set.
        if (text.isNullOrEmpty()) {
            return
        }
        // Each span covers exactly the appended piece, and EXCLUSIVE_EXCLUSIVE stops it spreading
        // onto text appended later. For example, after "ab", addBold("cd") sets the span over
        // 2..4.
        val start = builder.length
        builder.append(text)
        spans.forEach {
            builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Draws its text in the given typeface (fake-bold when bold).
     */
    private class TypefaceSpan(private val typeface: Typeface, private val bold: Boolean = false) : MetricAffectingSpan() {

        override fun updateDrawState(paint: TextPaint) {
            apply(paint)
        }

        /**
         * Applied while measuring as well as drawing, so the text width accounts for the typeface.
         */
        override fun updateMeasureState(paint: TextPaint) {
            apply(paint)
        }

        private fun apply(paint: Paint) {
            paint.typeface = typeface
            // Fake bold is only ever switched on, so a non-bold span leaves a bold setting from
            // another span in place.
            if (bold) {
                paint.isFakeBoldText = true
            }
        }
    }
}

fun buildSimpleSpannableText(block: SimpleSpannableBuilder.() -> Unit): CharSequence {
    return SimpleSpannableBuilder().apply(block).build()
}

fun TextView.setSpannableText(block: SimpleSpannableBuilder.() -> Unit) {
    text = buildSimpleSpannableText(block)
}

/**
 * [TextView.setSpannableText] with the text view passed as the first argument.
 */
@JvmName("setSpannableTextOf")
fun setSpannableText(textView: TextView, block: SimpleSpannableBuilder.() -> Unit) {
    textView.setSpannableText(block)
}
