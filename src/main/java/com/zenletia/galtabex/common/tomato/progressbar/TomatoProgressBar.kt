/*
 * Draws a square countdown dial with five layers: a gray ring, a theme-colored arc for the part of
 * the period not yet elapsed, a white inner disc with a thin track, a dot that circles the track
 * once per minute, and the time and state text. onMeasure fixes the side length and every drawing
 * rectangle, so geometry changes show only after a new layout. Callers feed values through
 * setProcess, the state property and setThemeColor, and each of these requests a redraw. onDraw
 * only reads the stored values.
 */
package com.zenletia.galtabex.common.tomato.progressbar

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R

/**
 *
 * 番茄进度条
 *
 */

class TomatoProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    companion object {
        private const val DEFAULT_WIDTH_VALUE = 1f
        /**
         * Canvas angles run clockwise from three o'clock, so 270 degrees starts the arc at twelve
         * o'clock.
         */
        private const val DEFAULT_START_ANGLE = 270f

        private const val DEFAULT_MAX_VALUE = 100f
        /**
         * Diameter of the inner track as a fraction of the view's side; the white disc and the dot
         * radius derive from it too.
         */
        private const val DEFAULT_FOREGROUND_SIZE = 0.6667f

    }
    //绘制区域
    private val rectforeground = RectF()
    private val rectBackground = RectF()
    private val rectTime = RectF()
    private val rectState = RectF()
    /**
     * Elapsed share of the current period, in percent, which decides how much of the ring arc is
     * removed.
     */
    private var process = 0f
    private fun setProcess(process: Float) {
        // Only the upper bound is clamped; a negative value is stored as given.
        if (process > 100f) {
            this.process = 100f
        } else {
            this.process = process
        }
    }

    /**
     * Elapsed share of the current minute, in percent, which places the dot on the inner track.
     */
    private var sProcess = 0f
    private fun setSProcess(sProcess: Float) {
        if (sProcess > 100f) {
            this.sProcess = 100f
        } else {
            this.sProcess = sProcess
        }
    }

    /**
     * Side length in pixels, set by onMeasure and 0 until the first measure pass.
     */
    var min = 0

    //前景画笔
    private val themePaint = Paint().apply {
        this.isAntiAlias = true
        this.color = context.getColorCompat(R.color.red_FF4C4C)
        this.strokeCap = Paint.Cap.ROUND
    }

    //背景画笔
    private val bgPaint = Paint().apply {
        this.isAntiAlias = true
        this.style = Paint.Style.STROKE
        this.color = context.getColorCompat(R.color.gray_ebebeb)
    }

    //时间画笔
    private val timePaint = Paint().apply {
        this.isAntiAlias = true
        this.color = context.getColorCompat(R.color.black_ff303346)
        this.textSize = spToPx(60f)
        this.textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    //状态画笔
    private val statePaint = Paint().apply {
        this.isAntiAlias = true
        this.color = context.getColorCompat(R.color.black_ff303346)
        this.textSize = spToPx(15f)
        this.textAlign = Paint.Align.CENTER
    }



    //thumb画笔
    private val thumbPathwayPaint = Paint().apply {
        this.isAntiAlias = true
        this.style = Paint.Style.STROKE
        this.color = context.getColorCompat(R.color.gray_f2)
    }


    //thumb画笔
    private val thumbBgPaint = Paint().apply {
        this.isAntiAlias = true
        this.color = context.getColorCompat(R.color.white)
    }


    //字体
    private val face: Typeface? by lazy {
        ResourcesCompat.getFont(context, R.font.din_cond_bold)
    }


    /**
     * Assigned in dp but stored in pixels, because the setter converts; reading it back returns
     * pixels.
     */
    var fgPaintWidth = dpToPx(5f)
        set(value) {
            field = dpToPx(value)
            themePaint.strokeWidth = field
            requestLayout()
            invalidate()
        }

    /**
     * Property initializers bypass the setter, so the stroke width is copied to the paint here;
     * this block must stay below the fgPaintWidth declaration.
     */
    init {
        themePaint.strokeWidth = fgPaintWidth
    }

    /**
     * Unlike fgPaintWidth, taken as raw pixels with no dp conversion.
     */
    var bgPaintWidth = DEFAULT_WIDTH_VALUE
        set(value) {
            field = value
            bgPaint.strokeWidth = value
            requestLayout()
            invalidate()
        }

    /**
     * 背景 比前景 比例
     */
    private var fgScale = DEFAULT_FOREGROUND_SIZE
    /**
     * Keeps fgScale and both edge fractions in step, e.g. 0.6667 gives 0.16665 and 0.83335;
     * assigning fgScaleLeft or fgScaleRight directly leaves fgScale, used for the disc and dot,
     * unchanged.
     */
    private fun setFgScale(value: Float) {
        fgScale = value
        fgScaleLeft = (1f - value) * 0.5f
        fgScaleRight = (1f + value) * 0.5f
        invalidate()
    }

    /**
     * 比例宽
     */
    var fgScaleLeft = (1f - DEFAULT_FOREGROUND_SIZE) * 0.5f

    var fgScaleRight = (1f + DEFAULT_FOREGROUND_SIZE) * 0.5f


    /**
     * 状态
     */
    var state = ""
        set(value) {
            field = value
            invalidate()
        }


    /**
     * Setting this alone does not redraw; setProcess assigns it and then invalidates.
     */
    var time = ""

    /**
     * 设置位置
     */
    var mTranslateXY = 0f


    fun setProcess(process: Float, sProcess: Float, time: String) {
        setProcess(process)
        setSProcess(sProcess)
        this.time = time
        invalidate()
    }


    fun setThemeColor(@ColorRes color: Int) {
        themePaint.color = context.getColorCompat(color)
        invalidate()
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //旋转角度
        val mSweepAngle = process * 360 / 100
        //背景画圆
        canvas.drawOval(rectBackground, bgPaint)
        //画扇形


        themePaint.style = Paint.Style.STROKE

        // The arc covers what remains: at 25 percent it starts at 360 degrees and sweeps 270
        // degrees back to the top, leaving the elapsed quarter gray; at 100 nothing is drawn. The
        // style is reset to STROKE each draw because drawTomatoProgress leaves this paint in FILL.
        canvas.drawArc(rectBackground, DEFAULT_START_ANGLE + mSweepAngle, 360 - mSweepAngle, false, themePaint)

        // White disc 10 dp larger in radius than the inner track, hiding everything painted before
        // it inside the ring.
        canvas.drawCircle(mTranslateXY, mTranslateXY, min * fgScale * 0.5f + dpToPx(10f), thumbBgPaint)


        canvas.drawOval(rectforeground, thumbPathwayPaint)

        // 绘制番茄执行进度条
        drawTomatoProgress(canvas)


        //绘制时间
        drawStr(rectTime, timePaint, canvas,time)

        //绘制状态
        drawStr(rectState, statePaint, canvas,state)

    }







    /**
     * 绘制番茄执行进度条
     */
    private fun drawTomatoProgress(canvas: Canvas) {
        // Subtracting 90 puts zero at twelve o'clock since screen y grows downward; sProcess 25
        // gives 0 degrees, the track's right end.
        val sSweepAngle = 360 * sProcess / 100 - 90
        //计算（x,y）
        val childCenterX = mTranslateXY + min * fgScale * 0.5f * Math.cos(Math.toRadians(sSweepAngle.toDouble()))
        val childCenterY = mTranslateXY + min * fgScale * 0.5f * Math.sin(Math.toRadians(sSweepAngle.toDouble()))
        // Switches the shared theme paint to FILL for the dot; onDraw sets it back before the next
        // arc.
        themePaint.style = Paint.Style.FILL
        canvas.drawCircle(childCenterX.toFloat(), childCenterY.toFloat(), dpToPx(5f), themePaint)
    }

    /**
     * 绘制文字
     */
    private fun drawStr(rectF: RectF, paint: Paint, canvas: Canvas, str: String = "") {
        val fontMetrics = paint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        // Centers the glyph box vertically: with fontMetrics top -60 and bottom 15 the baseline
        // lands 22.5 px below the rectangle's center.
        val baseLineY = rectF.centerY() - top / 2 - bottom / 2
        paint.typeface = face;
        canvas.drawText(str, rectF.centerX(), baseLineY, paint)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec)
        var width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec)
        // The smaller offered size becomes both width and height, so the view is square.
        val min = Math.min(width, height)
        this.min = min


        setMeasuredDimension(min, min)
        mTranslateXY = min * 0.5f


        //矩阵区域
        //背景区域
        val bgPadding = 0.5f * if (fgPaintWidth > bgPaintWidth) fgPaintWidth else bgPaintWidth
        // Inset by half the thicker stroke so the ring is not clipped. For a 300 px side at
        // default scale the track spans 50 to 250, the time box 100 to 170 and the state box 180
        // to 200 vertically.
        rectBackground.set(bgPadding, bgPadding, min - bgPadding, min - bgPadding)

        //前景区域
        rectforeground.set(
            min * fgScaleLeft,
            min * fgScaleLeft,
            min * fgScaleRight,
            min * fgScaleRight
        )
        //时间矩阵
        rectTime.set(
            min * fgScaleLeft,
            min * fgScaleLeft * 2,
            min * fgScaleRight,
            min * fgScaleLeft * 1.7f * 2
        )
        //状态矩阵
        rectState.set(
            min * fgScaleLeft,
            min * fgScaleLeft * 1.8f * 2,
            min * fgScaleRight,
            min * fgScaleLeft * 4
        )
    }


    /**
     * dp转pix
     */
    fun dpToPx(dp: Float) = Resources.getSystem().displayMetrics.density * dp


    /**
     * sp转pix
     */
    fun spToPx(sp: Float) = Resources.getSystem().displayMetrics.scaledDensity * sp
}
