/*
 * Marks check-in days on the calendar from a map of year-month keys to maps of full-date keys. For
 * each day cell, it looks up the month map with a "yyyyMM" key, then the day with a "yyyyMMdd"
 * key. Days that have an entry get the circle background, and the rest are cleared. Today's cell
 * text is replaced with "今", and every other day gets dark text.
 */
package com.zenletia.galtabex.daysign.adapter

import android.view.View
import android.widget.TextView
import com.sch.calendar.adapter.VagueAdapter
import com.sch.calendar.entity.Date
import com.sch.calendar.util.DateUtil
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.bean.Checkin

class MyVagueAdapter(dayLayout: Int) : VagueAdapter<Map<String, Map<String, Checkin>>?>(dayLayout) {
    override fun onBindVague(itemView: View, year: Int, month: Int, dayOfMonth: Int) {
        val mTvDayOfMonth = itemView.findViewById<TextView>(R.id.tv_day_of_month)
        // With no data map, it returns without changing the cell's background.
        val dataMap = data ?: return
        // Keys are formatted from the same year, month and day the calendar passes in, so they
        // must match the strings used to build the map exactly.
        val historyDateKey = DateUtil.formatDate(year, month, dayOfMonth, "yyyyMM")
        val monthHistoryBean = dataMap[historyDateKey]
        if (monthHistoryBean == null) {
            // Colour 0 is transparent, which clears a circle left on a reused cell view.
            mTvDayOfMonth.setBackgroundColor(0)
            return
        }
        val dayKey = DateUtil.formatDate(year, month, dayOfMonth, "yyyyMMdd")
        val history: Checkin? = monthHistoryBean[dayKey]

        if (history == null) {
            mTvDayOfMonth.setBackgroundColor(0)
        } else {
            mTvDayOfMonth.setBackgroundResource(R.drawable.circle_ffdd00_background)
        }
    }

    override fun flagToday(todayView: View) {
        // The `!!` throws if the day layout lacks tv_day_of_month.
        val mTvDayOfMonth = todayView.findViewById<TextView>(R.id.tv_day_of_month)!!
        mTvDayOfMonth.text = "今"
    }

    override fun flagNotToday(dayView: View, date: Date?) {
        val tvDayOfMonth = dayView.findViewById<TextView>(R.id.tv_day_of_month)!!
        tvDayOfMonth.setTextColor(tvDayOfMonth.resources.getColor(R.color.black_323232))
    }
}
