/*
 * Draws a full-screen overlay that dims everything in a translucent color and cuts a pill-shaped
 * hole around a target view, with a tip card placed just below the hole. Callers build it with
 * addStyle0Guide or addStyle1Guide and then call show, which adds it to a parent and remembers
 * that parent. initHolePosition writes holeRectF, which onDraw reads for the cut-out and each
 * addStyle call reads for the card's top margin. Tapping a card either removes the overlay from
 * the remembered parent or, from style 1, moves the hole to a second view and swaps in the style 2
 * card.
 */
package com.zenletia.galtabex.dynamic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.DensityUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.dp
import com.zenletia.galtabex.common.text.kcText

class DynamicGuideView(context: Context) : FrameLayout(context) {

    /**
     * Tip card currently attached. Each addStyle call replaces it with a freshly inflated layout.
     */
    var view: View? = null
    private val mPaint: Paint
    /**
     * In screen coordinates. While null, onDraw draws neither dimming nor hole, and tip cards fall
     * back to a top margin of 0 plus their offset.
     */
    private var holeRectF: RectF? = null // 挖空区域
    private val xfermode: PorterDuffXfermode
    /**
     * Set only by show. If show was never called, the closing click handlers clear the cards, but
     * the overlay stays in place.
     */
    var viewGroup: ViewGroup? = null
    /**
     * Reused buffer that getLocationOnScreen fills with x and y.
     */
    private var location = IntArray(2)
    init {
        mPaint = Paint()
        // 使其拥有反锯齿能力
        mPaint.isAntiAlias = true
        // 图像覆盖
        xfermode = (PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        mPaint.xfermode = xfermode
        // A software layer gives this view its own bitmap, so the CLEAR paint in onDraw erases the
        // dimming to transparent instead of painting an opaque shape.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // ViewGroups skip onDraw by default, and the dimming and hole are drawn only there.
        setWillNotDraw(false)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun addStyle0Guide(highView0: View): DynamicGuideView {
        initHolePosition(highView0, true)
        // Inflated with attachToRoot false so it can be added below with explicit size and
        // margins.
        view = LayoutInflater.from(context).inflate(R.layout.after_class_guide_tip_view_0, this, false)
        val description = view?.findViewById<TextView>(R.id.description)
        description?.kcText("开启班级模式，在这里可以PK抢座、组队学习、发布学习动态哦", isFakeBoldText = true)
        val ok = view?.findViewById<TextView>(R.id.next)
        ok?.kcText("知道了", isFakeBoldText = true)
        view?.setFilterClickListener {
            requestLayout()
            removeAllViews()
            viewGroup?.removeView(this)
        }
        view?.apply {
            val layoutParams = FrameLayout.LayoutParams(DensityUtil.dip2px(context, 300f), DensityUtil.dip2px(context, 120f))
            layoutParams.marginStart = 33f.dp.toInt()
            // Places the card 10dp below the top edge of the hole, for example 500px + 30px =
            // 530px at density 3.
            layoutParams.topMargin = (holeRectF?.top?.toInt() ?: 0) + 10f.dp.toInt()
            addView(view, layoutParams)
        }
        return this
    }

    fun addStyle1Guide(highView1: View, highView2: View): DynamicGuideView {
        initHolePosition(highView1)
        view = LayoutInflater.from(context).inflate(R.layout.after_class_guide_tip_view_1, this, false)
        val description = view?.findViewById<TextView>(R.id.description)
        description?.kcText("在战队里使用获得的活力值来PK抢座，可以赢取丰厚奖品哦", isFakeBoldText = true)
        val ok = view?.findViewById<TextView>(R.id.next)
        ok?.kcText("下一步", isFakeBoldText = true)
        // The step sequence depends on this order: recompute the hole around highView2 with
        // padding, drop the style 1 card, then add the style 2 card, whose margin reads the new
        // hole.
        view?.setFilterClickListener {
            initHolePosition(highView2, false)
            requestLayout()
            removeAllViews()
            addStyle2Guide(highView2)
        }
        view?.apply {
            val layoutParams = FrameLayout.LayoutParams(DensityUtil.dip2px(context, 335f), DensityUtil.dip2px(context, 120f))
            layoutParams.marginStart = DensityUtil.dip2px(context, 15f)
            layoutParams.topMargin = (holeRectF?.top?.toInt() ?: 0) + 50f.dp.toInt()
            addView(view, layoutParams)
        }
        return this
    }

    /**
     * Does not recompute the hole. It positions the card from whatever holeRectF the previous step
     * left.
     */
    fun addStyle2Guide(highView2: View): DynamicGuideView {
        view = LayoutInflater.from(context).inflate(R.layout.after_class_guide_tip_view_3, this, false)
        val description = view?.findViewById<TextView>(R.id.description)
        description?.kcText("和其他同学组队学习，可以获得很多活力值哦", isFakeBoldText = true)
        val ok = view?.findViewById<TextView>(R.id.next)
        ok?.kcText("知道了", isFakeBoldText = true)
        view?.setFilterClickListener {
            requestLayout()
            removeAllViews()
            viewGroup?.removeView(this@DynamicGuideView)
        }
        view?.apply {
            val layoutParams = FrameLayout.LayoutParams(DensityUtil.dip2px(context, 335f), DensityUtil.dip2px(context, 120f))
            layoutParams.marginStart = DensityUtil.dip2px(context, 15f)
            layoutParams.topMargin = (holeRectF?.top?.toInt() ?: 0) + 57f.dp.toInt()
            addView(view, layoutParams)
        }
        return this
    }

    /**
     * Must run before any closing click, because the click handlers remove the overlay through the
     * parent stored here.
     */
    fun show(viewGroup: ViewGroup) {
        this.viewGroup = viewGroup
        viewGroup.addView(this)
    }

    /**
     * 拦截onTouch
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch that reaches the overlay, so views underneath stay inert. The tip
        // card still receives its own clicks first.
        return true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            holeRectF?.let {holeRect->
                mPaint.xfermode = xfermode
                // Dims the whole canvas before the hole is erased from it.
                canvas.drawColor(context.getColorCompat(R.color.transparent_99_black))
                // Radius is half the height, which gives rounded ends; a 40px-tall hole gets a
                // 20px radius.
                canvas.drawRoundRect(holeRect, (holeRect.height() / 2), (holeRect.height() / 2), mPaint)
            }
        }

    }

    /**
     * The target must already be measured and laid out. Otherwise its size is 0 and its position
     * is unreliable.
     */
    private fun initHolePosition(guideView: View, isStatusBar: Boolean = false) {
        guideView.getLocationOnScreen(location)
        val holeViewWidth = guideView.measuredWidth
        val holeViewHeight = guideView.measuredHeight
        val left = location[0].toFloat()
        val top = location[1].toFloat()
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(context)
        holeRectF = if (isStatusBar) {
            RectF(left, top, (holeViewWidth + left), (holeViewHeight + top))
        } else {
            // Pads horizontally by half the status bar height and vertically by 8dp. With a 60px
            // bar, density 3, a view at (100,500) and size 200x80, the hole becomes
            // (70,476,330,604).
            RectF((left - statusBarHeight / 2), (top - 8f.dp.toInt()), (holeViewWidth + left + statusBarHeight / 2), (holeViewHeight + top + 8f.dp.toInt()))
        }

    }


}
