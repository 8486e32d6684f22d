/*
 * Shows today's lessons as a swipeable pager with one page per time slot, and tabs titled with
 * each slot's start time. When the view model publishes a non-null list, each entry becomes a
 * DayStampLessonFragment that carries that entry's lessonList. The tab strip is then bound to the
 * pager, its default tabs are replaced with custom views, and the pager jumps to the position the
 * view model picks. Empty and error states hide the pager, and the error retry reloads through the
 * view model. The header link and the empty-state button both open the course calendar through
 * gotoCourseCalendar.
 */
package com.zenletia.galtabex.main.mycourse.todaylesson.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galtabex.library.base.common.AbsTabViewPagerAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.main.mycourse.calendar.ui.CourseCalendarActivity
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLesson
import com.zenletia.galtabex.main.mycourse.todaylesson.vm.TodayLessonViewModel
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import kotlinx.android.synthetic.main.fragment_mycourse_today_lesson_custom_tab_layout.view.*
import kotlinx.android.synthetic.main.fragment_mycourse_todaylesson_layout.*
import kotlinx.android.synthetic.main.fragment_mycourse_todaylesson_layout.view.*
import kotlinx.android.synthetic.main.fragment_today_lesson_empty_layout.view.*
import java.io.Serializable

class TodayLessonFragment : AbsFragment<TodayLessonViewModel>(), ViewPager.OnPageChangeListener {

    override fun getContentId() = R.layout.fragment_mycourse_todaylesson_layout

    override fun createViewModel(): TodayLessonViewModel {
        return createFragmentViewModel(this, TodayLessonViewModel::class.java)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // A null emission is skipped and the current pages stay in place. Each non-null emission
        // builds a new adapter with new fragments and titles.
        viewModel.todayLessonLiveData.observe(this, Observer {
            if (it != null) {
                val tabFragments = arrayListOf<Fragment>()
                val titleLists = arrayListOf<String>()
                it.forEach {
                    val fragment = DayStampLessonFragment()
                    val bundle = Bundle()
                    // The list is cast to Serializable so the bundle can carry it; a list that is
                    // not Serializable makes this cast throw.
                    bundle.putSerializable("extra", it.lessonList as Serializable)
                    fragment.arguments = bundle
                    // A missing begin time falls back to 0L, which is then formatted the same way
                    // as a real time.
                    titleLists.add(formatTimePatten(it.begin ?: 0L, "HH:mm"))
                    tabFragments.add(fragment)
                }
                rootViewGroup.template_viewpager?.run {
                    adapter = AbsTabViewPagerAdapter(childFragmentManager, titleLists, tabFragments)
                    // This keeps up to two pages on each side of the current one alive, so nearby
                    // slots are not rebuilt when swiping.
                    offscreenPageLimit = 2
                    addOnPageChangeListener(this@TodayLessonFragment)
                }
                today_lesson_tab.run {
                    tabMode = TabLayout.MODE_SCROLLABLE
                    // setupWithViewPager creates one tab per adapter title. setCustomTabView must
                    // run after it, because before that getTabAt returns null and the custom views
                    // would be dropped.
                    setupWithViewPager(rootViewGroup.template_viewpager)
                    //去除tab原来的indicator
                    setSelectedTabIndicatorHeight(0)
                    setSelectedTabIndicatorColor(this@TodayLessonFragment.requireActivity().getColorCompat(R.color.transparent))
                }
                setCustomTabView(it)
                // The jump is not animated, so the first page shown is the chosen slot with no
                // visible scroll.
                rootViewGroup.template_viewpager?.setCurrentItem(viewModel.getShowPosition(it), false)
                showContentPage()
            }
        })

        today_lesson_calendar_tv.setFilterClickListener {
            gotoCourseCalendar()
        }

    }

    private fun gotoCourseCalendar() {
        // needDatas is "1" when the current list is non-empty and "0" when it is empty or null.
        Tracker.tracker((activity as MainActivity).pageInfo,
                AppEvent.calendarClick,
                createTrackerHashMap(needDatas = "${if (viewModel.todayLessonLiveData.value?.isNotEmpty() == true) 1 else 0}"))
        CourseCalendarActivity.launch(requireContext())
    }

    private fun setCustomTabView(datas: ArrayList<DayLesson>) {
        // The index lines up with the tab index because the tabs were built from the same list in
        // the same order.
        datas.forEachIndexed { index, lesson ->
            val customView = requireActivity().getViewByResourceId(R.layout.fragment_mycourse_today_lesson_custom_tab_layout, today_lesson_tab, false).apply {
                today_lesson_custom_title_tv.text = formatTimePatten(lesson.begin ?: 0L, "HH:mm")
            }
            today_lesson_tab.getTabAt(index)?.run {
                this.customView = customView
            }
        }
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        val emptyView = requireActivity().getViewByResourceId(R.layout.fragment_today_lesson_empty_layout, rootViewGroup, false)
        // The empty state offers the same calendar link as the header.
        emptyView.today_lesson_empty_tv.setFilterClickListener {
            gotoCourseCalendar()
        }
        return emptyView
    }

    override fun showContentPage() {
        super.showContentPage()
        this.rootViewGroup?.template_viewpager?.setViewVisible()
    }

    override fun showEmptyView() {
        super.showEmptyView()
        this.rootViewGroup?.template_viewpager?.setViewGone()
        // The pager is hidden before the fixed empty-page message is shown, so no stale pages show
        // behind it.
        showEmptyPage(arrayListOf("今天没有课，去复习一下上过的课吧"))
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        this.rootViewGroup?.template_viewpager?.setViewGone()
        // The caller's listener is ignored. Retry always shows the loading page and reloads
        // today's lessons.
        super.showErrorPage(View.OnClickListener {
            this.showLoadingPage()
            viewModel.loadTodayLessonByServerTime()
        }, errorMsgs, errorImgRes)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        //上报课程开课时间点击事件
        Tracker.tracker((activity as MainActivity).pageInfo,
                AppEvent.lessonStartTimeClick)
        // Every tab is recolored: the selected one gets the dark color and the others light gray.
        // isSelected is also set, so any selector state on the title view follows the selection.
        for (i in 0 until today_lesson_tab.tabCount) {
            today_lesson_tab.getTabAt(i)?.customView?.today_lesson_custom_title_tv?.run {
                this.setTextColor(this@TodayLessonFragment.requireActivity().getColorCompat(if (i == position) R.color.black_323232 else R.color.light_gray_a8a8a8))
            }
            today_lesson_tab.getTabAt(i)?.customView?.today_lesson_custom_title_tv?.isSelected = (i == position)
        }
    }

    /**
     * Lets the host trigger a reload; the result arrives through the observer set up in delayInit.
     */
    fun loadTodayLessonByServerTime() {
        viewModel.loadTodayLessonByServerTime()
    }

}
