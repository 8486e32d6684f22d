/*
 * Shows one day's after-class tasks in a list, where tapping a row routes to the matching screen
 * or explains why it is locked, and a card button handles the day's check-in. Subclasses supply
 * the task list's LiveData, the card title and whether the share button shows. delayInit binds the
 * adapter and observes three LiveData sources: task rows, the day's check-in summary and a
 * mini-program launch result. The host must be a PurchasedLessonActivity, because several paths
 * cast to it without a check to read the course id and page info.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.KcEventInterceptor
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.buildSimpleSpannableText
import com.zenletia.galtabex.lesson.afterClass.extended.setLabelBG
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskSingleItem
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskType
import com.zenletia.galtabex.lesson.afterClass.model.DayTaskState
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.model.TaskState
import com.zenletia.galtabex.lesson.afterClass.vm.LessonTaskViewModel
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeSpacialWordGuideActivity
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedGroupLessonsFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.ui.TaskQRCodeGuideDialog
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.push.launchers.WxMiniProgramPushLauncher
import com.zenletia.galtabex.push.model.bean.WxMiniProgram
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

/**
 * The view model is scoped to the host activity through createFragmentActivityViewModel, so the
 * summary and listen-system LiveData it exposes come from the activity-level model.
 */
abstract class SingleDayTaskFragment : AbsFragment<LessonTaskViewModel>() {

    /**
     * Each emission replaces every adapter row and also decides the share button's visibility.
     */
    abstract fun getDataSourceLiveData(): LiveData<ArrayList<CalendarTaskSingleItem>>
    abstract fun getCardTitle(): String
    /**
     * The argument is the same list just emitted by getDataSourceLiveData, and it may be null.
     */
    abstract fun showShareButton(data: ArrayList<CalendarTaskSingleItem>?): Boolean

    /**
     * When false, rows that are not finished hide their action button and show the recommend arrow
     * instead; finished rows still show their ended button.
     */
    open fun isShowTaskButton(): Boolean {
        return true
    }

    /**
     * The adapter is lazy because it looks up the RecyclerView through requireView(), so it must
     * first be touched after the view exists, which delayInit does.
     */
    private val dayLessonAdapter by lazy {
        SimpleRecyclerViewAdapter<CalendarTaskSingleItem>(
            requireView().findViewById<RecyclerView>(R.id.single_day_task_list),
            R.layout.list_item_calendar_task
        ) { _, convertView, data, _ ->
            val taskTitle = convertView.findViewById<TextView>(R.id.task_title)
            taskTitle.text = data.title

            val taskSubTitle = convertView.findViewById<TextView>(R.id.task_subtitle)
            taskSubTitle.text = data.subTitle

            val taskLabel = convertView.findViewById<TextView>(R.id.task_label)
            taskLabel.setLabelBG(data.lessonType)
            taskLabel.text = when (data.lessonType) {
                1 -> {
                    // A live lesson (type 1) with playStatus 5 shows the replay text; any other
                    // playStatus shows the live text.
                    if (data.playStatus == 5) {
                        "回放"
                    } else {
                        "直播"
                    }
                }
                2 -> {
                    "录播"
                }
                3 -> {
                    "练习"
                }
                4 -> {
                    "测试"
                }
                else -> {
                    ""
                }
            }

            taskLabel.setViewVisibleOrGone(taskLabel.text.isNotEmpty())
            val taskButton = convertView.findViewById<TextView>(R.id.task_button)
            // A finished lesson always shows its button as ended, whatever isShowTaskButton
            // returns; only the other rows follow that switch.
            if (data.isLessonFinish()) {
                taskButton.setViewVisible()
                taskButton.text = "已结束"
                taskButton.background.level = 3
                taskButton.setTextColor(
                    getColorCompat(
                        taskButton.context,
                        R.color.black_323232
                    )
                )
            } else {
                // Text and colour are set before visibility, so a row recycled from a finished
                // state has its colour reset by setPracticeGotoButtonText.
                setPracticeGotoButtonText(taskButton, data)
                taskButton.setViewVisibleOrGone(isShowTaskButton())
            }
            // The arrow is the opposite of the button switch, so exactly one of the two shows on
            // rows that are not finished.
            convertView.findViewById<ImageView>(R.id.recommend_arrow)
                .setViewVisibleOrGone(!isShowTaskButton())

            // setFilterClickListener is used for the row tap, and each tap first records the
            // lesson id on the activity view model, then dispatches on the task type.
            convertView.findViewById<ConstraintLayout>(R.id.item).setFilterClickListener {
                // This is an unchecked cast, so tapping a row in any other host throws
                // ClassCastException.
                val purchasedActivity = activity as PurchasedLessonActivity
                purchasedActivity.viewModel.clickLessonId = data.lessonId
                when (data.type) {
                    CalendarTaskType.CLASS -> {
                        clickClass(data)
                    }

                    CalendarTaskType.CLASS_TEST -> {
                        clickClassTest(data)
                    }

                    CalendarTaskType.SPECIFIC_TEST -> {
                        clickSpecificTest(data)
                    }

                    CalendarTaskType.MINI_PROGRAM -> {
                        clickMiniProgram(data)
                    }

                    CalendarTaskType.SERVICE_CODE -> {
                        onClickServiceCode(data)
                    }

                    CalendarTaskType.TRAINING -> {
                        // Training tasks go straight to onClickTest with no tracking callback, and
                        // they fall back to the default practice title when practiceName is null.
                        onClickTest(data.practiceName ?: "课后训练", data, null)
                    }

                    CalendarTaskType.STAGE_TEST -> {
                        // needPersonTrainer is passed through as Int? and is mapped to a string
                        // flag in clickStageTest.
                        clickStageTest(data.lessonId, data.stageTest, data.lesson?.needPersonTrainer)
                    }
                }
            }
        }
    }

    /**
     * The text colour is reset to the default first, and only the disabled and locked branches
     * override it; a null item or an unmatched state leaves the text and level as they were.
     */
    internal fun setPracticeGotoButtonText(gotoButton: TextView, data: CalendarTaskSingleItem?) {
        gotoButton.setTextColor(getColorCompat(gotoButton.context, R.color.btn_txt_black))
        when (data?.state) {
            ExeState.DISABLE.value -> {
                gotoButton.text = "未解锁"
                gotoButton.setTextColor(getColorCompat(gotoButton.context, R.color.black_323232))
                gotoButton.background.level = 3
            }

            ExeState.DOING.value, ExeState.UNDO.value -> {
                gotoButton.text = "去完成"
                gotoButton.background.level = 0
            }

            // When a stage test is done with status 3 or 4, the button shows the results-query
            // text at level 0; any other status shows done at level 1.
            ExeState.DONE.value -> {
                val status = data.stageTest?.stageTestStatus

                gotoButton.text = if (status == 3 || status == 4) {
                    "查询成绩"
                } else {
                    "已完成"
                }
                gotoButton.background.level =
                    if (status == 3 || status == 4) {
                        0
                    } else {
                        1
                    }
            }

            ExeState.LOCKED.value -> {
                gotoButton.text = "已过期"
                gotoButton.setTextColor(getColorCompat(gotoButton.context, R.color.black_323232))
                gotoButton.background.level = 3
            }

            ExeState.CORRECTING.value -> {
                // In the correcting state, lesson items still show the go-to-complete text, while
                // other items show the correcting text.
                gotoButton.text =
                    if (data.isLesson()) "去完成" else "批改中"
                gotoButton.background.level = 0
            }
        }
    }

    /**
     * This maps needPersonTrainer to the flag "0" only when it equals 1; null and any other value
     * give "1". The course id is null if the host is not a PurchasedLessonActivity.
     */
    internal fun clickStageTest(lessonId: String?, stageTest: StageTest?, needPersonTrainer: Int?) {
        val activity = activity as? PurchasedLessonActivity
        PurchasedGroupLessonsFragment.gotoExam(
            activity?.viewModel?.getCourseId(),
            lessonId,
            stageTest,
            if (needPersonTrainer == 1) "0" else "1",
            true
        )
    }


    /**
     * Only the enabled state opens anything, and every other state shows the locked dialog with
     * lockSubTitle, or an empty subtitle.
     */
    internal fun clickMiniProgram(data: CalendarTaskSingleItem) {
        if (data.state == DayTaskState.ENABLE.value) {
            val activity = activity as? PurchasedLessonActivity
            val courseId = activity?.viewModel?.getCourseId()
            // Nothing happens, not even tracking, when the course id or miniProgramId is null; the
            // launch itself also needs a non-empty action, while tracking does not.
            if (courseId != null) {
                //进入小程序
                if (data.miniProgramId != null) {
                    if (data.action.isNotNullAndNotEmpty()) {
                        data.action?.launchUriAction(requireActivity())
                    }
                    Tracker.tracker(
                        activity.pageInfo(),
                        AppEvent.missionListenClick,
                        createTrackerHashMap(courseId)
                    )
                }
            }
        } else {
            //小程序未解锁
            CalendarUndoDialog
                .Builder(context = requireActivity())
                .setIcon(R.drawable.img_offlinedownload_nocourse)
                .setTitle("小程序未解锁")
                .setSubTitle(data.lockSubTitle ?: "")
                .setRightButtonText("知道了")
                .create()
                .show()
        }
    }

    /**
     * This fires two tracking events up front, the mission click and the window show, then shows
     * the QR dialog, whose save and close buttons each log one more event.
     */
    internal fun onClickServiceCode(data: CalendarTaskSingleItem) {

        Tracker.tracker(
            (activity as PurchasedLessonActivity).pageInfo(),
            AppEvent.missionWxserviceClick,
            createTrackerHashMap(courseId)
        )
        // Unlike the line above, this uses a safe cast to PageInfoInterface, so a host without it
        // passes null page info.
        Tracker.tracker(
            (activity as? PageInfoInterface)?.pageInfo(),
            AppEvent.wxServiceWindowShow,
            createTrackerHashMap(
                courseId,
                pageContent = "关注任务"
            )
        )

        // A null url becomes an empty string and is passed on to the dialog.
        TaskQRCodeGuideDialog
            .Builder(requireActivity())
            .setQrCodeUrl(data.url ?: "")
            .setBtnListener {
                Tracker.tracker(
                    (activity as? PageInfoInterface)?.pageInfo(),
                    AppEvent.saveQrcodeClick,
                    createTrackerHashMap(
                        courseId,
                        pageContent = "关注任务"
                    )
                )
            }
            .setCancelListener {
                Tracker.tracker(
                    (activity as? PageInfoInterface)?.pageInfo(),
                    AppEvent.wxservicewindowcloseClick,
                    createTrackerHashMap(
                        courseId,
                        pageContent = "关注任务"
                    )
                )
            }
            .create().show(childFragmentManager, TaskQRCodeGuideDialog::class.simpleName)
    }

    /**
     * Shared by training and class-test taps; trackerAction runs only after a successful launch,
     * so locked taps are never tracked.
     */
    internal fun onClickTest(
        title: String,
        data: CalendarTaskSingleItem,
        trackerAction: (() -> Unit)?
    ) {
        if (data.state == TaskState.UNOPEN.value) {
            val topic: String
            val content: String
            // Training shows the unlock time as HH:mm from exeStartTime, falling back to the
            // current server time when that is null; other types build a three-part coloured
            // message naming failLessonName and the given title.
            if (data.type == CalendarTaskType.TRAINING) {
                topic = "尚未解锁"
                content = "将于当日" + formatTimePatten(
                    data.exeStartTime ?: ServerTime.get(),
                    "HH:mm"
                ) + "解锁"
            } else {
                topic = "请先完成听课"
                content = buildSimpleSpannableText {
                    addColor(getColorCompat(requireContext(), R.color.light_gray_a8a8a8), "先听完")
                    addColor(getColorCompat(requireContext(), R.color.black_323232), "「${data.failLessonName}」")
                    addColor(
                        getColorCompat(requireContext(), R.color.light_gray_a8a8a8),
                        "才可以进行$title"
                    )
                }.toString()
            }
            CalendarUndoDialog.Builder(requireActivity())
                .setIcon(R.drawable.img_playback_noclass)
                .setTitle(topic)
                .setSubTitle(content)
                .setRightButtonText("知道了")
                .create()
                .show()
        } else {
            XLoggerUtils.e("HWPB", "推荐学习下课次联系的课后训练点击 data = ${data.toString()}")
            XLoggerUtils.e("HWPB", "getCourseId() $courseId")
            // lessonId.toString() turns a null id into the text "null" rather than failing.
            TaskExamListActivity.launch(requireActivity(), data.lessonId.toString(), courseId)
            trackerAction?.invoke()
        }
    }

    /**
     * Opens the guide activity with the course id when url is null or empty, otherwise launches
     * the url; tracking runs in both cases.
     */
    internal fun clickSpecificTest(data: CalendarTaskSingleItem) {
        if (data.url.isNullOrEmpty()) {
            val intent = Intent(activity, AfterClassPracticeSpacialWordGuideActivity::class.java)
            intent.putExtra("course_id", courseId)
            startActivity(intent)
        } else {
            data.url.launchUriAction(requireActivity())
        }
        //添加的相关埋点
        Tracker.tracker(
            (activity as PurchasedLessonActivity).pageInfo(),
            AppEvent.missionWordClick,
            createTrackerHashMap(
                courseId,
                deadTime = data.todayTotal.toString()
            )
        )
    }

    /**
     * The prodLine tag tells items attached to a lesson apart from standalone ones; the standalone
     * text starts with a space.
     */
    internal fun clickClassTest(data: CalendarTaskSingleItem) {
        onClickTest(data.practiceName ?: "课后训练", data) {
            //添加的相关埋点
            Tracker.tracker(
                (activity as PurchasedLessonActivity).pageInfo(),
                AppEvent.missionPracticeClick,
                createTrackerHashMap(
                    courseId,
                    prodLine = if (data.lesson != null) "一般课后训练" else " 独立课后训练",
                    pageContent = "任务列表"
                )
            )
        }
    }

    /**
     * Does nothing when data.lesson is null. It writes the current course id onto the lesson item
     * before anything else, so the interceptor and player see it.
     */
    internal fun clickClass(data: CalendarTaskSingleItem) {
        data.lesson?.let { lessonItem ->

            lessonItem.courseId = courseId
            // The interceptor may consume the tap, and then no dialog, tracking or playback
            // happens.
            if (KcEventInterceptor.shouldSkipEvent(lessonItem)) {
                return
            }

            // Blocking reasons are checked in order: an unsupported replay comes first, then a
            // lesson that has not begun. For recorded lessons (type 2) the not-begun message is
            // replaced with an unlock message based on playTime instead of begin.
            var disableMsg: String? = null
            var subMsg: String? = null
            if (data.notSupportPlayBackClick()) {
                disableMsg = "该直播不支持回放"
            } else if (!KCPlayUtils.isLessonBeginning(lessonItem)) {
                disableMsg = "课程还没开始"
                subMsg = "课程会在" + formatTimePatten(lessonItem.begin, "HH:mm") + "开始直播"

                if (data.lessonType == 2) {
                    disableMsg = "课程尚未解锁"
                    subMsg = "课程会在当日" + formatTimePatten(lessonItem.playTime, "HH:mm") + "解锁"
                }
            }

            if (disableMsg != null) {
                CalendarUndoDialog
                    .Builder(context = requireActivity())
                    .setIcon(R.drawable.img_offlinedownload_nocourse)
                    .setTitle(disableMsg)
                    .apply {
                        // The subtitle is set only for the not-begun case; the replay case shows a
                        // title alone.
                        if (subMsg != null) {
                            setSubTitle(subMsg)
                        }
                    }
                    .setRightButtonText("知道了")
                    .create()
                    .show()
                // This return exits the let block and the method, so the tracking and openPlayer
                // below run only for playable lessons.
                return
            }

            Tracker.tracker(
                (activity as PurchasedLessonActivity).pageInfo(),
                AppEvent.missionLessonClick,
                createTrackerHashMap(
                    courseId,
                    lessonId = lessonItem.lessonId,
                    prodLine = data.classify,
                    pageContent = KCPlayUtils.getLessonContent(lessonItem)
                )
            )
            // Playback opens only after the tracking event is sent.
            KCPlayUtils.openPlayer(lessonItem, false)
        }
    }

    override fun createViewModel(): LessonTaskViewModel {
        return createFragmentActivityViewModel(
            this,
            LessonTaskViewModel::class.java
        )
    }

    override fun getContentId(): Int {
        return R.layout.fragment_single_day_task_layout
    }

    /**
     * Read on each access from the host activity's view model, so it throws if the fragment is
     * detached or hosted elsewhere.
     */
    private val courseId: String
        get() = (activity as PurchasedLessonActivity).viewModel.getCourseId()

    /**
     * Order matters here: the content page is shown and the adapter attached before any observer
     * can push rows or change the share button.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        requireView().findViewById<RecyclerView>(R.id.single_day_task_list).also {
            it.adapter = dayLessonAdapter
        }

        requireView().findViewById<TextView>(R.id.task_card_title).also {
            it.text = getCardTitle()
        }

        // The fragment itself is used as the lifecycle owner, not the view lifecycle owner, and
        // each list both re-evaluates share visibility and resets all rows.
        getDataSourceLiveData().observe(this, Observer {
            requireView().findViewById<TextView>(R.id.btn_share)
                .setViewVisibleOrGone(showShareButton(it))
            dayLessonAdapter.resetBindingDatas(it)
        })

        // A null summary or any status other than punched gives an enabled button with the normal
        // background and the check-in text; the headcount is appended only when punchNum is above
        // 0, for example 5 gives the text with 5 people checked in.
        viewModel.originalSingleDayLiveData.observe(this, Observer {
            if (it == null ||
                it.status != DayTaskState.PUNCHED.value
            ) {
                requireView().findViewById<TextView>(R.id.btn_share).isEnabled = true
                requireView().findViewById<TextView>(R.id.btn_share)
                    .setBackgroundResource(R.drawable.after_class_practice_big_button_bg)


                if (it?.punchNum?:0 > 0) {
                    requireView().findViewById<TextView>(R.id.btn_share).text = "打卡 (${it?.punchNum ?: 0}人已打卡)"
                } else {
                    requireView().findViewById<TextView>(R.id.btn_share).text = "打卡"
                }

            } else {
                //已经打卡
                requireView().findViewById<TextView>(R.id.btn_share).isEnabled = true
                requireView().findViewById<TextView>(R.id.btn_share)
                    .setBackgroundResource(R.drawable.after_class_practice_big_button_disable_bg)
                requireView().findViewById<TextView>(R.id.btn_share).text = "已完成今天的全部任务"

            }
        })

        // Any emission closes the loading dialog first, even a null one, and then only a non-null
        // value launches the WeChat mini program with its name and jump url.
        viewModel.listenSystemLiveData.observe(this, Observer {

            activity?.dismissLoadingDialog()

            if (it != null) {
                WxMiniProgramPushLauncher.launch(
                    requireActivity(), WxMiniProgram(it.miniProgramName, it.jumpUrl)
                )
            }
        })

        // The status is read when the tap happens, not cached. Enabled shows a not-finished
        // dialog, done or punched opens the share screen with course id and date, and any other
        // status, including null, opens nothing.
        requireView().findViewById<TextView>(R.id.btn_share).setOnClickListener {
            val status = viewModel.originalSingleDayLiveData.value?.status

            when (status) {
                DayTaskState.ENABLE.value -> {
                    CalendarUndoDialog
                        .Builder(context = requireActivity())
                        .setIcon(R.drawable.img_playback_noclass)
                        .setTitle("任务还没完成")
                        .setSubTitle("所有任务都完成才能打卡噢")
                        .setRightButtonText("知道了")
                        .create()
                        .show()
                }

                DayTaskState.DONE.value, DayTaskState.PUNCHED.value -> {
                    startActivity(Intent(activity, TaskDoneShareActivity::class.java).also {
                        it.putExtra("course_id", courseId)
                        it.putExtra("date", viewModel.originalSingleDayLiveData.value?.date)
                    })
                }
            }

            // Tracking runs on every tap whatever the branch. Status maps to 0, 1 or 2, with 0
            // also for unknown, and a missing punchNum is sent as 1.
            Tracker.tracker(
                (activity as PurchasedLessonActivity).pageInfo(),
                AppEvent.attendanceClick,
                createTrackerHashMap(
                    courseId,
                    prodLine = when (status) {
                        DayTaskState.ENABLE.value -> 0
                        DayTaskState.DONE.value -> 1
                        DayTaskState.PUNCHED.value -> 2
                        else -> 0
                    }.toString(), deadTime = (viewModel.originalSingleDayLiveData.value?.punchNum ?: 1).toString()
                )
            )
        }
    }

    /**
     * Along with the base content page, this makes the task list visible.
     */
    override fun showContentPage() {
        super.showContentPage()
        requireView().findViewById<RecyclerView>(R.id.single_day_task_list).setViewVisible()
    }

    /**
     * If rows are already bound, the error page is skipped and the content page kept, so a failed
     * refresh does not hide data already on screen.
     */
    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        val data = dayLessonAdapter.rvDatas
        if (data.isNullOrEmpty()) {
            super.showErrorPage(
                {
                    // The retry reloads the day's data for the current course id through the
                    // shared view model, which feeds the observers set in delayInit.
                    viewModel.requestSingleDayData(courseId)
                }, errorMsgs, errorImgRes
            )
        } else {
            showContentPage()
        }
    }


}
