/*
 * Shows a mixed RecyclerView list of after-class items: a header with the correct rate, plain
 * string section titles, lesson rows and exercise rows. getItemViewType picks a type from each
 * item's runtime class. onCreateViewHolder inflates one of three layouts, and onBindViewHolder
 * casts the item back and calls the matching View extension. Row clicks lead to links, dialogs,
 * the lesson player, or the practice and result screens, and tracker events are sent on the way.
 * Course and lesson ids come from the hosting TaskExamListActivity and its intent, so the
 * RecyclerView's context must be that activity.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskLesson
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.model.SubExe
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeResultActivity
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

/**
 * 日程或者任务Adapter
 */
class TaskExamAdapter(recyclerView: RecyclerView) : SimpleRecyclerViewAdapter<Any>(recyclerView, R.layout.task_exam_list_item_layout) {

    /**
     * Resolved on first access, by a tracker call, a click or a launch; the cast fails at that
     * point if the RecyclerView's context is not a TaskExamListActivity.
     */
    private val activity by lazy {
        recyclerView.context as TaskExamListActivity
    }

    /**
     * Read from the activity intent each time it is accessed, not cached, so it reflects the
     * intent at click time.
     */
    private val lessonId: String
        get() = activity.intent.getStringExtra("lesson_id")

    private val courseId: String
        get() = activity.intent.getStringExtra("course_id")

    /**
     * TYPE_LESSON and TYPE_TASK share task_exam_list_item_layout, and only the header and title
     * get their own layouts.
     */
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_TASK = 2
        const val TYPE_LESSON = 3
        const val TYPE_HEADER = 4
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not one of the three model classes becomes TYPE_TITLE and is later cast
        // to String in onBindViewHolder, so the list may hold only these classes and Strings.
        return when (getItem(position)) {
            is SubExe -> TYPE_TASK
            is CalendarTaskLesson -> TYPE_LESSON
            is Exe -> TYPE_HEADER
            else -> TYPE_TITLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Inflated against recyclerView without attaching, so the row gets layout params from
            // the list while RecyclerView does the adding.
            TYPE_HEADER -> CacheViewHolder(recyclerView.context.getViewByResourceId(R.layout.task_exam_list_header_layout, recyclerView, false))
            TYPE_TITLE -> CacheViewHolder(recyclerView.context.getViewByResourceId(R.layout.task_exam_list_title_layout, recyclerView, false))
            else -> CacheViewHolder(recyclerView.context.getViewByResourceId(R.layout.task_exam_list_item_layout, recyclerView, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (getItemViewType(position)) {
            TYPE_HEADER -> holder.itemView.bindTitle(data as Exe)
            // The root view of the title layout must itself be a TextView, because itemView is
            // cast directly.
            TYPE_TITLE -> (holder.itemView as TextView).run {
                text = data as String
            }
            TYPE_LESSON -> holder.itemView.bindLesson(data as CalendarTaskLesson, position)
            else -> holder.itemView.bindTaskItem(data as SubExe, position)
        }
    }

    private fun View.bindTitle(exe: Exe) {
        try {
            // If the font cannot be loaded, the early return leaves the whole header unbound: no
            // rate text, no record visibility and no click listeners. The surrounding catch logs
            // any other exception rather than crashing the bind.
            val typeFace = ResourcesCompat.getFont(recyclerView.context, R.font.after_class_num_font) ?: return

            setSpannableText(findViewById<TextView>(R.id.rate_my)) {
                when {
                    // A null or empty rate shows a prompt. Otherwise a rate such as "85" is drawn
                    // at 36 in the number font, followed by a 20dip "%", giving "85%".
                    exe.correctRate.isNullOrEmpty() -> addSizedInDipWithBold(24, "请完成练习")
                    else -> {
                        addFontSize(exe.correctRate, 36, typeFace)
                        addSizedInDip(20, "%")
                    }
                }
            }

            // The record button is visible only when showRecord is 1. Its listener is attached
            // regardless and does nothing when recordUrl is null.
            findViewById<TextView>(R.id.answer_record).setViewVisibleOrGone(exe.showRecord == 1)
            findViewById<TextView>(R.id.answer_record).setFilterClickListener {
                exe.recordUrl?.let {
                    it.launchUriAction(activity)
                }
            }

            // Tapping the rate title opens an explanation dialog only when correctRateDesc is
            // present.
            findViewById<TextView>(R.id.rate_title).setFilterClickListener {
                exe.correctRateDesc?.let {
                    CalendarUndoDialog.Builder(activity)
                        .setTitle(it)
                        .setRightButtonText("知道了")
                        .create().show()
                }
            }
        } catch (ex: Exception) {
            XLoggerUtils.i("TaskExamAdapter", ex.message)
        }
    }

    private fun View.bindLesson(data: CalendarTaskLesson, position: Int) {

        val title = findViewById<TextView>(R.id.title)
        title.text = data.lessonName
        // For lessons, UNDO and DOING share the pending look with no status icon.
        when (data.status) {
            ExeState.UNDO.value,
            ExeState.DOING.value -> {
                findViewById<View>(R.id.bg_img).setBackgroundResource(
                    R.drawable.after_class_exam_list_item_undo_bg
                )
                findViewById<TextView>(R.id.state).text = "待完成"
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            }
            // LOCKED and DISABLE look the same here, and launchLesson blocks both.
            ExeState.LOCKED.value,
            ExeState.DISABLE.value -> {
                findViewById<View>(R.id.bg_img).setBackgroundResource(
                    R.drawable.after_class_exam_list_item_undo_bg
                )
                findViewById<TextView>(R.id.state).text = "未解锁"
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_exam_list_lock_icon, 0, 0, 0)
            }

            ExeState.DONE.value -> {
                findViewById<View>(R.id.bg_img).setBackgroundResource(
                    R.drawable.after_class_exam_list_item_done_bg
                )
                findViewById<TextView>(R.id.state).text = "已完成"
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_exam_list_done_icon, 0, 0, 0)
            }
            else -> {
                findViewById<TextView>(R.id.state).text = ""
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // The listener is set again on every bind, so a recycled row always acts on the item it
        // currently shows.
        setFilterClickListener {
            launchLesson(data)
        }
    }

    private fun launchLesson(lesson: CalendarTaskLesson) {
        // Both events are sent before the lock check, so taps on locked lessons are tracked too.
        // The first uses the activity's ids and a locked or unlocked label. The second uses this
        // adapter's intent courseId with the lesson's own lessonId.
        Tracker.tracker(activity.pageInfo(), AppEvent.electivesClick, createTrackerHashMap(
            activity.courseId,
            activity.lessonId,
            location = if (lesson.status == ExeState.LOCKED.value || lesson.status == ExeState.DISABLE.value) "未解锁" else "已解锁"
        ))
        Tracker.tracker(activity.pageInfo(), AppEvent.missionLessonClick, createTrackerHashMap(
            courseId,
            lesson.lessonId,
            sublesson_type = lesson.classifyString,
            location = KCPlayUtils.getLessonContent(lesson)
        ))
        // The lock test matches the LOCKED/DISABLE branch in bindLesson, so a row shown as "未解锁"
        // opens the explanation dialog instead of the player.
        if (lesson.status == ExeState.LOCKED.value || lesson.status == ExeState.DISABLE.value) {
            CalendarUndoDialog.Builder(recyclerView.context)
                .setIcon(R.drawable.img_playback_noclass)
                .setTitle("训练还没完成")
                .setSubTitle("完成练习后才能解锁听课")
                .setRightButtonText("好的")
                .create().show()
        } else {
            // Observed with the activity as lifecycle owner, so the observation is bound to that
            // activity's lifecycle.
            KCPlayUtils.openPlayer(lesson).observe(recyclerView.context as TaskExamListActivity, Observer {

            })
        }
    }

    private fun View.bindTaskItem(data: SubExe, position: Int) {
        val title = findViewById<TextView>(R.id.title)
        title.text = data.name
        // For tasks, unlike lessons, DISABLE is shown as pending, and DOING gets its own
        // background and "进行中" label.
        when (data.status) {
            ExeState.DISABLE.value,
            ExeState.UNDO.value -> {
                findViewById<View>(R.id.bg_img).setBackgroundResource(
                    R.drawable.after_class_exam_list_item_undo_bg
                )
                findViewById<TextView>(R.id.state).text = "待完成"
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            }
            ExeState.DONE.value -> {
                findViewById<View>(R.id.bg_img).setBackgroundResource(
                    R.drawable.after_class_exam_list_item_done_bg
                )
                findViewById<TextView>(R.id.state).text = "已完成"
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_exam_list_done_icon, 0, 0, 0)
            }
            ExeState.DOING.value -> {
                findViewById<View>(R.id.bg_img).setBackgroundResource(
                    R.drawable.after_class_exam_list_item_doing_bg
                )
                findViewById<TextView>(R.id.state).text = "进行中"
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            else -> {
                findViewById<TextView>(R.id.state).text = ""
                findViewById<TextView>(R.id.state)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // Routing example: source 0 and DONE with showResult 1 opens the result screen. DONE with
        // any other showResult opens the redo dialog. Any other status opens practice. Source
        // values other than 0 and 1 do nothing.
        setFilterClickListener {
            // source 1: H5 link, source 0: in-app practice
            when (data.source) {
                // The H5 link opens only when url is non-null.
                1 -> data.url?.let {
                    it.launchUriAction(activity)
                }
                0 ->
                    if (data.status == ExeState.DONE.value) {
                        if (data.showResult == 1) {
                            launchResultActivity(data)
                        } else {
                            showRedoDialog(data)
                        }
                    } else {
                        launchQuestionActivity(data)
                    }
            }
        }
    }

    /**
     * Launched with the activity's REQUEST_CODE_PRACTICE, so the practice result comes back to
     * TaskExamListActivity and not to this adapter. The redo flag defaults to false for a first
     * attempt.
     */
    private fun launchQuestionActivity(data: SubExe, redo: Boolean = false) {

        AfterClassPracticeActivity.launch(
            activity, data,
            "1",
            lessonId,
            courseId, null, redo,
            activity.REQUEST_CODE_PRACTICE
        )

    }

    /**
     * Shown only for completed in-app practice that has no result screen. Cancel, left and right
     * each send their own tracker event, except as noted for the left button.
     */
    private fun showRedoDialog(data: SubExe) {
        CalendarUndoDialog.Builder(activity)
            .setIcon(R.drawable.after_class_redo_img)
            .setTitle("你已经完成过该练习")
            .setRightButtonText("查看解析")
            .setLeftButtonText("再做一次")
            .setCancelVisiable {
                Tracker.tracker(activity.pageInfo(), AppEvent.doneCancelClick, createTrackerHashMap(
                    activity.courseId,
                    activity.lessonId,
                    location = data.tags,
                    sub_lesson_id = data.id.toString()
                ))
            }
            .setLeftButtonListener {
                // Both branches relaunch practice with redo set to true. showDesc only decides
                // whether doneOneMoreClick is sent: with showDesc 1 no event is logged.
                if (data.showDesc == 1) {
                    launchQuestionActivity(data, true)
                } else {
                    Tracker.tracker(activity.pageInfo(), AppEvent.doneOneMoreClick, createTrackerHashMap(
                        activity.courseId,
                        activity.lessonId,
                        location = data.tags,
                        sub_lesson_id = data.id.toString()
                    ))
                    launchQuestionActivity(data, true)
                }
            }
            .setRightButtonListener {
                // "查看解析" reopens practice with redo false after logging the look-answer event.
                Tracker.tracker(activity.pageInfo(), AppEvent.doneLookAnswerClick, createTrackerHashMap(
                    activity.courseId,
                    activity.lessonId,
                    location = data.tags,
                    sub_lesson_id = data.id.toString()
                ))
                launchQuestionActivity(data, false)
            }
            .create().show()
    }

    private fun launchResultActivity(data: SubExe) {
        // Only courseId goes into this event. The result screen then gets both ids and the
        // exercise.
        Tracker.tracker(activity.pageInfo(), AppEvent.errorWordNoteClick, createTrackerHashMap(courseId))
        AfterClassPracticeResultActivity.launch(activity, courseId, lessonId, data)
    }
}
