/*
 * Shows the lessons for the day picked in the course calendar, using a CourseCalendarViewModel
 * that is also read by the click handlers and observers. Two LiveData lists, one built from the
 * month list and one from a date-time, both replace the adapter rows, while lessonChanged updates
 * one lesson's state and redraws the list. Row clicks are routed by lessonType to an exam, a
 * practice or the player, and each route stores the lesson in viewModel.clickData and sends a
 * tracker event. The loading, empty and error views get extra bottom padding, and retrying from
 * the error view reloads the day selected in the host activity.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.KcEventInterceptor
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedAllGroupLessonsFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedGroupLessonsFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLiveLessonFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedPersonalServiceFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedPlayBackGroupLessonFragment
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.main.mycourse.calendar.vm.CourseCalendarViewModel
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLessonEntity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class SelectDayLessonFragment : AbsListFragment<CourseCalendarViewModel>() {

    /**
     * 选择时间某天的课程列表
     */
    private val dayLessonAdapter: SimpleRecyclerViewAdapter<DayLessonEntity> by lazy {
        // Built lazily, so it is created when delayInit assigns it to the recycler view. The first
        // callback handles a row click and the second always opens the practice.
        CourseCalendarDayLessonAdapter(getRecyclerView(), { v, data ->
            if (KcEventInterceptor.shouldSkipEvent(v)) return@CourseCalendarDayLessonAdapter
            when {
                // The checks run in order: type 4 opens the exam, type 3 opens the practice, and
                // any other type is handled as a live lesson, so lessonType 1 reaches the player
                // branch.
                data.lessonType == 4 -> {   // 直播测试
                    gotoExam(this@SelectDayLessonFragment, data)
                }

                data.lessonType == 3 -> {   //　课后训练
                    gotoPractice(this@SelectDayLessonFragment, data)
                }

                else -> {   //　直播课程
                    when (data.playStatus) {
                        // A live lesson in play status 1, 2 or 7 ignores the click; any other
                        // status, for example 3, goes on to open the player.
                        1, 2, 7 -> {
                            // 这些播放状态下不进入课程
                            return@CourseCalendarDayLessonAdapter
                        }
                    }
                    // openPlayer answers through LiveData observed with the activity as owner;
                    // only a true value tracks the click and records clickData, so false or null
                    // does nothing.
                    KCPlayUtils.openPlayer(data.createIDownloadLesson()).observe(requireActivity(), Observer {
                        if (true == it) {
                            trackerCalendarLesson(data)
                            viewModel.clickData = data
                        }
                    })
                }
            }
        }, { v, data ->
            gotoPractice(this@SelectDayLessonFragment, data)
        })
    }

    override fun createViewModel(): CourseCalendarViewModel =
        createFragmentActivityViewModel(this, CourseCalendarViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        getRecyclerView().setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        getRecyclerView().adapter = dayLessonAdapter
        viewModel.apply {
            // Both sources feed the same reset, so whichever list is emitted last is the one
            // shown.
            dayLessonListFromMonthListLiveData.observe(this@SelectDayLessonFragment, Observer { lessons ->
                resetAdapterDatas(lessons)
            })
            dayLessonListFromDateTimeLiveData.observe(this@SelectDayLessonFragment, Observer { lessons ->
                resetAdapterDatas(lessons)
            })
            // No row position is given, so every row is redrawn after the single lesson's state is
            // updated.
            lessonChanged.observe(this@SelectDayLessonFragment, Observer {
                refreshSingleLessonState(it)
                dayLessonAdapter.notifyDataSetChanged()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows on return, for example from the player, then asks the view model to
        // reload the lesson states.
        dayLessonAdapter.notifyDataSetChanged()
        viewModel.refreshLessonData()  // 刷新课程状态
    }

    private fun resetAdapterDatas(lessons: ArrayList<DayLessonEntity>?) {
        // A null or empty list is ignored: the adapter keeps its previous rows and the page state
        // is left unchanged.
        if (null != lessons && lessons.isNotEmpty()) {
            dayLessonAdapter.resetBindingDatas(lessons)
            showContentPage()
        }
    }

    /**
     * Exposes the list's RecyclerView to callers outside this fragment.
     */
    fun getRV(): RecyclerView = getRecyclerView()

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf("今天没有课，去复习一下上过的课吧"), R.drawable.img_livelist_noclass)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        val view = super.createErrorView(listener, errorMsgs, errorImgRes)
        // 200dp of bottom padding raises the view; the empty and loading views are padded the same
        // way.
        view.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        return view
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        val view = super.createEmptyView(emptyMsgs, imgResId)
        view.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        return view
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The listener passed in is replaced: a retry reloads the day selected in
        // CourseCalendarActivity, and does nothing if the host is another activity or no day is
        // returned.
        super.showErrorPage(View.OnClickListener {
            (activity as? CourseCalendarActivity)?.getCalendarSelectedDay()?.let {
                showLoadingPage()
                viewModel.switchMonthDateTime(it)
            }
        }, errorMsgs, errorImgRes)
    }

    override fun createLoadingView(): View {
        val view = super.createLoadingView()
        view.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        return view
    }

    internal fun gotoExam(fragment: Fragment?, data: DayLessonEntity) {
        // Only a PurchasedPersonalServiceFragment gives "0"; the calls in this file pass this
        // fragment, so the value is "1".
        val fromCalendar = if (fragment is PurchasedPersonalServiceFragment) "0" else "1"
        PurchasedGroupLessonsFragment.gotoExam(data.courseId, data.lessonId, data.stageTest, fromCalendar, false)
        // Navigation has already happened; without a PageInfoInterface activity the method stops
        // before clickData is set or the event is sent.
        val trackerPageInfo = (fragment?.activity as? PageInfoInterface) ?: return
        val stageTestSatus = data.stageTest?.stageTestStatus
        val trackerMap = createTrackerHashMap(data.courseId, data.lessonId,
                entryName = when (stageTestSatus) {
                    ExeState.DISABLE.value -> "未解锁"
                    ExeState.UNDO.value -> "去完成"
                    ExeState.DOING.value -> "进行中"
                    ExeState.DONE.value -> "查询成绩"
                    ExeState.LOCKED.value -> "已过期"
                    ExeState.CORRECTING.value -> "批改中"
                    else -> ""
                }).apply {
                    // examid is "" when stageTest or its examId is null.
                    this["examid"] = data.stageTest?.examId ?: ""
                }
        viewModel.clickData = data
        // 考试点击事件
        Tracker.tracker(trackerPageInfo.pageInfo(), AppEvent.examBtnClick, trackerMap)
    }

    internal fun gotoPractice(fragment: Fragment?, data: DayLessonEntity) {
        // 训练点击事件
        PurchasedGroupLessonsFragment.gotoAfterClass(data.courseId.toString(), data.lessonType, data.exercise)
        // As in gotoExam, the practice is opened even when this early return skips clickData and
        // tracking.
        val trackerPageInfo = (fragment?.activity as? PageInfoInterface) ?: return
        viewModel.clickData = data
        // courseName depends only on lessonType, with type 3 marked as independent practice, and
        // entryName depends on the class of the fragment passed in.
        Tracker.tracker(trackerPageInfo.pageInfo(), AppEvent.missionPracticeClick,
                createTrackerHashMap(data.courseId,
                        /*课程名 地方不太对*/
                        courseName = if (data.lessonType == 3) " 独立课后训练" else "一般课后训练",
                        entryName = when (fragment) {
                            is PurchasedLiveLessonFragment -> "直播列表"
                            is PurchasedPlayBackGroupLessonFragment -> "回放列表"
                            is PurchasedAllGroupLessonsFragment -> "课程安排列表"
                            else -> ""
                        }))
    }

    internal fun trackerCalendarLesson(item: DayLessonEntity) {
        // Without a network connection the click is not tracked.
        if (!NetUtils.isNetEnable(activity)) return
        // The lesson content type is sent as the courseName field.
        val type = KCPlayUtils.getLessonContent(item.createIDownloadLesson())
        Tracker.tracker((activity as CourseCalendarActivity).pageInfo(),
                AppEvent.lessonClick,
                createTrackerHashMap(item.courseId.toString(), item.lessonId.toString(), courseName = type))
    }
}
