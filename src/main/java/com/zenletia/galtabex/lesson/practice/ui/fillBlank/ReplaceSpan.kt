/*
 * Draws a fill-in-the-blank gap inside text as a fixed-width span and, when tapped, moves the
 * gap's content into the edit field held by SpansManager. The width comes from rightAnswer, so the
 * gap is sized to the expected answer rather than to what was typed, and draw fits mText into that
 * width. onClick passes data both ways with the manager: it stores the field's text under the
 * previously selected span id, loads this span's text, colors it against the manager's answer
 * list, then clears mText and asks the manager to place the field over this span.
 */
package com.zenletia.galtabex.lesson.practice.ui.fillBlank

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan

import androidx.annotation.ColorRes

import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.common.setTextColorRes
import com.zenletia.galtabex.R

/**
 * 替换Span效果
 */
class ReplaceSpan(private val context: Context, private val mPaint: Paint, private val manager: SpansManager) : ReplacementSpan() {
    /**
     * Setting this recomputes textWidth as the answer's width in mPaint, plus 10dp of padding when
     * editable; e.g. an answer measuring 120px at density 3 gives 120 + 30 = 150px.
     */
    var rightAnswer: CharSequence = ""
        set(value) {
            field = value;
            textWidth = if (manager.isEditable) {
                mPaint.measureText(value, 0, value.length)
                    .toInt() + DensityUtil.dip2px(context, 10f)
            } else {
                mPaint.measureText(value, 0, value.length)
                    .toInt()
            }
        }
    /**
     * Width reported to layout; it stays 80px until rightAnswer is assigned.
     */
    var textWidth: Int = 80
    var mText: String = "" // Span原本要显示的Text，ET被选中的时候显示此数据
    private val linePaint: Paint = Paint()
    var mObject: Any? = null

    /**
     * 标记span id
     */
    var id: Int = 0


    fun setDrawTextColor(@ColorRes res: Int) {
        mPaint.color = context.resources.getColor(res)
    }


    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The width ignores the span's own characters, so the gap keeps its size whatever is
        // typed; fm is left untouched, so line height comes from the surrounding text.
        return textWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Underline sits at the baseline plus the font's bottom metric, below any descenders.
        val bottomTemp: Float = y + paint.fontMetrics.bottom
        // mText is cut with an ellipsis to fit textWidth, measured with the layout's paint but
        // drawn with mPaint; when editable it is centered, e.g. width 150 and text 90 give a 30px
        // left margin.
        with(TextUtils.ellipsize(mText, paint as TextPaint, textWidth.toFloat(), TextUtils.TruncateAt.END)) {
            // 可编辑时文字居中
            val xMargin = if (manager.isEditable) {
                val textCh: Int = paint.measureText(this, 0, this.length).toInt()
                (textWidth - textCh) / 2
            } else {
                0
            }
            canvas.drawText(this, 0, this.length, x + xMargin, y.toFloat(), mPaint)
        }
        if (manager.isEditable) {//绘制底线
            linePaint.color = mPaint.color
            linePaint.strokeWidth = 2f
            canvas.drawLine(x, bottomTemp, x + textWidth, bottomTemp, linePaint)
        }
    }

    fun onClick() {
        //保存完整文本
        manager.setData(manager.mBlankEt?.text.toString(), null, manager.mOldSpan)
        manager.mOldSpan = id

        //设置原本的text
        manager.mBlankEt?.setText(if (TextUtils.isEmpty(mText)) "" else mText)

        // 设置是否选中效果
        var setIndex = if (mText.length > (manager.mBlankEt?.text.toString().length)) {
            manager.mBlankEt?.text?.toString()?.length ?: ""
        } else {
            mText.length
        }
        manager.mBlankEt?.setSelection(if (setIndex is Int) setIndex else (setIndex as String).toInt())

        //设置文字颜色
        if (manager.mCurrentEditIndex < manager.answer.size) { // 设置颜色
            if (mText == manager.answer[manager.mCurrentEditIndex]) {
                manager.mBlankEt?.setTextColorRes(R.color.practice_right)
                setDrawTextColor(R.color.practice_right)
            } else {
                if (mText.isEmpty()) {
                    manager.mBlankEt?.setTextColorRes(R.color.black_323232)
                    setDrawTextColor(R.color.black_323232)
                } else {
                    manager.mBlankEt?.setTextColorRes(R.color.practice_wrong)
                    setDrawTextColor(R.color.practice_wrong)
                }
            }
        } else {
            return
        }

        //原本的text赋值为空，等待数据绘制
        mText = ""

        //绘制框并且点亮
        val rf: RectF = manager.drawSpanRect(this)
        manager.setEtXY(rf)
        manager.setSpanChecked(id)
    }
}
