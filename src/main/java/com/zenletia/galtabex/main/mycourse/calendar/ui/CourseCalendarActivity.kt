/*
 * Runs a course calendar screen: a CalendarView that switches between week and month layouts, a
 * month bar above it, and a day-lesson fragment below it. onCreate adds the fragment. delayInit
 * then wires the bar, the observers and the calendar listeners, and asks the view model for the
 * target month's data. Scheme marks arrive through monthStateLiveData. The first delivery scrolls
 * to the target date, and later ones reload lessons for the selected day. The month bar's top
 * margin follows the calendar's view changes and drags.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.main.mycourse.calendar.vm.CourseCalendarViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

import hirondelle.date4j.DateTime

import java.util.TimeZone

/**
 * Reports itself to the tracker under the page name set in pageInfo.
 */
class CourseCalendarActivity : AbsGaltaBexActivity<CourseCalendarViewModel>(),PageInfoInterface {

    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = "courseCalendarPage"
        }
    }

    override fun pageInfo(): PageInfo = pageInfo

    companion object{
        const val TARGET_TIME="target_time"

        /**
         * targetTime defaults to now. A null value leaves the extra unusable as a long, so
         * mTargetTime falls back to the current time.
         */
        fun launch(context: Context, targetTime:Long? = System.currentTimeMillis()){
            val intent = Intent(context,CourseCalendarActivity::class.java)
            intent.putExtra(TARGET_TIME,targetTime)
            context.startActivity(intent)
        }
    }

    /**
     * Stays false until the first monthStateLiveData delivery. It limits the auto-scroll to the
     * target date to a single time, so later month loads keep the user's selection.
     */
    var mIsFirstAutoScroll = false

    /**
     * Read once, on first access, from the launching intent. If the extra is missing, this is the
     * time of that first access.
     */
    val mTargetTime:Long by lazy {
        intent.getLongExtra(TARGET_TIME , System.currentTimeMillis())
    }

    private val mCalendarInfoDialog:CourseCalendarInfoDialog by lazy {
        CourseCalendarInfoDialog(this@CourseCalendarActivity)
    }

    /**
     * After recreation, this reuses the fragment that the manager restored under its class-name
     * tag. Otherwise it builds a new one.
     */
    val mDayLessonFragment:SelectDayLessonFragment by lazy {
        val fragment =  (supportFragmentManager.findFragmentByTag(SelectDayLessonFragment::class.java.name) as? SelectDayLessonFragment) ?: SelectDayLessonFragment()
        fragment
    }

    fun showHelpDialog(){
        mCalendarInfoDialog.show()
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object :BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.course_calendar_title_bar_layout
            }

            override fun initBarView(barView: View) {
                barView.findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
                    onBackPressed()
                }

                barView.findViewById<TextView>(R.id.bar_text).setFilterClickListener {
                    showHelpDialog()
                }
                // Animates the calendar back to today's date.
                barView.findViewById<TextView>(R.id.return_to_today).setFilterClickListener {
                    findViewById<CalendarView>(R.id.course_calendar_week_view).scrollToCurrent(true)

                }

            }
        }
    }

    override fun getTitleStr(): String? {
        return "课程日历"
    }

    override fun getContentId(): Int {
        return R.layout.activity_course_calendar_body_layout
    }

    override fun getViewModelClazz(): Class<CourseCalendarViewModel> {
       return CourseCalendarViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start. After recreation the manager restores the fragment itself, and
        // adding it again would stack a duplicate. The tag matches the lookup in
        // mDayLessonFragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(com.ganweixueyuan.app.R.id.fragment_container, mDayLessonFragment, SelectDayLessonFragment::class.java.name)
                    .commit()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initBarView()
        initCalendarView()
        // Must come after initBarView, which registers the observers that receive this month's
        // data.
        viewModel.switchMonthDateTime(DateTime.forInstant(mTargetTime,TimeZone.getDefault()))
    }

    private fun initBarView(){
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.setViewGone()
        findViewById<ImageView>(R.id.course_calendar_next_iv).setFilterClickListener {
            findViewById<CalendarView>(R.id.course_calendar_week_view).scrollToNext(true)
        }

        findViewById<ImageView>(R.id.course_calendar_pre_iv).setFilterClickListener {
            findViewById<CalendarView>(R.id.course_calendar_week_view).scrollToPre(true)
        }


        // Shows the target month before any data arrives.
        setSelectMonthStr(DateTime.forInstant(mTargetTime,TimeZone.getDefault()))
        initCalendarListener()
        initObserver()
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectMonthStr(date:DateTime){
        // Uses date4j's 1-based month, without zero padding.
        findViewById<TextView>(R.id.course_calendar_current_iv).text = "${date.year}年${date.month}月"
    }

    private fun initObserver(){
        // Each calendar in the list is added as a scheme mark. After that, the first delivery
        // scrolls to the target day and later deliveries reload the selected day's lessons. Either
        // way, the content page is shown.
        viewModel.monthStateLiveData.observe(this, Observer {monthList->
          for(calendar in monthList){
              findViewById<CalendarView>(R.id.course_calendar_week_view).addSchemeDate(calendar)
          }

            if(!mIsFirstAutoScroll){
                mIsFirstAutoScroll = true
                val date =  DateTime.forInstant(mTargetTime,TimeZone.getDefault())
                // date4j returns the day as Integer, while scrollToCalendar takes an int.
                findViewById<CalendarView>(R.id.course_calendar_week_view).scrollToCalendar(date.year,date.month,date.day.toInt())
            }else{
                val calendar = findViewById<CalendarView>(R.id.course_calendar_week_view).selectedCalendar
                viewModel.switchDayLesson(DateTime.forDateOnly(calendar.year,calendar.month,calendar.day))
            }
            showContentPage()
        })

        // Change deliveries only add marks. They neither scroll, reload lessons nor change the
        // page state.
        viewModel.monthStateChangeLiveData.observe(this, Observer {
            for(calendar in it){
                findViewById<CalendarView>(R.id.course_calendar_week_view).addSchemeDate(calendar)
            }
        })

    }

    private fun initCalendarListener() {
        // When the flag is true, the bar sits at margin 0. When it is false, the bar is pulled up
        // by its own measured height, which hides it above the calendar.
        findViewById<CalendarView>(R.id.course_calendar_week_view).setOnViewChangeListener {
            if (it) {
                val lp = findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 0
                findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).layoutParams = lp
            } else {
                val lp = findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = -findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).measuredHeight
                findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).layoutParams = lp

            }
        }

        // Slides the month bar up in step with the day list while the calendar is dragged
        findViewById<CourseCalendarLayout>(R.id.calendar_container).setOnTouchMoveListener {
            // The month bar's top margin follows how far the day list has been dragged. The dip2px
            // terms adjust the drag range. For example, with a range of 313px, a translationY of
            // -156.5 and an 80px bar, the rate is -0.5, percent is -50 and topMargin is -40.
            val calendarHeight = findViewById<CalendarView>(R.id.course_calendar_week_view).measuredHeight+DensityUtil.dip2px(this, 40F)-DensityUtil.dip2px(this, 33.5F)
            // Dragging the list upward gives a negative translationY, so the rate runs from 0
            // toward -1.
            val calendarScaleRate = findViewById<CalendarDayListContainer>(R.id.fragment_container).translationY / calendarHeight
            var percent = calendarScaleRate* 100F
            // The clamp keeps the bar from moving up more than its own height, for example a rate
            // of -1.3 becomes -100. Positive values are not clamped.
            if(percent<-100F){
                percent = -100F
            }

            val lp = findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = (findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).measuredHeight*percent/100F).toInt()
            // Reassigning the params makes the new margin take effect.
            findViewById<ConstraintLayout>(R.id.course_calendar_bar_cl).layoutParams = lp
        }

    }

    private fun initCalendarView(){
        // A month change updates the label and requests data for that month, starting from day 1.
        findViewById<CalendarView>(R.id.course_calendar_week_view).setOnMonthChangeListener { year, month ->
            findViewById<TextView>(R.id.course_calendar_current_iv).kcText(year.toString()+"年"+month.toString()+"月")
            viewModel.switchMonthDateTime(DateTime.forDateOnly(year,month,1))
        }

        findViewById<CalendarView>(R.id.course_calendar_week_view).setOnCalendarSelectListener(object :CalendarView.OnCalendarSelectListener{
            // Dates outside the calendar's range are ignored.
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // A null calendar is ignored. Otherwise the day's lessons are loaded and the label
            // moves to the selected date's month.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if(calendar==null){
                   return
                }

                val selectedDate = DateTime.forDateOnly(calendar.year,calendar.month,calendar.day)
                viewModel.switchDayLesson(selectedDate)
                setSelectMonthStr(selectedDate)
            }
        })
    }

    /**
     * Empty and error states both fall back to the content page, so the calendar stays visible.
     * The messages and images are unused.
     */
    override fun showEmptyPage(emptyMsgs: java.util.ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: java.util.ArrayList<String>, errorImgRes: Int) {
        showContentPage()
    }

    /**
     * Start and stop report the same event, pairing visible time with this screen.
     */
    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.courseCalendarPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.courseCalendarPageView)
    }

    /**
     * Converts the current selection to a date-only DateTime, in the same way as onCalendarSelect.
     */
    fun getCalendarSelectedDay():DateTime{
        val calendar = findViewById<CalendarView>(R.id.course_calendar_week_view).selectedCalendar
        return DateTime.forDateOnly(calendar.year,calendar.month,calendar.day)
    }
}
