package com.zenletia.galtabex.main.mycourse.course.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * A row that swipes left to uncover its menu: the first child is the content, the second the
 * menu, which sits behind the right end of the content. Let go, the row opens when more than
 * half of the menu shows (or on a fling to the left), else it closes.
 */
class ViewDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ViewDragListener {
        fun onOpen()

        /** percent: how much of the menu shows, 0 closed to 1 open. */
        fun onDrag(percent: Float)

        fun onClose()
    }

    private var listener: ViewDragListener? = null
    private var contentLeft = 0
    private var isOpen = false

    private val content: View? get() = getChildAt(0)
    private val menu: View? get() = getChildAt(1)
    private val menuWidth: Int get() = menu?.measuredWidth ?: 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child == content && menu != null

        override fun getViewHorizontalDragRange(child: View): Int = menuWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(-menuWidth, 0)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            contentLeft = left
            if (menuWidth > 0) {
                listener?.onDrag(-left.toFloat() / menuWidth)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = xvel < 0 || (xvel == 0f && -contentLeft > menuWidth / 2)
            settle(open)
        }
    })

    fun setOnViewDragListener(listener: ViewDragListener?) {
        this.listener = listener
    }

    /** Closes the row, sliding when it is laid out. */
    fun close() {
        val view = content ?: return
        if (isLaidOut && view.left != 0) {
            settle(false)
        } else {
            contentLeft = 0
            requestLayout()
            changeState(false)
        }
    }

    private fun settle(open: Boolean) {
        val view = content ?: return
        if (dragHelper.smoothSlideViewTo(view, if (open) -menuWidth else 0, view.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
        changeState(open)
    }

    private fun changeState(open: Boolean) {
        if (open == isOpen) return
        isOpen = open
        if (open) listener?.onOpen() else listener?.onClose()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        menu?.let {
            it.layout(width - it.measuredWidth, 0, width, height)
        }
        content?.let {
            it.layout(contentLeft, 0, contentLeft + width, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The menu is as tall as the row.
        menu?.let {
            it.measure(
                MeasureSpec.makeMeasureSpec(it.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    init {
        isChildrenDrawingOrderEnabled = true
    }

    // The content is drawn over the menu, and gets the touches first.
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int = childCount - 1 - drawingPosition

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }
}
