/*
 * Shows a dimmed overlay above a RecyclerView that cuts a rounded hole around one list item at a
 * time and places a tip card beside it. It highlights positions 0 and 1, and position 2 only when
 * the adapter holds exactly three items. Each step advances mStep, reruns initHolePosition to read
 * that item's screen bounds and sortDesc, then replaces the previous tip layout with the next one.
 * onDraw paints the dim color and then clears the hole. exit calls the dismiss listener before
 * removing the overlay from its parent.
 */
package com.zenletia.galtabex.lesson.purchased.ui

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

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay

class PurchasedGuideView constructor(
        context: Context,
        rv: RecyclerView?,
        dismissListener: (() -> Unit)? = null
) : FrameLayout(context) {

    private val mPaint = Paint()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Stays null until initHolePosition finds the item at mStep; while null, onDraw draws nothing
     * and each tip falls back to a top margin of 0.
     */
    private var holeRectF: RectF? = null
    /**
     * Reused buffer that getLocationOnScreen fills with screen x and y.
     */
    private val location = IntArray(2)
    private var mDescription: String? = null
    private var mDismissListener = dismissListener
    private var mRecyclerView = rv
    /**
     * Doubles as the adapter position being highlighted: 0, then 1, then 2.
     */
    private var mStep = 0

    init {
        mPaint.isAntiAlias = true
        mPaint.xfermode = xfermode
        // CLEAR in onDraw erases pixels on this view's own software layer, so the hole shows the
        // list beneath instead of a black patch.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false)
        initHolePosition()
    }

    /**
     * Consuming every touch keeps the list beneath from being scrolled or tapped until a tip
     * button ends the guide.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 拦截点击事件
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addStep1ToView()
    }

    private fun addStep1ToView() {
        val view = LayoutInflater.from(context).inflate(R.layout.after_class_guide_tip_view_1, this, false)
        val lp = FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 335f),
                DensityUtil.dip2px(context, 120f)
        )
        lp.marginStart = DensityUtil.dip2px(context, 15f)
        // Aligns the tip's top edge with the top of the hole.
        lp.topMargin = holeRectF?.top?.toInt() ?: 0;

        view.findViewById<TextView>(R.id.description).kcText(mDescription, true)
        val next = view.findViewById<TextView>(R.id.next)
        next.kcText("下一步", true)
        next.setFilterClickListener {
            mStep++
            initHolePosition()
            requestLayout()
            removeAllViews()
            addStep2ToView()
        }
        addView(view, lp)
    }

    private fun addStep2ToView() {
        val adapter = getAdapter()?: return

        val view = LayoutInflater.from(context).inflate(R.layout.after_class_guide_tip_view_2, this, false)
        val lp = FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 335f),
                DensityUtil.dip2px(context, 120f)
        )
        lp.marginStart = DensityUtil.dip2px(context, 15f)
        // Puts the 120dp tip's bottom edge at the hole's top, e.g. hole top 478 at density 3 gives
        // 478 - 360 = 118.
        lp.topMargin = (holeRectF?.top?.toInt() ?: 0) - DensityUtil.dip2px(context, 120f)
        view.findViewById<TextView>(R.id.description).kcText(mDescription, true)

        // Only a list of exactly three items gets a third step; otherwise this tip is the last
        // one.
        if (adapter.itemCount != 3) {
            view.findViewById<TextView>(R.id.next).kcText("知道了", true)
        } else {
            view.findViewById<TextView>(R.id.next).kcText("下一步", true)
        }
        view.findViewById<TextView>(R.id.next).setFilterClickListener {
            //step2 结束，或者step2 后展示step3
            if (adapter.itemCount == 3) {
                showStep3()
            } else {
                exit()
            }
        }
        addView(view, lp)
    }

    private fun showStep3() {
        // Moves to position 2, the third item.
        mStep++
        initHolePosition()
        requestLayout()
        removeAllViews()
        addStep3ToView()
    }

    private fun addStep3ToView() {
        val view = LayoutInflater.from(context).inflate(R.layout.after_class_guide_tip_view_3, this, false)
        val lp = FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 335f),
                DensityUtil.dip2px(context, 120f)
        )
        lp.marginStart = DensityUtil.dip2px(context, 15f)
        lp.topMargin = holeRectF?.top?.toInt() ?: 0

        view.findViewById<TextView>(R.id.description).kcText(mDescription, true)
        view.findViewById<TextView>(R.id.next).kcText("知道了", true)
        view.findViewById<TextView>(R.id.next).setFilterClickListener {
            exit()
        }
        addView(view, lp)
    }

    private fun exit() {
        mDismissListener?.invoke()
        (parent as ViewGroup).removeView(this)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val rect = holeRectF ?: return
        // A null description means the lookup at mStep found no item, so the dim layer is not
        // drawn either.
        mDescription ?: return
        mPaint.xfermode = xfermode
        canvas.drawColor(context.getColorCompat(R.color.transparent_99_black))
        // A corner radius of half the height gives the hole rounded, pill-shaped ends.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, mPaint)
    }

    private fun getAdapter(): SimpleRecyclerViewAdapter<SortDisplay>? {
        return (mRecyclerView?.adapter as? SimpleRecyclerViewAdapter<SortDisplay>)
    }

    private fun initHolePosition() {
        // Returns null for an item that is not currently laid out; the previous hole and
        // description then stay in place.
        val view = mRecyclerView?.layoutManager?.findViewByPosition(mStep) ?: return
        view.getLocationOnScreen(location)
        val w = view.measuredWidth
        val h = view.measuredHeight
        val x = location[0].toFloat()
        val y = location[1].toFloat()
        val padding = DensityUtil.dip2px(context, 15f)
        // The hole spans from the item's screen y down to y plus the item height, widened by half
        // the padding on each side. Example: y=500, h=100, padding 45px gives top 478 and bottom
        // 622, since padding/2 is integer 22.
        holeRectF = RectF(x - padding / 2, y - padding / 2, (w + x) + padding / 2, y + h + padding / 2)
        // The description comes from the sortDesc of the same position that the hole surrounds.
        mDescription = ((mRecyclerView?.adapter as? SimpleRecyclerViewAdapter<*>)?.getItem(mStep) as SortDisplay?)?.sortDesc
    }
}
