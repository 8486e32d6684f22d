/*
 * Extends the sign-log adapter with a header that shows streak counters and a month calendar.
 * Binding the header with a DaySignListEntity fills three counters. It shows the title and the
 * all-records link only when list rows exist. It also binds the calendar so that each month load
 * fetches sign data through SignMonthCalendarUtils and a network request. The fetched result is
 * converted and pushed into the calendar's MyVagueAdapter and redrawn. Clicking the link records a
 * tracking event and calls TargetAllSignListActivity.goto.
 */
package com.zenletia.galtabex.daysign.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.sch.calendar.CalendarView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.challenge.SignMonthCalendarUtils
import com.zenletia.galtabex.challenge.activitydata.StudyDataAllSignLogAdapter
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.daysign.TargetAllSignListActivity
import com.zenletia.galtabex.daysign.bean.DayCount
import com.zenletia.galtabex.daysign.bean.DaySignListEntity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class DaySignListAdapter(rv: RecyclerView,viewModel: LoadMoreViewModel,loadMoreCallBack: () -> Unit): StudyDataAllSignLogAdapter<Any,String>(rv,viewModel,loadMoreCallBack) {
    internal val signMonthCalendarUtils by lazy { SignMonthCalendarUtils() }
    /**
     * One bind helper per adapter, so the calendar is set up once and later header binds only
     * reload the current month.
     */
    private val bindUtil by lazy { CalendarViewBindUtil() }
    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: Any, position: Int) {
        // Header data of any other type returns before super is called, so nothing is bound.
        val apply: DaySignListEntity = data as? DaySignListEntity ?: return
        super.onBindHeaderEvent(headerHolder, view, data, position)
        view.apply {
            initTopView(this,apply.dayCount)
            val calendarView = this.findViewById<CalendarView>(R.id.calendar_view)
            initCalendar(calendarView)
            this.findViewById<TextView>(R.id.daysign_goto_all_list).setOnClickListener {
                // Page info comes from the context only if it implements PageInfoInterface;
                // otherwise null is passed to the tracker.
                Tracker.tracker((getAdapterContext() as? PageInfoInterface)?.pageInfo(), AppEvent.morePunchInRecordClick)
                TargetAllSignListActivity.goto()
            }
        }
    }
    private fun initCalendar(calendarView: CalendarView) {
        bindUtil.bindCalendarView(calendarView) { year, month ->
            val dateString = "$year$month"
            // If loadDaySignMonthData returns null, nothing is observed. The unchecked cast throws
            // if the context is not a LifecycleOwner. Each month load registers another observer.
            signMonthCalendarUtils.loadDaySignMonthData(dateString,KcNet.getWormHoleRequest().getDaySignMonth(dateString))?.observe(getAdapterContext() as LifecycleOwner, Observer { entity ->
                entity?:return@Observer
                // Posting defers the update to the calendar's message queue. notifyDataSetChanged
                // then redraws the day cells with the new map.
                calendarView.post {
                    val createHistoryData = signMonthCalendarUtils.createHistoryData(dateString,entity)
                    calendarView.vagueAdapter?.setData(createHistoryData)
                    calendarView.vagueAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Shows maxStep, lateStep and total as plain numbers.
     */
    private fun initTopView(view: View, dayCount: DayCount) {
        view.findViewById<TextView>(R.id.list_max_continuity_day).apply {
            text = dayCount.maxStep.toString()
        }
        view.findViewById<TextView>(R.id.list_continuity_day).apply {
            text = dayCount.lateStep.toString()
        }
        view.findViewById<TextView>(R.id.list_total_day).apply {
            text = dayCount.total.toString()
        }
        view.findViewById<TextView>(R.id.page_header_list_title).apply {
            // Visibility is based on the rows present when the header is bound; with no rows, both
            // the title and the link are gone.
            setViewVisibleOrGone(this,rvDatas.isNotEmpty())
        }
        view.findViewById<TextView>(R.id.daysign_goto_all_list).apply {
            setViewVisibleOrGone(this,rvDatas.isNotEmpty())
        }

    }
    /**
     * The RecyclerView's context, used both as the tracking page source and as the lifecycle owner
     * for month data.
     */
    internal fun getAdapterContext(): Context? = recyclerView.context
}
