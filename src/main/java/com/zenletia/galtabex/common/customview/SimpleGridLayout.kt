/*
 * Lays out children in a fixed-column grid. onMeasure gives each child the exact cell width and
 * lets it choose its own height, then sums the tallest child of each row plus the spacing between
 * rows. onLayout walks the children in the same order to place them. For example, at 320 px wide
 * with no padding, density 2 (so spacing is 20) and 3 columns, each cell is (320 − 40) / 3 = 93
 * px.
 */
package com.zenletia.galtabex.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out in rows of columnCount equal cells, left to right, with spacing between
 * the cells; each row is as tall as its tallest child.
 */
class SimpleGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Clamped to at least 1, so the division in cellWidth and the modulo in the measure and layout
     * passes never see zero.
     */
    var columnCount = 3
        set(value) {
            field = maxOf(value, 1)
            requestLayout()
        }

    /**
     * 10 dp converted to pixels and truncated, worked out once when the view is built.
     */
    private val spacing = (10 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val cellWidth = cellWidth(width)
        var height = paddingTop + paddingBottom
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height)
            )
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            // A row ends at its last column or at the last child. For example, 5 children in 3
            // columns give a height of padding + row 1 + spacing + row 2, with no spacing after
            // the last row.
            if (i % columnCount == columnCount - 1 || i == childCount - 1) {
                height += rowHeight + if (i < childCount - 1) spacing else 0
                rowHeight = 0
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cellWidth = cellWidth(r - l)
        var top = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val column = i % columnCount
            val left = paddingLeft + column * (cellWidth + spacing)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            // Only a full row moves top down; a partial last row needs no move.
            if (column == columnCount - 1) {
                top += rowHeight + spacing
                rowHeight = 0
            }
        }
    }

    /**
     * Drops to 0 when padding and spacing take up more than the whole width.
     */
    private fun cellWidth(width: Int): Int =
        maxOf((width - paddingLeft - paddingRight - spacing * (columnCount - 1)) / columnCount, 0)
}
