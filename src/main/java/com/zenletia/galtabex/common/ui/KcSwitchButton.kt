/*
 * Draws an on/off switch as a rounded track with a circular knob and implements Checkable. A touch
 * release, or setChecked with a new value, goes through toggle. toggle flips the state, notifies
 * the listener and restarts a 300ms animator. Each animation frame moves the knob and blends the
 * track colour toward the colour of the new state. onSizeChanged derives all geometry from the
 * view size, and onMeasure falls back to 40x20dp for any side not given an exact size.
 */
package com.zenletia.galtabex.common.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable

import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.dp

/*
 * description:开关
 */
class KcSwitchButton constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), Checkable {
    //开关的宽高 (dp)
    private val _defaultWidth = 40.0F.dp.toInt()
    /**
     * Used only when a measure spec is not EXACTLY.
     */
    private val _defaultHeight = 20.0F.dp.toInt()

    //背景的圆角半径 px
    private var bgRadius = 0F
    //button半径
    private var btRadius = 0F
    //背景区域
    private val rect = RectF()
    //背景的右坐标 px
    private var bgRight = 0F
    //背景的下坐标 px
    private var bgBottom = 0F
    //色值估算器
    private val argbEvaluator = ArgbEvaluator()
    //设置背景画笔
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //选中状态下的背景色
    private val bgCheckColor by lazy { context.getColorCompat(R.color.yellow_ffdd00) }
    //未选中状态下的背景色
    private val bgUnCheckColor by lazy { context.getColorCompat(R.color.gray_ee) }
    //开关button画笔
    private val btPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    //开关的颜色
    private val btColor by lazy { context.getColorCompat(R.color.white) }
    //button的x坐标,px
    private var btX = 0F
    //开关的开启状态的停留的最大位置
    private var btXMax = 0F
    //开关的关闭状态的最小位置
    private var btXMin = 0F
    //button的y坐标,px
    private var btY = 0F

    //动画更新监听
    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener {
        //当前执行的百分比
        val currentFraction = it.animatedValue as Float
        // The direction is read from isChecked on every frame. When checked, the knob moves from
        // btXMin toward btXMax. When unchecked, fraction 0 puts it at btXMax and fraction 1 at
        // btXMin. Example with btXMin 20 and btXMax 60: fraction 0.25 gives 30 when checked and 50
        // when unchecked.
        val startColor: Int
        val endColor: Int
        if (isChecked) {
            startColor = bgUnCheckColor
            endColor = bgCheckColor
            //更新button的位置
            btX = btXMin + (btXMax - btXMin) * currentFraction
        } else {
            startColor = bgCheckColor
            endColor = bgUnCheckColor
            //更新button的位置,计算当前位置
            btX = btXMin + (btXMax - btXMin) * (1 - currentFraction)
        }
        //更新颜色
        bgPaint.color = argbEvaluator.evaluate(currentFraction, startColor, endColor) as Int
        // Redraws each frame so onDraw picks up the new btX and the blended track colour.
        invalidate()
    }
    //动画
    private val valueAnimator by lazy {
        // Created on the first toggle; it runs once from 0 to 1, and the same instance is reused
        // for every later toggle.
        ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 300L
            repeatCount = 0
            addUpdateListener(animatorUpdateListener)
        }
    }

    // ---------------------------------------------实现接口Checkable的方法-------------------------------------------

    private var isChecked = false//是否被勾选,默认false
    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null //选中状态改变后回调

    init {
        val typedArray = attrs?.let { context.obtainStyledAttributes(it, R.styleable.KcSwitchButton) }
        // Index 0 of the KcSwitchButton styleable sets the initial state; without attrs it stays
        // false. The array is recycled only after the value has been read.
        isChecked = typedArray.optBoolean(0, false)
        btPaint.color = btColor
        typedArray?.recycle()
    }

    //接口:是否被选中
    override fun isChecked(): Boolean {
        return isChecked
    }

    //接口:切换状态
    override fun toggle() {
        isChecked = !isChecked
        // A running animation is cancelled and restarted at fraction 0. After a quick second tap
        // the knob jumps to the far end for the new direction and travels the full distance again.
        // Example: checked at fraction 0.7 puts it at 48; toggling then jumps it to 60.
        valueAnimator.apply {
            if (isRunning) {
                cancel()
            }
            start()
        }
        // The listener gets the new state at once, before the animation finishes, and also when
        // the change came from setChecked.
        onCheckedChangeListener?.invoke(isChecked)
    }

    //接口:设置是否被选中
    override fun setChecked(checked: Boolean) {
        // The same value only redraws and does not notify the listener; a different value animates
        // and notifies through toggle.
        if (checked == isChecked) {
            invalidate()
        } else {
            toggle()
        }
    }

    fun setOnCheckedChangeListener(l: (Boolean) -> Unit) {
        onCheckedChangeListener = l
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            // While enabled, every event is consumed and only ACTION_UP toggles, wherever the
            // finger is lifted. A disabled switch returns false so the event passes on.
            super.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_UP ->
                    toggle()
            }
            return true
        }
        return false
    }

    /**
     * Geometry stays zero until the first size change. A resize snaps knob and colour to the
     * current state without animating. Example w=80, h=40: bgRadius 20, knob range 20 to 60, btY
     * 20, and btRadius 1.5dp less than 20.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //更新参数,每次尺寸改变都要更新参数
        //计算背景的圆角半径
        bgRadius = h * 0.5F
        //计算button半径
        btRadius = bgRadius - 1.5F.dp
        bgRight = w.toFloat()
        bgBottom = h.toFloat()
        //更新bt的位置,计算最小位置
        btXMin = bgRadius
        //计算最大位置
        btXMax = w - btXMin
        //计算背景颜色
        bgPaint.color = if (isChecked) bgCheckColor else bgUnCheckColor
        //确定button的x坐标
        btX = if (isChecked) btXMax else btXMin
        //确定button的y坐标
        btY = bgRadius
    }

    /**
     * Only an EXACTLY spec is kept. AT_MOST or UNSPECIFIED on either side is replaced by the 40dp
     * or 20dp default, so wrap_content ignores the space offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //初始化
        var heightMeasureSpec = heightMeasureSpec
        var widthMeasureSpec = widthMeasureSpec
        //判断宽度
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(_defaultWidth, MeasureSpec.EXACTLY)
        }
        //判断高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(_defaultHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制背景
        drawRoundRect(canvas, 0F, 0F, bgRight, bgBottom, bgRadius, bgPaint)
        //绘制button
        canvas.drawCircle(btX, btY, btRadius, btPaint)
    }

    private fun drawRoundRect(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, radius: Float, paint: Paint) {
        // The float overload exists from API 21; older devices reuse the rect field, so no RectF
        // is created per frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
        } else {
            rect.set(left, top, right, bottom)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }


    /**
     * A null array, as when no attrs are given, yields def.
     */
    private fun TypedArray?.optBoolean(index: Int, def: Boolean): Boolean {
        return this?.getBoolean(index, def) ?: def
    }
}
