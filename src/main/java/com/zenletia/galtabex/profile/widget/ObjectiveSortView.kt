/*
 * Shows a vertical list of fixed-height rows, up to maxChildCount, that the user reorders by
 * dragging. A ViewDragHelper moves the touched row, and when the row's center passes over another
 * row, that row jumps into the slot the dragged row left. On release, the dragged row snaps to the
 * last vacated slot. Behind the rows, onDraw paints a dashed placeholder with a label for every
 * slot. Each row's objective text is kept in a map keyed by the row view, and it is read back in
 * the order of each row's current top.
 */
package com.zenletia.galtabex.profile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.R

class ObjectiveSortView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    companion object {
        private const val TAG = "ObjectiveSortView"
        /**
         * Passed as both the x and y corner radius of every dashed slot border in onDraw.
         */
        private const val sColor = 10f
    }

    /**
     * Number of slots, fixed at construction and at least 2; addView also uses it to cap the
     * number of children.
     */
    val maxChildCount: Int
    private var childGapSize: Int
    private var childHeight: Int
    /**
     * Slot i starts at i * (childHeight + childGapSize); with height 100 and gap 100, three slots
     * start at 0, 200 and 400.
     */
    private var layoutTopOfChildren: IntArray

    private var itemBgText: Array<String>
    /**
     * True from capture until release; onLayout uses it to avoid snapping rows back to their slots
     * in the middle of a drag.
     */
    private var darging = false
    private val borderWidth: Float
    private val childDrawablePadding: Float
    private val dragHelper: ViewDragHelper
    /**
     * Only rows inflated by addObjective get an entry here, and getSortedObjectives skips any row
     * without one.
     */
    private val map = HashMap<View, String>()
    private var dragDirection: Int = 0
    private var textHeight: Float = 0f
    private var textPaint = Paint()
    private var borderPaint = Paint()
    private val borderRectF = RectF()
    /**
     * Slot top that the dragged row will snap to on release; it starts at the captured row's top
     * and takes each displaced row's former top.
     */
    private var viewSwapTargetTop: Int = 0
    /**
     * Last row displaced in the current drag direction, so the same row is not swapped again while
     * the dragged center stays over it.
     */
    private var lastDragSwapView: View? = null

    init {

        // 调用View.onDraw
        super.setWillNotDraw(false)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ObjectiveSortView)

        maxChildCount = a.getInt(R.styleable.ObjectiveSortView_maxChildCount, 3)
        if (maxChildCount < 2) {
            throw IllegalArgumentException("maxChildCount 必须 >= 2")
        }
        childGapSize = a.getDimensionPixelSize(R.styleable.ObjectiveSortView_childGapSize, 100)
        childHeight = a.getDimensionPixelSize(R.styleable.ObjectiveSortView_childHeight, 100)
        layoutTopOfChildren = IntArray(maxChildCount) { index -> index * (childHeight + childGapSize) }

        val defaultText = a.getText(R.styleable.ObjectiveSortView_itemText) ?: "%d"
        val defaultStr = defaultText.toString()
        // Defaults to half the row height.
        textPaint.textSize = a.getDimension(R.styleable.ObjectiveSortView_itemTextSize, childHeight.toFloat() / 2f)
        textHeight = textPaint.measureText(defaultStr) / defaultStr.length
        val needFormatString = defaultStr.contains("%d")
        // With the default "%d", three slots are labelled "1", "2" and "3"; text without "%d" is
        // used unchanged for every slot.
        itemBgText = Array(maxChildCount) { index -> if (needFormatString) String.format(defaultStr, index + 1) else defaultStr }
        textPaint.isAntiAlias = true
        textPaint.color = a.getColor(R.styleable.ObjectiveSortView_itemTextColor, Color.parseColor("#FFCCCCCC"))

        borderPaint.isAntiAlias = true
        borderPaint.color = a.getColor(R.styleable.ObjectiveSortView_itemBorderColor, Color.parseColor("#FFE5E5E5"))
        borderPaint.style = Paint.Style.STROKE
        borderWidth = a.getDimension(R.styleable.ObjectiveSortView_itemBorderWidth, 3f)
        borderPaint.strokeWidth = borderWidth
        borderPaint.strokeJoin = Paint.Join.ROUND
        borderPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)

        childDrawablePadding = a.getDimension(R.styleable.ObjectiveSortView_childDrawablePadding, 0f)
        a.recycle()

        dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return true
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                darging = true
                super.onViewCaptured(capturedChild, activePointerId)
                // bringToFront changes the child's index, so child order stops matching screen
                // order; layoutChild and getSortedObjectives sort by top for that reason.
                capturedChild.bringToFront();
                capturedChild.isPressed = true
                viewSwapTargetTop = capturedChild.top
            }

            // Keeps the row inside the container; with height 500 and a row of 100, top stays
            // within 0..400.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                val topBound = 0
                val bottomBound = height - child.height
                return Math.min(bottomBound, Math.max(topBound, top))
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return height - child.height
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                releasedChild.isPressed = false
                // The outer method snaps the row into place and resets the drag state.
                this@ObjectiveSortView.onViewReleased(releasedChild)
            }

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                if (dy == 0) {
                    return
                }
                // Center of the dragged row; for example top 150 with childHeight 100 gives 200.
                val dragRectY = top + childHeight / 2

                // 记录拖动方向，向上或者向下，没有变化的时候都不请空lastDragSwapView
                if (dy < 0) {
                    if (dragDirection >= 0) {
                        dragDirection = dy
                        lastDragSwapView = null
                    }
                } else if (dy > 0) {
                    if (dragDirection <= 0) {
                        dragDirection = dy
                        lastDragSwapView = null
                    }
                }
                // Trace with slots at 0, 200 and 400: row A is dragged down from 0, so
                // viewSwapTargetTop is 0. At center 200, row B's range 200..300 matches, B moves
                // up to 0, and the target becomes 200.
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child === changedView) {
                        continue
                    }
                    if (dragRectY in child.top..child.bottom) {
                        if (lastDragSwapView !== child) {
                            val top = child.top
                            // offsetTopAndBottom moves the row without a relayout; the new
                            // position survives later layouts because layoutChild sorts rows by
                            // top.
                            ViewCompat.offsetTopAndBottom(child, viewSwapTargetTop - child.top)
                            lastDragSwapView = child
                            viewSwapTargetTop = top
                        }
                        // At most one row is displaced per position change.
                        break
                    }
                }
            }
        })
    }

    /**
     * The height ignores heightMeasureSpec and always covers every slot: 3 slots of 100 with a gap
     * of 100 give 500. Each child is measured to the full width and exactly childHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = layoutTopOfChildren.last() + childHeight
        val w = Math.max(suggestedMinimumWidth, maxWidth)
        setMeasuredDimension(w, heightSize)
        val measuredWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        measureChildren(measuredWidthSpec, childHeightSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!changed && darging) {
            // 容器大小没有改变、并且正在拖动，忽略重新布局
            return
        }
        // Sized to one slot and inset by padding plus border width; onDraw only moves this rect to
        // each slot's top.
        borderRectF.set(
                childDrawablePadding + borderWidth,
                childDrawablePadding + borderWidth,
                measuredWidth - childDrawablePadding - borderWidth,
                childHeight - childDrawablePadding - borderWidth
        )
        val contentWidth = Math.max(0, r - l)
        val contentHeight = Math.max(0, b - t)
        if (contentWidth == 0 || contentHeight == 0) {
            return
        }
        layoutChild(r - l)
    }

    private fun layoutChild(width: Int) {
        val count = childCount
        // Slots follow the current on-screen order; children not laid out yet go last.
        val children = (0 until count).map { getChildAt(it) }
                .sortedBy { if (ViewCompat.isLaidOut(it)) it.top else Int.MAX_VALUE }
        // Relies on childCount not exceeding maxChildCount, which the addView override enforces,
        // to stay inside layoutTopOfChildren.
        for (i in 0 until count) {
            val chilView = children[i]
            val top = layoutTopOfChildren[i]
            chilView.layout(0, top, width, top + childHeight)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // While dragging, the parent is asked not to steal the gesture, for example to scroll.
        parent?.requestDisallowInterceptTouchEvent(dragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING)
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once the helper claims the gesture, later events go to onTouchEvent.
        return if (dragHelper.shouldInterceptTouchEvent(ev)) {
            true
        } else super.onInterceptTouchEvent(ev)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Consumes every event so the helper sees the whole gesture.
        return true
    }

    /**
     * Snaps the row to its target slot: top 260 with target 200 gives an offset of -60.
     */
    fun onViewReleased(releasedChild: View) {
        darging = false
        lastDragSwapView = null
        dragDirection = 0
        val offsetTop = viewSwapTargetTop - releasedChild.top
        ViewCompat.offsetTopAndBottom(releasedChild, offsetTop)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Padding is always forced to zero, because measuring, layout and drawing do not account
        // for it.
        super.setPadding(0, 0, 0, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 列表项目文字
        for (i in 0 until maxChildCount) {
            val top = layoutTopOfChildren[i]
            borderRectF.offsetTo(
                    childDrawablePadding + borderWidth,
                    top + childDrawablePadding + borderWidth
            )
            // 画边框
            canvas.drawRoundRect(borderRectF, sColor, sColor, borderPaint)

            // 画文本
            val vi = itemBgText[i]
            val textWidth = textPaint.measureText(vi)
            val x = borderRectF.centerX() - textWidth / 2
            // Centers the text vertically by placing the baseline between the rect's top and
            // bottom, corrected by the font's top and bottom metrics.
            val y = (borderRectF.bottom + borderRectF.top - textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2
            canvas.drawText(vi, 0, vi.length, x, y, textPaint)
        }
    }

    /**
     * Left empty so that drawing stays enabled.
     */
    override fun setWillNotDraw(willNotDraw: Boolean) {
        // 禁止此操作
    }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        // An extra child is dropped with a log message instead of throwing an exception.
        if (!canAddNewView()) {
            XLoggerUtils.e(TAG, "View个数超过上限，最大:$maxChildCount")
            return
        }
        super.addView(child, index, params)
    }

    fun canAddNewView(): Boolean {
        return childCount < maxChildCount
    }

    /**
     * Ordered by top rather than by child index, since dragging reorders indices; rows without a
     * map entry are left out.
     */
    fun getSortedObjectives(): List<String> {
        val childList = ArrayList<View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            childList.add(child)
        }
        if (childList.size > 1) {
            childList.sortBy { it.top }
        }
        val objectiveList = ArrayList<String>()
        childList.forEach {
            val objective = map[it]
            if (objective != null) {
                objectiveList.add(objective)
            }
        }
        return objectiveList
    }

    /**
     * Replaces every row; entries beyond maxChildCount are dropped by addObjective.
     */
    fun setObjectiveList(objectiveList: List<String>) {
        map.clear()
        removeAllViews()
        objectiveList.forEach {
            addObjective(it)
        }
    }

    fun addObjective(objective: String) {
        if (!canAddNewView()) {
            XLoggerUtils.e(TAG, "addObjective()：超过上限！maxChildCount = $maxChildCount")
            return
        }
        val child = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.objective_sort_view_item, this, false)
        child.findViewById<TextView>(com.ganweixueyuan.app.R.id.titleTextView).text = objective
        // Removing a row triggers a relayout, and the remaining rows, sorted by top, shift up to
        // fill the slots.
        child.findViewById<ImageView>(R.id.removeImageView).setOnClickListener {
            map.remove(child)
            removeView(child)
            // 返回移除的观点内容
            onRemoveListener?.invoke(objective)
        }
        // Stored before addView so the row can be looked up as soon as it appears.
        map[child] = objective
        addView(child)
    }

    /**
     * Removes only the first row whose text matches, so duplicates stay; it does not call
     * onRemoveListener.
     */
    fun removeObjective(objective: String) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (objective == map[view]) {
                map.remove(view)
                removeView(view)
                break
            }
        }
    }

    // 返回移除的观点内容
    private var onRemoveListener: ((String) -> Unit)? = null
    /**
     * The listener receives the text of a row removed through its remove icon.
     */
    fun setOnRemove(onRemoveListener: ((String) -> Unit)?) {
        this.onRemoveListener = onRemoveListener
    }
}
