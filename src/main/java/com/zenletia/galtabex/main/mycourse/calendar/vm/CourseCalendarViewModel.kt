/*
 * Builds the data for a monthly course calendar screen. Choosing a month becomes a start/end
 * millisecond range, which is combined with pageLiveData to load per-day lesson lists from the
 * repository. That month list is mapped two ways: into calendar cells whose scheme marks a day's
 * completion state, and into the lesson list for the selected day. switchDayLesson only reads the
 * month list already loaded, so it returns nothing until a month load has delivered data. After a
 * lesson is reopened, refreshLessonData reloads its detail, and refreshSingleLessonState patches
 * the cached month list in place and pushes rebuilt cells through monthStateChangeLiveData.
 */
package com.zenletia.galtabex.main.mycourse.calendar.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.haibin.calendarview.Calendar
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.repository.PurchasedRepository
import com.zenletia.galtabex.main.mycourse.calendar.MonthLessonEntity
import com.zenletia.galtabex.main.mycourse.calendar.repository.CourseCalendarRepository
import com.zenletia.galtabex.main.mycourse.calendar.ui.CourseCalendarMonthView
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLessonEntity
import hirondelle.date4j.DateTime
import java.util.TimeZone

class CourseCalendarViewModel : BaseViewModel() {

    private val repository: CourseCalendarRepository by lazy {
        CourseCalendarRepository()
    }

    private val purchasedRepository by lazy {
        PurchasedRepository()
    }

    //切换月份
    private val switchMonthDateTimeLiveData = MutableLiveData<DateTime>()
    val dayLessonListFromDateTimeLiveData: LiveData<ArrayList<DayLessonEntity>>
    /**
     * Held until refreshLessonData consumes it; it is set from outside this class.
     */
    var clickData: DayLessonEntity? = null

    private val lessonTestParam = MutableLiveData<DayLessonEntity>()
    val lessonChanged: LiveData<PurchasedEntity>

    init {

        // Each new value of lessonTestParam replaces the source with a fresh getLessonDetail
        // result for that course and lesson.
        lessonChanged = Transformations.switchMap(lessonTestParam) {
            purchasedRepository.getLessonDetail(it.courseId, it.lessonId)
        }
    }

    fun refreshLessonData() {
        // Fires at most once per clickData value, because the value is cleared after it is posted.
        clickData?.let {
            lessonTestParam.value = it
            clickData = null
        }
    }

    /**
     * For month 12 of year Y, the range runs from day 1 of month 12 to day 1 of month 1 of year
     * Y+1, so the end is the first day of the following month.
     */
    private val paramsLiveData: LiveData<Map<String, String>> = Transformations.map(switchMonthDateTimeLiveData) {
        HashMap<String, String>().apply {
            val startTime = DateTime.forDateOnly(
                it.year, it.month,
                1
            )
            var month = it.month.toInt() + 1
            var year: Int?
            if (month > 12) {
                year = it.year + 1
                month = 1
            } else {
                year = it.year
            }
            val endTime = DateTime.forDateOnly(
                year, month,
                1
            )

            // Both bounds are converted in the device's default time zone, so the range follows
            // local midnight.
            val startTimeMills = startTime.getMilliseconds(TimeZone.getDefault())
            val endTimeMills = endTime.getMilliseconds(TimeZone.getDefault())

            put("startTime", "$startTimeMills")
            put("endTime", "$endTimeMills")
        }
    }

    private val monthListLiveData =
        transformMultipleParamAndSplitLiveData(paramsLiveData, pageLiveData, {
            repository.loadMonthLessonList(it)
        })

    //获取月份课程状态列表
    val monthStateLiveData: LiveData<List<Calendar>> = Transformations.map(monthListLiveData) {
        ArrayList<Calendar>().apply {
            // Days with a null timestamp or no lessons produce no cell.
            it?.forEach { monthLessonEntity ->
                switchLessonListToCalendar(
                    monthLessonEntity.day,
                    monthLessonEntity.allLesson
                )?.let { calendar ->
                    add(calendar)
                }
            }
        }
    }

    /**
     * Written only by refreshMonthState, so the view can update cells without reloading the month.
     */
    val monthStateChangeLiveData = MutableLiveData<List<Calendar>>()

    /**
     * The selected day is the date passed to switchMonthDateTime, or today when no month has been
     * chosen yet.
     */
    val dayLessonListFromMonthListLiveData = Transformations.map(monthListLiveData) {
        selectDayLessonListFromMonthListByDateTime(it, getSelectDateTime())
    }

    fun getSelectDateTime(): DateTime {
        return switchMonthDateTimeLiveData.value ?: DateTime.today(TimeZone.getDefault())
    }

    fun switchMonthDateTime(date: DateTime = DateTime.today(TimeZone.getDefault())) {
        switchMonthDateTimeLiveData.value = date
    }

    fun switchDayLesson(date: DateTime) {
        switchDayDateTimeLiveData.value = date
    }

    /**
     * Must stay above the init block that maps it, since properties and init blocks run in
     * declaration order and the map would otherwise receive a null source.
     */
    private val switchDayDateTimeLiveData = MutableLiveData<DateTime>()

    init {
        dayLessonListFromDateTimeLiveData = Transformations.map(switchDayDateTimeLiveData) {
            selectDayLessonListFromMonthListByDateTime(monthListLiveData.value, it)
        }
    }



    fun refreshSingleLessonState(lesson: PurchasedEntity) {
        // Stops at the first lesson whose id matches and copies the four status fields onto the
        // cached entity. If nothing matches, no new cells are emitted.
        monthListLiveData.value?.forEach { monthData ->
            monthData.allLesson.forEach {
                // 更新日历状态
                if (it.lessonId == lesson.lessonId) {
                    it.stageTest = lesson.stageTest
                    it.exercise = lesson.exercise
                    it.learnedStatus = lesson.learnedStatus
                    it.playStatus = lesson.playStatus
                    refreshMonthState()
                    // Non-local return from the inline forEach, which ends the whole method after
                    // one rebuild.
                    return
                }
            }
        }
    }

    private fun refreshMonthState() {
        val monthStateList = ArrayList<Calendar>()
        monthListLiveData.value?.forEach { monthLessonEntity ->
            switchLessonListToCalendar(
                monthLessonEntity.day,
                monthLessonEntity.allLesson
            )?.let { calendar ->
                monthStateList.add(calendar)
            }
        }
        monthStateChangeLiveData.value = monthStateList

    }


    /**
     * java.util.Calendar months are 0-based, so 1 is added. Year, month and day come from the
     * default time zone.
     */
    private fun createCalendar(time: Long): Calendar {

        val calculateCalendar = java.util.Calendar.getInstance()
        val calendar = Calendar()

        calculateCalendar.timeInMillis = time

        calendar.year = calculateCalendar.get((java.util.Calendar.YEAR))
        calendar.month = calculateCalendar.get(java.util.Calendar.MONTH) + 1
        calendar.day = calculateCalendar.get(java.util.Calendar.DAY_OF_MONTH)

        return calendar
    }

    /**
     * 判断传入日期的课程完成状态
     */
    private fun switchLessonListToCalendar(begin: Long?, dayLessons: ArrayList<DayLessonEntity>?): Calendar? {
        // The safe-call comparison is true both when the list is null and when it is empty, and
        // either case yields no cell.
        if (begin == null || dayLessons?.isEmpty() != false) {
            return null
        }

        val calendar = createCalendar(begin)

        val now = createCalendar(java.lang.System.currentTimeMillis())

        // Types 1 and 2 count as done when the lesson is learned and its exercise is done or
        // absent. Type 3 needs a done exercise, type 4 needs a done stage test, and any other type
        // never counts as done.
        val doneNum = dayLessons.count {
            var isDone = false
            when (it.lessonType) {
                1, 2 -> {
                    isDone = if (it.learnedStatus == 1) {
                        // 没有课后练习时，学完即算完成
                        if (it.exercise != null) it.exercise?.status == ExeState.DONE.value else true
                    } else false
                }
                3 -> {
                    isDone = it.exercise?.status == ExeState.DONE.value
                }
                4 -> {
                    isDone = it.stageTest?.stageTestStatus == ExeState.DONE.value
                }
            }
            return@count isDone
        }

        //未做完状态分时间，未来日期显示 HAS_LESSONS，否则显示 HAS_UNDONE_LESSONS
        if (doneNum == 0) {
            // With 3 lessons: 0 done gives HAS_LESSONS if the day compares after now, otherwise
            // HAS_UNDONE_LESSONS. 3 done gives ALL_DONE, and 1 or 2 done gives HAS_UNDONE_LESSONS.
            calendar.scheme = if (calendar.compareTo(now) > 0) {
                CourseCalendarMonthView.DayStatus.HAS_LESSONS.name
            } else {
                CourseCalendarMonthView.DayStatus.HAS_UNDONE_LESSONS.name
            }
        } else if (doneNum == dayLessons.size) {
            // 全部完成
            calendar.scheme = CourseCalendarMonthView.DayStatus.ALL_DONE.name
        } else {
            // 部分完成
            calendar.scheme = CourseCalendarMonthView.DayStatus.HAS_UNDONE_LESSONS.name
        }

        return calendar
    }

    /**
     * Matches entries by year, month and day in the default time zone. Several entries on the same
     * day are merged into one list.
     */
    private fun selectDayLessonListFromMonthListByDateTime(
        entity: ArrayList<MonthLessonEntity>?,
        selectDateTime: DateTime
    ): ArrayList<DayLessonEntity> {

        val selectDayList = ArrayList<DayLessonEntity>()
        if (entity == null) {
            // 月视图数据没有返回，不做处理
            return selectDayList
        }

        entity.forEach { monthLessonEntity ->
            val itemDateTime = DateTime.forInstant(monthLessonEntity.day, TimeZone.getDefault())
            if (selectDateTime.year == itemDateTime.year &&
                selectDateTime.month == itemDateTime.month &&
                selectDateTime.day == itemDateTime.day
            ) {
                selectDayList.addAll(monthLessonEntity.allLesson)
            }
        }

        // Only a loaded month with no lessons on that day sets EMPTY; a null month list returns
        // earlier and leaves the page state untouched.
        if (selectDayList.isEmpty()) {
            pageLiveData.value = PageLiveData.EMPTY
        }

        return selectDayList
    }

}
