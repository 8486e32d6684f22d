/*
 * Tells CalendarLayout whether the list under the calendar is at its top, using the scroll offset
 * of the view that the hosting CourseCalendarActivity's mDayLessonFragment returns from getRV().
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.haibin.calendarview.CalendarLayout

/**
 * 日历下方日课列表的容器，向 CalendarLayout 报告列表是否已滚动到顶部
 */
class CalendarDayListContainer(context: Context, attr: AttributeSet?) : FrameLayout(context, attr), CalendarLayout.CalendarScrollView {

    override fun isScrollToTop(): Boolean {
        (this.context as? CourseCalendarActivity)?.mDayLessonFragment?.getRV()?.let {
            // Zero vertical offset counts as being at the top.
            return it.computeVerticalScrollOffset() == 0
        }

        // Reached when the context is not that activity, or the fragment or view is null, so the
        // list is then reported as not at the top.
        return false
    }

}
