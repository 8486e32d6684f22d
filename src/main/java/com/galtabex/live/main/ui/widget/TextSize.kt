package com.galtabex.live.main.ui.widget

import android.content.Context
import android.util.TypedValue
import com.galtabex.live.model.proto.message.DownDrawText

/**
 * Text size in pixels of the whiteboard's text signals: the height of the text's box when it has
 * one, else the size of its font type, both on the board's 4000-wide scale; never below 8sp so
 * that it stays readable on a small player.
 */
class TextSize(context: Context, private var scale: Float) {

    private val minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, context.resources.displayMetrics)

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun getTextSize(text: DownDrawText): Float {
        val boardSize = if (text.normalSize.h > 0) text.normalSize.h else MIDDLE_SIZE
        return maxOf(boardSize * scale, minSize)
    }

    companion object {
        /**
         * FontSizeType.Middle, the only type, in board units.
         */
        private const val MIDDLE_SIZE = 80f
    }
}
