/*
 * Draws each cell of the course calendar's month grid. For the selected day, and for days whose
 * scheme string matches a DayStatus name, it draws a circle background. It then draws the day
 * number, or 今 for today. The library calls onDrawSelected, onDrawScheme and onDrawText for each
 * cell. The background methods share one Paint and the text method shares another, and setBgPaint
 * and setTextPaintColor reconfigure them before every draw.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R

class CourseCalendarMonthView(context: Context) : MonthView(context) {

    private val mPaint = Paint()
    private val mTextPaint = Paint()
    /**
     * Shrinks the circle: its radius is (mItemHeight - mPadding)/2 and its centre sits mPadding/4
     * below the cell middle. For example, with a 120px cell and a 12px padding, the radius is 54
     * and the centre is 3px lower.
     */
    private var mPadding = DensityUtil.dip2px(context, 4F)

    /**
     * The names are compared with Calendar.scheme, so scheme strings must equal one of them
     * exactly; CourseCalendarWeekView reuses these names.
     */
    enum class DayStatus {
        HAS_LESSONS,
        HAS_UNDONE_LESSONS,
        ALL_DONE
    }

    /**
     * Every draw shares and reconfigures this paint, so each background draw must call this method
     * first. The stroke width only matters for the STROKE style.
     */
    private fun setBgPaint(style: Paint.Style, color: Int) {
        mPaint.apply {
            isAntiAlias = true
            this.style = style
            this.color = context.getColorCompat(color)
            isFakeBoldText = false
            strokeWidth = DensityUtil.dip2px(context, 1F).toFloat()
        }
    }

    /**
     * The text size is reset on every call, as 15sp converted to pixels.
     */
    private fun setTextPaintColor(color: Int) {
        mTextPaint.apply {
            textSize = DensityUtil.sp2px(context, 15F).toFloat()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            this.color = context.getColorCompat(color)
            isFakeBoldText = false
        }
    }

    /**
     * 绘制选中的日历的背景
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @return true 则绘制onDrawScheme，因为这里背景色不是是互斥的，所以返回false
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {

        setBgPaint(Paint.Style.FILL, R.color.green_11DD5D)
        canvas.drawCircle(x + mItemWidth / 2F, y + mItemHeight / 2F + mPadding / 4F, (mItemHeight - mPadding) / 2F, mPaint)

        return false
    }

    /**
     * 绘制标记的日历（含事件标记）
     *
     * @param canvas   canvas
     * @param calendar 标记的日历
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val dayStatus = calendar.scheme

        // HAS_LESSONS draws an outline ring; the other two statuses draw filled discs in their own
        // colours.
        if (dayStatus == DayStatus.HAS_LESSONS.name) {
            setBgPaint(Paint.Style.STROKE, R.color.green_11DD5D)
        } else if (dayStatus == DayStatus.HAS_UNDONE_LESSONS.name) {
            setBgPaint(Paint.Style.FILL, R.color.FFEEEEEE)
        } else if (dayStatus == DayStatus.ALL_DONE.name) {
            setBgPaint(Paint.Style.FILL, R.color.yellow_ffdd00)
        }

        canvas.drawCircle(x + mItemWidth / 2F, y + mItemHeight / 2F + mPadding / 4F, (mItemHeight - mPadding) / 2F, mPaint)
    }

    /**
     * 绘制日历文本
     *
     * @param canvas      canvas
     * @param calendar    日历日历calendar
     * @param x           日历Card x起点坐标
     * @param y           日历Card y起点坐标
     * @param hasScheme   是否是标记的日期
     * @param isSelected  是否选中
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {

        val cx: Int = x + mItemWidth / 2

        // Order matters. Selected text is white, to sit on the filled green circle. Today's green
        // only shows when the day is neither selected nor schemed. Other days are dark in the
        // current month and grey outside it.
        when {
            isSelected -> setTextPaintColor(R.color.white)
            hasScheme -> {
                if (calendar.isCurrentMonth) {
                    setTextPaintColor(R.color.black_222111)
                } else {
                    setTextPaintColor(R.color.gray_ffa8a8a8)
                }
            }
            calendar.isCurrentDay -> setTextPaintColor(R.color.green_11DD5D)
            else -> {
                if (calendar.isCurrentMonth) {
                    setTextPaintColor(R.color.black_222111)
                } else {
                    setTextPaintColor(R.color.gray_ffa8a8a8)
                }
            }
        }

        // Today shows 今 instead of its number, whichever branch chose its colour.
        val dayText = if (calendar.isCurrentDay) "今" else calendar.day.toString()

        // mTextBaseLine is measured from the cell top, so adding y moves it into this row.
        canvas.drawText(dayText, cx.toFloat(), (mTextBaseLine + y).toFloat(), mTextPaint)

    }
}
