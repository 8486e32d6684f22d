/*
 * Turns an EditText into a row of letter boxes for one word. setFigures sets the box count, caps
 * the text at that length and redraws. The text watcher reports every change to the listener, and
 * reports completion when the length reaches the box count. onDraw sizes the boxes from the view
 * and draws each typed letter centred in its box.
 */
package com.zenletia.galtabex.lesson.practice.ui.word

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * Spells a word letter by letter: the text is drawn one letter per box, as many boxes as the
 * word has letters, with the box of the next letter outlined stronger.
 */
class WordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), WordEditInterface {

    private var figures = 1
    private var listener: WordEditInterface.OnWordChangedListener? = null
    private val density = resources.displayMetrics.density
    private val boxGap = 8 * density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val letterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }
    private val box = RectF()

    init {
        // With no background and no cursor, the drawn boxes and the stronger outline of the next
        // box take their place.
        background = null
        isCursorVisible = false
        setSingleLine(true)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        filters = arrayOf(InputFilter.LengthFilter(figures))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text: CharSequence = s ?: ""
                listener?.onWordChanged(text)
                // Each change that leaves the text at full length reports completion again.
                if (text.length == figures) {
                    listener?.onInputCompleted(text)
                }
            }
        })
    }

    override fun setFigures(figures: Int) {
        // Counts below one become one, which keeps the divisions in onDraw away from zero.
        this.figures = maxOf(figures, 1)
        filters = arrayOf(InputFilter.LengthFilter(this.figures))
        invalidate()
    }

    override fun setOnWordChangedListener(listener: WordEditInterface.OnWordChangedListener?) {
        this.listener = listener
    }

    /**
     * super.onDraw is not called, so the widget's own text never shows.
     */
    override fun onDraw(canvas: Canvas) {
        val letters = text?.toString() ?: ""
        val availableWidth = width - paddingLeft - paddingRight
        // For example, 340 px of width, density 2 (gap 16) and four boxes give (340 - 48) / 4 =
        // 73, and a 60 px inner height makes each box 60.
        val boxSize = minOf((availableWidth - boxGap * (figures - 1)) / figures, (height - paddingTop - paddingBottom).toFloat())
        // That row is 4 * 60 + 48 = 288 px wide, so it starts 26 px in.
        val startX = paddingLeft + (availableWidth - (boxSize * figures + boxGap * (figures - 1))) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - boxSize) / 2
        letterPaint.color = currentTextColor
        letterPaint.textSize = textSize
        // Half of descent plus ascent is negative, so subtracting it centres the glyphs vertically
        // in the box.
        val baselineOffset = (letterPaint.descent() + letterPaint.ascent()) / 2
        for (i in 0 until figures) {
            val left = startX + i * (boxSize + boxGap)
            box.set(left, top, left + boxSize, top + boxSize)
            boxPaint.color = currentTextColor
            // The box at the text's length is the next to fill. A full word or a disabled view
            // leaves every box thin.
            boxPaint.strokeWidth = if (i == letters.length && isEnabled) 2 * density else density
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint)
            if (i < letters.length) {
                canvas.drawText(letters, i, i + 1, box.centerX(), box.centerY() - baselineOffset, letterPaint)
            }
        }
    }
}
