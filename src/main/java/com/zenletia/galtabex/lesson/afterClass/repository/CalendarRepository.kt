/*
 * Fetches after-class calendar task data through KcNet teaching requests and hands each result
 * back as LiveData wrapped in DataWrap. Most public methods create their own MutableLiveData and
 * set it from RequestListener callbacks, so callers must observe the returned object to get the
 * outcome. The per-day and daily-recommend responses are flattened into one ordered list of
 * CalendarTaskSingleItem rows. Each row is tagged with a CalendarTaskType and a lessonType number,
 * so a single list can hold lessons, exercises, stage tests, service codes and mini programs.
 * getSingleDayState also stores the raw day response in singleDayOriginalLiveData, the only state
 * kept between calls.
 */
package com.zenletia.galtabex.lesson.afterClass.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit.Companion.sendKCRequest
import com.zenletia.galtabex.common.network.base.request
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.afterClass.KcListenSystemEntity
import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskItem
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskSingleItem
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskType
import com.zenletia.galtabex.lesson.afterClass.model.CourseDailyTaskActivity
import com.zenletia.galtabex.lesson.afterClass.model.DayTaskState
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.model.RecommendDailyTask
import com.zenletia.galtabex.lesson.afterClass.model.TaskPunch

/**
 * Each fetch builds a new LiveData, so observers of an earlier call never receive the results of a
 * later call to the same method.
 */
class CalendarRepository {

    /**
     * A success with a null body is treated like a failure, so observers get the same error wrap
     * either way; the error code and message from onFail are dropped.
     */
    fun punchTask(punch: TaskPunch): MutableLiveData<DataWrap<AfterClassShareResult>> {
        val mPunchTaskLiveData = MutableLiveData<DataWrap<AfterClassShareResult>>()
        KcNet.teachingRequest.taskShareDone(punch)
            .sendKCRequest(object : RequestListener<AfterClassShareResult> {
                override fun onSuccess(data: AfterClassShareResult?) {
                    if (null != data) {
                        mPunchTaskLiveData.value = DataWrap.normal(data)
                    } else {
                        mPunchTaskLiveData.value = DataWrap.error<AfterClassShareResult>()
                    }
                }

                override fun onFail(errorcode: Int, message: String?) {
                    mPunchTaskLiveData.value = DataWrap.error<AfterClassShareResult>()
                }
            })
        return mPunchTaskLiveData

    }

    /**
     * 每日课程任务
     */
    fun getSingleDayState(courseId: String): MutableLiveData<DataWrap<ArrayList<CalendarTaskSingleItem>>> {
        val mSingleDayLiveData = MutableLiveData<DataWrap<ArrayList<CalendarTaskSingleItem>>>()
        // Loading is posted before the request is sent, so an observer attached right away sees a
        // loading state first; punchTask and getDailyRecommendTask skip this step.
        mSingleDayLiveData.value = DataWrap.loading()
        KcNet.teachingRequest.getDayTaskList(courseId)
            .sendKCRequest(object : RequestListener<CalendarTaskItem> {
                override fun onSuccess(data: CalendarTaskItem?) {
                    if (data != null) {
                        // The raw response is stored before mapping, so it is updated even when
                        // the mapped list turns out empty.
                        singleDayOriginalLiveData.value = data
                        val result = makeRightData(courseId, data)
                        // An empty mapped list and a null body both end as empty(null), which
                        // keeps them apart from the error state that only onFail produces.
                        if (result.isEmpty()) {
                            mSingleDayLiveData.value = DataWrap.empty(null)
                        } else {
                            mSingleDayLiveData.value = DataWrap.normal(result)
                        }
                    } else {
                        mSingleDayLiveData.value = DataWrap.empty(null)
                    }
                }

                private fun setError() {
                    mSingleDayLiveData.value = DataWrap.error()
                }

                override fun onFail(errorcode: Int, message: String?) {
                    setError()
                }
            })

        return mSingleDayLiveData
    }

    /**
     * Returns null only when item is null. The title counts sub-exercises whose status equals
     * ExeState.DONE.value: practiceName "Reading" with 5 sub-exercises, 2 of them done, gives
     * "Reading (2/5)", and a null subExe gives "(0/0)". lessonType is always 3.
     */
    private fun addExeItem(
        item: Exe?,
        courseId: String,
        type: CalendarTaskType
    ): CalendarTaskSingleItem? {
        // The return inside the inner apply leaves addExeItem with the built row, so the null
        // return below is reached only for a null item.
        item?.apply {
            val done = subExe?.count { it.status == ExeState.DONE.value } ?: 0
            // This writes into the response's own lesson object, so the row's lesson carries the
            // course id that later screens read from it.
            optionalLesson?.courseId = courseId
            CalendarTaskSingleItem(
                title = "${practiceName} ($done/${subExe?.size ?: 0})",
                subTitle = "${finishNum}人已完成",
                state = status,
                type = type,
                failLessonName = lessonName.toString(),
                lesson = optionalLesson,
                lessonId = lessonId ?: "",
                subExe = subExe,
                practiceName = practiceName,
                lessonType = 3
            ).apply {
                // exeStartTime is not a constructor argument, so it is copied from unlockDate
                // after the row is built.
                exeStartTime = unlockDate
                return this
            }
        }
        return null
    }

    /**
     * Rows are added in a fixed order: special exercises, then each lesson followed directly by
     * its lesson test, then stage tests, then training exercises. A null data gives an empty list.
     */
    private fun makeRightData(
        courseId: String,
        data: CalendarTaskItem?
    ): ArrayList<CalendarTaskSingleItem> {
        val list = arrayListOf<CalendarTaskSingleItem>()
        // Source 1 uses the bare name and keeps the item's action. Other sources show today's
        // progress and drop the action: name "Quiz" with todayDone 1 and todayTotal 3 gives "Quiz
        // (1/3)".
        data?.specialExe?.forEach { item ->
            val title = if (item.source == 1) {
                item.name.toString()
            } else {
                "${item.name} (${item.todayDone}/${item.todayTotal})"
            }
            list.add(
                CalendarTaskSingleItem(
                    title = title,
                    subTitle = "${item.totalFinishNum}人已完成",
                    state = item.status,
                    type = CalendarTaskType.SPECIFIC_TEST,
                    failLessonName = item.name.toString(),
                    lessonId = null,
                    lessonType = 3,
                    todayTotal = item.todayTotal,
                    action = if (item.source == 1) item.action else null
                )
            )
        }
        // Each lesson gets the course id written in place before it is wrapped, so the lesson
        // object in the row carries it.
        data?.lessons?.forEach { item ->
            item.courseId = courseId
            val title = item.title
            // Lessons of type 2 show only the teacher name. Any other type appends three spaces
            // and the begin~finish times, so a 19:00 start and a 20:30 finish add "
            // 19:00~20:30".
            val desc = item.teacherName + if (item.lessonType != 2) {
                "   ${formatTimePatten(item.begin, "HH:mm")}~${formatTimePatten(
                    item.finish,
                    "HH:mm"
                )}"
            } else ""
            val state = item.taskLessonStatus
            val type = CalendarTaskType.CLASS
            val lessonId = item.lessonId
            val lessonType = item.lessonType
            val tags = item.classifyString
            val playStatus = item.playStatus
            var classItem = CalendarTaskSingleItem(
                title = title,
                subTitle = desc,
                state = state,
                type = type,
                lesson = item,
                lessonId = lessonId,
                classify = tags,
                lessonType = lessonType,
                playStatus = playStatus
            )

            list.add(classItem)

            //隶属于当前课程的课练
            item.lessonTest?.let { lessonTest ->
                addExeItem(lessonTest, courseId, CalendarTaskType.CLASS_TEST)?.let { exeItem ->
                    list.add(exeItem)
                }
            }
        }

        // Stage tests always get lessonType 4. Subtitle and state come from the nested stageTest,
        // so both are null when stageTest is absent.
        data?.stageTest?.forEach { item ->
            val title = item.title
            val desc = item.stageTest?.stageTestCopy
            val state = item.stageTest?.stageTestStatus
            val type = CalendarTaskType.STAGE_TEST
            val lessonType = 4
            val lessonId = item.lessonId
            val stageTest = item.stageTest
            list.add(
                CalendarTaskSingleItem(
                    title = title,
                    subTitle = desc,
                    state = state,
                    type = type,
                    lessonId = lessonId,
                    lessonType = lessonType,
                    stageTest = stageTest
                )
            )
        }

        //随堂练

        data?.trainingExe?.forEach { item ->
            addExeItem(item, courseId, CalendarTaskType.TRAINING)?.let { exeItem ->
                list.add(exeItem)
            }
        }
        // Callers tell an empty list apart from a filled one, and getSingleDayState reports the
        // empty case as DataWrap.empty.
        return list
    }

    /**
     * onSuccess takes a non-null body and no loading or empty state is ever posted, so an empty
     * transformed list still arrives as normal.
     */
    fun getDailyRecommendTask(courseId: String): MutableLiveData<DataWrap<ArrayList<CalendarTaskSingleItem>>> {
        val result = MutableLiveData<DataWrap<ArrayList<CalendarTaskSingleItem>>>()
        KcNet.teachingRequest.getDailyRecommendTask(courseId)
            .sendKCRequest(object : RequestListener<RecommendDailyTask> {
                override fun onSuccess(data: RecommendDailyTask) {
                    val items = transformRecommendDailyTask(courseId, data)
                    result.value = DataWrap.normal(items)
                }

                override fun onFail(errorcode: Int, message: String?) {
                    result.value = DataWrap.error()
                }
            })
        return result
    }

    /**
     * Order here differs from makeRightData: stage tests, then the service code, trainings,
     * subsidiary lessons each followed by its lesson test, and mini programs last.
     */
    private fun transformRecommendDailyTask(
        courseId: String,
        data: RecommendDailyTask
    ): ArrayList<CalendarTaskSingleItem> {
        val result = arrayListOf<CalendarTaskSingleItem>()
        data.stageTest?.forEach { item ->
            val title = item.title
            val desc = item.stageTest?.stageTestCopy
            val state = item.stageTest?.stageTestStatus
            val type = CalendarTaskType.STAGE_TEST
            val lessonType = 4
            val lessonId = item.lessonId
            val stageTest = item.stageTest
            result.add(
                CalendarTaskSingleItem(
                    title = title,
                    subTitle = desc,
                    state = state,
                    type = type,
                    lessonId = lessonId,
                    lessonType = lessonType,
                    stageTest = stageTest
                )
            )

        }

        // Only status 1 counts as done. Any other value, null included, shows the service code as
        // enabled, with its url passed on as the action.
        if (data.serviceCodeVo != null) {
            val state = if (data.serviceCodeVo?.status == 1) {
                DayTaskState.DONE.value
            } else {
                DayTaskState.ENABLE.value
            }

            result.add(
                CalendarTaskSingleItem(
                    title = data.serviceCodeVo?.title,
                    subTitle = data.serviceCodeVo?.subTitle,
                    state = state,
                    type = CalendarTaskType.SERVICE_CODE,
                    action = data.serviceCodeVo?.url,
                    lessonId = ""
                )
            )
        }
        // Null trainings and trainings with a null or empty subExe are skipped here, whereas
        // addExeItem keeps them with "(0/0)". This title uses full-width brackets with no space
        // before them, e.g. "Reading（2/5）".
        data.trainings?.takeIf {
            it.isNotEmpty()
        }?.forEach { item ->
            item
                ?.takeIf { !it.subExe.isNullOrEmpty() }
                ?.apply {
                    val done =
                        subExe?.count { subExe -> subExe.status == ExeState.DONE.value } ?: 0
                    val title = "${practiceName}（${done}/${subExe?.size}）"
                    val subTitle = "${finishNum}人已完成"
                    optionalLesson?.courseId = courseId
                    CalendarTaskSingleItem(
                        title = title,
                        subTitle = subTitle,
                        state = status,
                        type = CalendarTaskType.TRAINING,
                        failLessonName = lessonName,
                        lesson = optionalLesson,
                        lessonId = lessonId.toString(),
                        subExe = subExe,
                        practiceName = practiceName,
                        lessonType = 3
                    ).apply {
                        exeStartTime = unlockDate
                        result.add(this)
                    }
                }

        }
        // Unlike lessons in makeRightData, every subsidiary lesson shows its time range whatever
        // its lessonType, joined to the teacher name by one space.
        data.subsidiaryLessons?.takeIf {
            it.isNotEmpty()
        }?.forEach { item ->
            item?.apply {
                val desc = "${formatTimePatten(begin, "HH:mm")}~${formatTimePatten(
                    finish,
                    "HH:mm"
                )}"
                // Inside apply each local shadows the item property of the same name; the
                // right-hand side still reads the property, because a local is not in scope within
                // its own initializer.
                val title = title
                val subTitle = "$teacherName $desc"
                val status = status
                val type = CalendarTaskType.CLASS
                val lessonId = lessonId
                val tags = classifyString
                val playStatus = playStatus
                val lessonType = lessonType
                result.add(
                    CalendarTaskSingleItem(
                        title = title,
                        subTitle = subTitle,
                        state = status,
                        type = type,
                        lesson = item,
                        lessonId = lessonId,
                        classify = tags,
                        playStatus = playStatus,
                        lessonType = lessonType
                    )
                )

                //课程作业
                item.lessonTest?.let { lessonTest ->
                    addExeItem(lessonTest, courseId, CalendarTaskType.CLASS_TEST)?.let { exeItem ->
                        result.add(exeItem)
                    }
                }
            }
        }
        // Only lockStatus 1 makes a mini program enabled, and every other value disables it. A
        // missing id becomes an empty string, and unlockCopy is shown as the lock subtitle.
        data.miniProgram?.forEach {
            val title = it.name
            val subTitle = it.description
            val status =
                if (it.lockStatus == 1)
                    DayTaskState.ENABLE.value
                else DayTaskState.DISABLE.value
            val type = CalendarTaskType.MINI_PROGRAM
            val miniProgramId = it.miniProgramId ?: ""
            val tag = it.unlockCopy
            val url = it.action
            result.add(
                CalendarTaskSingleItem(
                    title = title, subTitle = subTitle,
                    type = type, state = status,
                    lessonId = "", miniProgramId = miniProgramId,
                    lockSubTitle = tag, action = url
                )
            )
        }
        return result
    }


    /**
     * 课程每日任务活动
     */
    fun loadActivity(courseId: String): LiveData<DataWrap<ArrayList<CourseDailyTaskActivity>>> {
        // Unlike the other fetches, there is no listener here; the LiveData comes straight from
        // the shared request helper.
        val courseTaskActivity = KcNet.teachingRequest.courseTaskActivity(courseId)
        return courseTaskActivity.request(false)
    }


    /**
     * 获取听课系统信息
     */
    fun getKcListenSystem(params: Map<String, String>): MutableLiveData<DataWrap<KcListenSystemEntity>> {
        // The params map is forwarded unchanged to getMiniProgramSystem, and the entity is passed
        // on without mapping.
        val result = MutableLiveData<DataWrap<KcListenSystemEntity>>()
        KcNet.teachingRequest.getMiniProgramSystem(params)
            .sendKCRequest(object : RequestListener<KcListenSystemEntity> {
                override fun onSuccess(data: KcListenSystemEntity) {
                    result.value = DataWrap.normal(data)
                }

                override fun onFail(errorcode: Int, message: String?) {
                    result.value = DataWrap.error()
                }
            })
        return result
    }

    /**
     * The Exe is returned as received, without the row mapping that addExeItem applies to
     * exercises in the calendar lists.
     */
    fun getPracticeList(params: Map<String, String>): MutableLiveData<DataWrap<Exe>> {
        val result = MutableLiveData<DataWrap<Exe>>()
        KcNet.teachingRequest.getPracticeList(params)
            .sendKCRequest(object : RequestListener<Exe> {
                override fun onSuccess(data: Exe) {
                    result.value = DataWrap.normal(data)
                }

                override fun onFail(errorcode: Int, message: String?) {
                    result.value = DataWrap.error()
                }
            })
        return result
    }


    /**
     * 单日任务原始数据
     */
    val singleDayOriginalLiveData = MutableLiveData<CalendarTaskItem>()

}
