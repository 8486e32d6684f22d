/*
 * Binds the header of a challenge study-data list: the challenge day count, a month calendar with
 * sign-in marks, a grid of info tiles with styled number and unit text, and a link to the full
 * sign-in list. Each year and month the calendar binder reports starts a network load. The
 * observed result is posted to the main thread, where it fills and refreshes the calendar adapter.
 * The list title and the "all list" link show only when the base adapter's rvDatas holds rows.
 */
package com.zenletia.galtabex.challenge.activitydata

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.sch.calendar.CalendarView
import com.zenletia.common.utils.MainHandler
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.challenge.ActivityUserInfo
import com.zenletia.galtabex.challenge.ChallengeAllSignListActivity
import com.zenletia.galtabex.challenge.Info
import com.zenletia.galtabex.challenge.SignMonthCalendarUtils
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.daysign.adapter.CalendarViewBindUtil
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

/**
 * Rows come from the base sign-log adapter; this class adds only header binding. studyDataActivity
 * supplies the view model given to the base class and is the lifecycle owner for calendar
 * observers.
 */
class ChallengeDataAdapter(rv: RecyclerView, private val studyDataActivity: ChallengeDataActivity, loadMoreCallBack: () -> Unit)
    : StudyDataAllSignLogAdapter<ActivityUserInfo, String>(rv, studyDataActivity.viewModel, loadMoreCallBack) {
    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: ActivityUserInfo, position: Int) {
        super.onBindHeaderEvent(headerHolder, view, data, position)

        val dayTv = view.findViewById<TextView>(R.id.study_data_header_day_tv)
        dayTv.text = data.challengeDays.toString()

        initCalendar(view)

        val infoRv = view.findViewById<RecyclerView>(R.id.study_data_header_info_ll)
        // three columns only when there are exactly three info items
        infoRv.layoutManager = GridLayoutManager(KcApplicationDelegate.sApp, if (data.info.size != 3) 2 else 3)
        val viewAdapter = SimpleRecyclerViewAdapter<Info>(infoRv, R.layout.activity_study_data_header_info_item_layout) { holder, itemView, item, position ->
            val valueArray = item.valueArray

            val textView = itemView.findViewById<TextView>(R.id.study_data_header_info_item_tv1)
            // Cleared first because holders are recycled. If valueArray is null or empty, or the
            // font fails to load, the tile shows empty text rather than an earlier tile's values.
            textView.text = ""
            val face = ResourcesCompat.getFont(itemView.context, R.font.after_class_num_font)
            if (!valueArray.isNullOrEmpty() && face != null) {
                textView.setSpannableText {
                    // Each value adds a bold size-24 number and then a 12dip unit, each after a
                    // space, so num 5 with unit "min" renders as " 5 min".
                    valueArray.forEach {
                        addFontSizeWithBold(" ${it.num}", 24, face)
                        addSizedInDip(12, " ${it.unit}")
                    }
                }
            }

            val titleTv = itemView.findViewById<TextView>(R.id.study_data_header_info_item_tv2)
            titleTv.text = item.title
        }

        viewAdapter.resetBindingDatas(data.info as MutableList<Info>)
        infoRv.adapter = viewAdapter

        val allListTv = view.findViewById<TextView>(R.id.study_data_header_all_list)

        allListTv.setFilterClickListener{
            val ctx = recyclerView.context
            // When the RecyclerView's context is not a PageInfoInterface, the tracker gets a null
            // page info.
            Tracker.tracker((ctx as? PageInfoInterface)?.pageInfo(), AppEvent.morePunchInRecordClick)
            val bundle = Bundle()
            // The view model's push extra goes under the "extra" key to the opened full-list
            // screen.
            bundle.putSerializable("extra", studyDataActivity.viewModel.studyDataPushExtra)
            Utils.goTo(studyDataActivity, ChallengeAllSignListActivity::class.java, bundle)
        }

        val listTitleTv = view.findViewById<TextView>(R.id.study_data_header_list_title)

        // rvDatas is read at header-bind time, so if rows arrive later both views stay gone until
        // the header is bound again.
        listTitleTv.setViewVisibleOrGone(rvDatas.isNotEmpty())
        allListTv.setViewVisibleOrGone( rvDatas.isNotEmpty())
    }


    private fun initCalendar(view: View) {

        val calendarView = view.findViewById<CalendarView>(R.id.study_data_header_calendar_view)

        bindUtil.bindCalendarView(calendarView) { year, month ->

            val dateString = "$year$month"

            // year and month are joined as strings with no separator, and the same string keys
            // both the request and createHistoryData. A null LiveData skips observing, and every
            // month callback adds another observer tied to the activity.
            signMonthCalendarUtils.loadDaySignMonthData(dateString, KcNet.wormHoleRequest.getStudyDataDaySignMonth(studyDataActivity.viewModel.activityId,dateString))
                ?.observe(studyDataActivity, Observer { daySignMonthEntity ->
                    daySignMonthEntity?.let {
                        // Setting data and notifying happen together in one main-thread post, so
                        // the calendar redraws right after its data changes.
                        MainHandler.post {
                            calendarView.vagueAdapter.setData(signMonthCalendarUtils.createHistoryData(dateString, daySignMonthEntity))
                            calendarView.vagueAdapter.notifyDataSetChanged()
                        }
                    }
                })

        }
    }

    /**
     * Created lazily on first header bind and then reused for every later bind.
     */
    private val bindUtil: CalendarViewBindUtil by lazy  {
        CalendarViewBindUtil()
    }

    /**
     * One helper, created lazily, serves every month load from this adapter.
     */
    private val signMonthCalendarUtils: SignMonthCalendarUtils by lazy {
        SignMonthCalendarUtils()
    }
}
