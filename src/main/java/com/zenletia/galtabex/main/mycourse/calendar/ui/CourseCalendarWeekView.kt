/*
 * The week-row counterpart of CourseCalendarMonthView. It draws the same circle backgrounds, keyed
 * by the DayStatus names in each day's scheme, and then the day number or 今 for today. The library
 * passes only x for a week row, so every shape is placed from a row top of 0. As in the month
 * view, the shared paints are reset before each draw.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R

class CourseCalendarWeekView(context: Context) : WeekView(context) {

    private val mPaint = Paint()
    private val mTextPaint = Paint()
    private var mPadding = DensityUtil.dip2px(context, 4F)

    private fun setBgPaint(style: Paint.Style, color: Int) {
        mPaint.apply {
            isAntiAlias = true
            this.style = style
            this.color = context.getColorCompat(color)
            isFakeBoldText = false
            strokeWidth = DensityUtil.dip2px(context, 1F).toFloat()
        }
    }

    private fun setTextPaintColor(color: Int) {
        mTextPaint.apply {
            textSize = DensityUtil.sp2px(context, 15F).toFloat()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            this.color = context.getColorCompat(color)
            isFakeBoldText = false
        }
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {

        setBgPaint(Paint.Style.FILL, R.color.green_11DD5D)
        // Uses the month view's geometry with y fixed at 0: the centre is at mItemHeight/2 +
        // mPadding/4 and the radius is (mItemHeight - mPadding)/2.
        canvas.drawCircle(x + mItemWidth / 2F, mItemHeight / 2F + mPadding / 4F, (mItemHeight - mPadding) / 2F, mPaint)

        // Returns false as the month view does, so no scheme circle is drawn under the selected
        // day.
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {

        val dayStatus = calendar.scheme

        // Compares against the month view's enum names, so both views read the same scheme
        // strings.
        if (dayStatus == CourseCalendarMonthView.DayStatus.HAS_LESSONS.name) {
            setBgPaint(Paint.Style.STROKE, R.color.green_11DD5D)
        } else if (dayStatus == CourseCalendarMonthView.DayStatus.HAS_UNDONE_LESSONS.name) {
            setBgPaint(Paint.Style.FILL, R.color.FFEEEEEE)
        } else if (dayStatus == CourseCalendarMonthView.DayStatus.ALL_DONE.name) {
            setBgPaint(Paint.Style.FILL, R.color.yellow_ffdd00)
        }

        canvas.drawCircle(x + mItemWidth / 2F, mItemHeight / 2F + mPadding / 4F, (mItemHeight - mPadding) / 2F, mPaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx: Int = x + mItemWidth / 2
        val top = 0

        // Unlike the month view, there is no grey for days outside the current month: schemed and
        // plain days alike are dark unless the day is selected or today.
        when {
            isSelected -> setTextPaintColor(R.color.white)
            hasScheme -> setTextPaintColor(R.color.black_222111)
            calendar.isCurrentDay -> setTextPaintColor(R.color.green_11DD5D)
            else -> setTextPaintColor(R.color.black_222111)
        }

        val dayText = if (calendar.isCurrentDay) "今" else calendar.day.toString()

        // Since top is 0, the baseline is mTextBaseLine itself.
        canvas.drawText(dayText, cx.toFloat(), (mTextBaseLine + top).toFloat(), mTextPaint)
    }
}
