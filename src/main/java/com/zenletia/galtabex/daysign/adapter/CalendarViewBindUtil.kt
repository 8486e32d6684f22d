/*
 * Connects a CalendarView to a caller-supplied month loader. The first bind sets up the calendar
 * once: no dragging, a Chinese year-month title, scaling, no overflow dates, a month-change
 * listener, and a MyVagueAdapter starting with an empty map. Every bind, first or later, then
 * requests today's month. Months are passed as a year string plus a zero-padded two-digit month
 * string.
 */
package com.zenletia.galtabex.daysign.adapter

import com.sch.calendar.CalendarView
import com.sch.calendar.entity.Date
import com.sch.calendar.listener.OnMonthChangedListener
import com.sch.calendar.util.DateUtil
import com.zenletia.galtabex.R
import java.util.HashMap
import java.util.Locale

class CalendarViewBindUtil {
    /**
     * Non-null means setup has run. Later calls skip setup and only reload today's month, and the
     * month listener keeps the loader passed on the first call.
     */
    private var calendarVagueAdapter: MyVagueAdapter? = null
    fun bindCalendarView(
            calendarView: CalendarView,
            loadCheckInDataFun: (String, String) -> Unit
    ) {
        if (calendarVagueAdapter == null) {
            calendarVagueAdapter = MyVagueAdapter(R.layout.layout_checkin_calendar_item)
            calendarView.apply {
                setCanDrag(false)
                setTitleFormat("yyyy年MM月", Locale.CHINA)
                setScaleEnable(true)
                setShowOverflowDate(false)
                setOnMonthChangedListener(object : OnMonthChangedListener {
                    override fun onMonthChanged(date: Date) {
                        loadMonthData(date, loadCheckInDataFun)
                    }
                })
                calendarVagueAdapter?.setData(HashMap())
                vagueAdapter = calendarVagueAdapter
                // The `!!` throws if DateUtil.today() returns null.
                val today = DateUtil.today()!!
                loadMonthData(today, loadCheckInDataFun)
            }
        } else {
            val today = DateUtil.today()!!
            loadMonthData(today, loadCheckInDataFun)
        }
    }

    private fun loadMonthData(date: Date, loadCheckInDataFun: (String, String) -> Unit) {
        // The month field is shifted by one before formatting. For example, 8 becomes 9 and is
        // padded to "09", while 11 becomes "12" with no padding.
        val month = date.month + 1
        var monthStr = month.toString()
        if (month < 10) {
            monthStr = "0${month}"
        }
        loadCheckInDataFun(date.year.toString(), monthStr)
    }
}
