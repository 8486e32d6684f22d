/*
 * Adds a 15dp bottom gap under the item just before the first AnnouncementFilterBean in the
 * adapter's dataList, and fills that item's decorated bounds with white beneath the children.
 * getItemOffsets finds the item by adapter position, while onDraw finds it among the children
 * currently attached. Both cast parent.adapter to ClassroomAdapter, and the bounds Rect is reused
 * on every draw.
 */
package com.galtabex.classroom.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.classroom.model.bean.AnnouncementFilterBean

class ClassroomItemDecoration : RecyclerView.ItemDecoration() {

    private var bounds = Rect()
    private val paint = Paint()

    init {
        paint.color = Color.parseColor("#FFFFFF")
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        var lastCourseRecommendIndex = -1
        val dataList = (parent.adapter as ClassroomAdapter).dataList
        // dataList[0] is read without a check, so the list must be non-empty. When the first entry
        // is already a filter bean, no item gets the gap. Example: with [x, y, filter] the index
        // becomes 1, so y gets the 15dp bottom offset.
        if (dataList[0] !is AnnouncementFilterBean) {
            for (i in 0 until dataList.size) {
                if (lastCourseRecommendIndex != -1) {
                    break
                }
                if (dataList[i] is AnnouncementFilterBean) {
                    lastCourseRecommendIndex = i - 1
                }
            }
        }
        val position = parent.getChildAdapterPosition(view)
        if (position == lastCourseRecommendIndex) {
            outRect.set(0, 0, 0, 15.dp2Pixels().toInt())
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        var lastCourseRecommendIndex = -1
        val dataList = (parent.adapter as ClassroomAdapter).dataList
        val count = parent.layoutManager?.childCount ?: 0
        for (i in 0 until count) {
            val view = parent.layoutManager?.getChildAt(i) ?: break
            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition >= 0 && dataList.size > adapterPosition && dataList[adapterPosition] is AnnouncementFilterBean) {
                // This is a child index, not an adapter position. If the filter bean is the first
                // attached child, it becomes -1 and nothing is drawn.
                lastCourseRecommendIndex = i - 1
                break
            }
        }
        if (lastCourseRecommendIndex >= 0) {
            val v = parent.getChildAt(lastCourseRecommendIndex)
            parent.getDecoratedBoundsWithMargins(v, bounds)
            canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
        }
    }
}
