/*
 * A CalendarLayout that keeps all of its own touch handling but also runs an optional callback on
 * every move event, so the host can react while the user drags.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.haibin.calendarview.CalendarLayout

class CourseCalendarLayout(context: Context, attr: AttributeSet?) : CalendarLayout(context, attr) {

    private var mOnTouchEventMove: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // Super runs first, so the callback never alters the layout's drag handling or its return
        // value.
        val onTouchEvent = super.onTouchEvent(event)

        if (event?.action == MotionEvent.ACTION_MOVE) {

            mOnTouchEventMove?.invoke()
        }

        return onTouchEvent
    }

    /**
     * Passing null removes the callback.
     */
    fun setOnTouchMoveListener(moveListener: (() -> Unit)?) {
        mOnTouchEventMove = moveListener
    }


}
