package com.kc.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A ViewGroup whose subclasses place their children themselves in onLayout, with the helpers
 * layout(child[, x, y]) and toHorizontalCenter/toVerticalCenter. Children are measured with their
 * margins; a child added without layout params fills the group.
 */
abstract class KcViewGroup(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    class LayoutParams : MarginLayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            maxWidth = Math.max(maxWidth, child.measuredWidth + lp.leftMargin + lp.rightMargin)
            maxHeight = Math.max(maxHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec))
    }

    /** Places the child at its top-left margins. */
    protected fun layout(child: View) {
        val lp = child.layoutParams as MarginLayoutParams
        layout(child, lp.leftMargin, lp.topMargin)
    }

    /** Places the child with its measured size at (x, y). */
    protected fun layout(child: View, x: Int, y: Int) {
        child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
    }

    /** The x that centres child horizontally in parent. */
    protected fun toHorizontalCenter(child: View, parent: View): Int = (parent.measuredWidth - child.measuredWidth) / 2

    /** The y that centres child vertically in a band of the given height. */
    protected fun toVerticalCenter(child: View, height: Int): Int = (height - child.measuredHeight) / 2

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams
}
