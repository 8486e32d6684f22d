/*
 * Draws a circular target gauge made of a background image and ring, a gradient arc for
 * done/total, and either the count text or a completion image in the center. setNumber turns the
 * counts into a percentage in angle and redraws, and showComplete swaps the center text for the
 * image. One Paint is shared by every draw step, so each step resets or reconfigures it, and the
 * arc relies on the stroke settings the background step leaves behind. The view is measured as a
 * square.
 */
package com.zenletia.galtabex.lesson.practice.ui.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R

class AfterClassTargetProgressBar : View {
    private lateinit var rect: RectF
    private var paint: Paint = Paint()

    private var mRadius = dip2px(88f) //半径
    private var progressBgColor: Int = getColorCompat(context, R.color.white) //背景环颜色
    private var progressColor: Int = getColorCompat(context, R.color.practice_right)  //完成环地颜色
    private val textColor = getColorCompat(context, R.color.btn_txt_black) //文字颜色
    private var progressTypeStr: String = ""

    private var done: Int = 0
    private var total: Int = 0
    /**
     * Percent of the target that is done, 0 to 100; the arc sweeps angle/100 of a full turn.
     */
    private var angle = 0f
    private var progressStrSize = DensityUtil.sp2px(context, 18f).toFloat() //字体大小
    private var circleWidth = dip2px(10f)//progressBgColor环宽
    private var isShowComplete = false

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        val typedArray = ctx.obtainStyledAttributes(attributeSet, R.styleable.RoundProgressBar)
        // Reads RoundProgressBar attributes by index: 3 is the radius, 1 the ring color, 2 the
        // progress color and 5 the type text; missing ones keep the defaults above.
        if (typedArray.hasValue(3))
            mRadius = typedArray.getDimension(3, mRadius)

        if (typedArray.hasValue(1)) {
            progressBgColor =
                typedArray.getColor(1, progressBgColor)
        }
        if (typedArray.hasValue(2)) {
            progressColor =
                typedArray.getColor(2, progressColor)
        }
        if (typedArray.hasValue(5)) {
            progressTypeStr = typedArray.getString(5)
        }
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The wanted size is the diameter plus horizontal padding, then the smaller resolved side
        // wins and the radius is recomputed from it; e.g. radius 100, no padding and an exact
        // 300x250 parent give sides 300 and 250, so the view is 250x250 with radius 125.
        val expect = paddingLeft + paddingRight + mRadius * 2
        val width = View.resolveSize(expect.toInt(), widthMeasureSpec)
        val height = View.resolveSize(expect.toInt(), heightMeasureSpec)
        val realWidth = Math.min(width, height)  //最终按照宽高最小值进行绘制
        mRadius = (realWidth - paddingLeft - paddingRight) / 2.0f
        setMeasuredDimension(realWidth, realWidth)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Order matters: this step leaves the paint in stroke mode with width circleWidth, which
        // the arc draws with; the reset afterwards clears the gradient shader before the text or
        // image.
        drawBackgroundCircle(canvas)

        drawProgressCircle(canvas)

        paint.reset()

        if (isShowComplete) {
            drawComplete(canvas)
        } else {
            drawText(canvas)
        }
    }

    private fun drawComplete(canvas: Canvas?) {
        // A 114x89dp region of the done image is drawn centered in the square.
        val srcRect = Rect(0, 0, dip2px(114f).toInt(), dip2px(89f).toInt())
        val destRect = Rect(
            (measuredWidth - srcRect.width()) / 2,
            (measuredWidth - srcRect.height()) / 2, (measuredWidth + srcRect.width()) / 2,
            (measuredWidth + srcRect.height()) / 2
        )
        canvas?.drawBitmap(
            BitmapFactory.decodeResource(context.resources, R.drawable.after_class_guide_progress_done),
            srcRect, destRect, paint
        )
    }

    private fun drawText(canvas: Canvas?) {
        val typeface = ResourcesCompat.getFont(context, R.font.after_class_num_font)
        paint.isAntiAlias = true
        paint.textSize = DensityUtil.sp2px(context, 40f).toFloat()
        paint.color = textColor
        paint.typeface = typeface
        // The count ends 5dp left of center and "/  total" starts at center, both on a baseline
        // circleWidth above center; the label below is centered on a baseline 12.5dp under center.
        canvas?.drawText(
            "$done",
            (measuredWidth) / 2 - paint.measureText("$done") - dip2px(5f),
            (measuredWidth) / 2.0f - circleWidth,
            paint
        )

        paint.reset()
        paint.typeface = typeface
        paint.isAntiAlias = true //抗锯齿
        paint.textSize = progressStrSize
        paint.color = textColor
        val progressStr = "/  $total"
        canvas?.drawText(
            progressStr,
            (measuredWidth / 2).toFloat(),
            (measuredWidth) / 2.0f - circleWidth,
            paint
        )
        paint.reset()


        paint.isAntiAlias = true //抗锯齿
        paint.textSize = progressStrSize
        paint.color = textColor
        canvas?.drawText(
            "今日目标",
            getDrawTxtX("今日目标"),
            (measuredWidth) / 2f + dip2px(12.5f),
            paint
        )
    }

    private fun drawProgressCircle(canvas: Canvas?) {
        // The oval is shifted up by circleWidth from the view's center.
        rect = RectF(
            (measuredWidth) / 2 - mRadius,
            (measuredWidth) / 2 - mRadius - circleWidth,
            (measuredWidth) / 2 + mRadius,
            (measuredWidth) / 2 + mRadius - circleWidth
        )

        paint.color = progressColor
        // A vertical gradient runs from the top to 80% of the height and is clamped beyond; as the
        // shader it overrides the plain progressColor.
        val mSweepGradient = LinearGradient(
            0f, 0f, 0f,
            measuredWidth.toFloat(), intArrayOf(Color.parseColor("#F76B1C"), Color.parseColor("#FAD961")),
            floatArrayOf(0f, 0.8f), Shader.TileMode.CLAMP
        )
        paint.shader = mSweepGradient

        // Starts at 12 o'clock; e.g. angle 30 sweeps 108 degrees clockwise.
        canvas?.drawArc(rect, -90f, angle / 100 * 360, false, paint)
        paint.reset()
    }

    private fun drawBackgroundCircle(canvas: Canvas?) {
        paint.reset()
        paint.color = progressBgColor
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = circleWidth


        // Skips the top circleWidth rows of a 216dp square of the ring image and centers the rest,
        // its top pushed down by circleWidth.
        val srcRect = Rect(0, circleWidth.toInt(), dip2px(216f).toInt(), dip2px(216f).toInt())
        val destRect = Rect(
            (measuredWidth - srcRect.width()) / 2,
            (measuredWidth - srcRect.height()) / 2 + circleWidth.toInt(), (measuredWidth + srcRect.width()) / 2,
            (measuredWidth + srcRect.height()) / 2
        )


        canvas?.drawBitmap(
            BitmapFactory.decodeResource(context.resources, R.drawable.after_class_guide_progress_circle),
            srcRect, destRect, paint
        )

        // Ring centered horizontally, its center circleWidth + mRadius from the top.
        canvas?.drawCircle((measuredWidth / 2).toFloat(), circleWidth + mRadius, mRadius, paint)
    }

    /**
     * Centers a string using the paint's current text size, so it must be called after that size
     * is set.
     */
    private fun getDrawTxtX(progressStr: String): Float {
        return (measuredWidth) / 2 - paint.measureText(progressStr) / 2
    }

    private fun dip2px(dp: Float): Float = DensityUtil.dip2px(context, dp).toFloat()


    fun setNumber(done: Int, total: Int) {
        this.done = done
        this.total = total
        // Counts above the target cap at a full ring; e.g. done 3 and total 10 give 30.
        angle = if (done > total) 100f else (done * 100).toFloat() / total
        invalidate()
    }

    fun showComplete() {
        // The view is redrawn here, so the done image appears right away.
        isShowComplete = true
        invalidate()
    }
}
