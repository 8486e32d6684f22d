/*
 * Binds one day's lesson entries into a RecyclerView list, one card per DayLessonEntity, using the
 * shared select-day layout. onBindViewHolder runs each bind in a fixed order: type-specific views
 * first, then enabled styling and the label, the completion icon, click callbacks, the card
 * background by position, divider anchoring and the learned marker. Rows are recycled, so most
 * helpers both fill and hide the views they own rather than rely on defaults. Later steps may also
 * override earlier ones, so the order is part of the logic. The inputs are the entity's
 * playStatus, exercise status, stage test status, lessonType, classify and serviceType codes.
 */
package com.zenletia.galtabex.main.mycourse.calendar.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.afterClass.extended.setLabelBG
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.main.mycourse.todaylesson.bean.DayLessonEntity

/**
 * rv supplies the context for color lookups and is handed to the base adapter. Each of the two
 * optional callbacks receives the clicked view and the row's entity; a null callback makes that
 * click do nothing.
 */
class CourseCalendarDayLessonAdapter(
    val rv: RecyclerView,
    private val onPlayBtnClicked: ((View, DayLessonEntity) -> Unit)? = null,
    private val onPracticeBtnClicked: ((View, DayLessonEntity) -> Unit)? = null
) : SimpleRecyclerViewAdapter<DayLessonEntity>(
    rv, R.layout.activity_course_calendar_select_day_layout
) {
    //region 课程按钮、文本状态控制
    private fun setPlayButton(btnView: TextView, stateView: TextView, data: DayLessonEntity) {
        // The button text comes from statusStr for every playStatus. The when below only picks the
        // background level, the text color, and whether the button or the plain state label is
        // shown.
        val statusStr = KCPlayUtils.getLessonStateStrByStatus(data.playStatus)
        var level = 0
        var textColor = 0
        // Example: playStatus 4 shows the button at level 4 with white text. For 1 or 2 the button
        // is hidden and the state label carries the text, so level and textColor keep their
        // initial 0.
        when (data.playStatus) {
            3 -> {
                level = 2
                textColor = getColorCompat(rv.context, R.color.gray_cc)
                btnView.setViewVisible()
                stateView.setViewGone()
            }
            4 -> {
                level = 4
                textColor = getColorCompat(rv.context, R.color.white)
                btnView.setViewVisible()
                stateView.setViewGone()
            }
            7 -> {//已结束
                level = 3
                textColor = getColorCompat(rv.context, R.color.black_222111)
                btnView.setViewVisible()
                btnView.kcText("已结束")
                stateView.setViewGone()
            }
            2 -> {//未开课
                btnView.setViewGone()
                stateView.setViewVisible()
                stateView.kcText("未开课")
            }
            1 -> {//未解锁
                btnView.setViewGone()
                stateView.setViewVisible()
                stateView.kcText("未解锁")
            }
            else -> {
                level = 0
                textColor = getColorCompat(rv.context, R.color.black_323232)
                btnView.setViewVisible()
                stateView.setViewGone()
            }
        }
        btnView.kcText(statusStr)
        btnView.setTextColor(textColor)
        // The level of the button's background drawable selects its look; the practice buttons
        // further down set their state the same way.
        btnView.background.level = level
    }
    //endregion


    //region 设置每节课的状态：包含测试课、练习课、直播课、录播课
    private fun setLessonTypeView(view: View, data: DayLessonEntity) {

        // Only lessonType 1 to 4 are handled here. Each branch both fills and hides views, because
        // the row may still show state from an earlier entity.
        when (data.lessonType) {
            4 -> {//测试
                // Tests and practices reuse btn_lesson_play as a go-to button driven by their own
                // status, and hide the whole after-class practice row and the teacher name.
                val btnLessonPlay = view.findViewById<TextView>(R.id.btn_lesson_play)
                val lessonStatusTv = view.findViewById<TextView>(R.id.tv_lesson_status)
                btnLessonPlay.setPracticeGotoButtonText(
                    lessonStatusTv,
                    data.stageTest?.stageTestStatus,
                    data.stageTest
                )

                // begin is shown as HH:mm, and a null begin falls back to 0; the live and recorded
                // branches do the same.
                view.findViewById<TextView>(R.id.select_day_lesson_time_tv)
                    .kcText(formatTimePatten(data.begin ?: 0, "HH:mm"))

                view.findViewById<TextView>(R.id.tv_practice_unlock_total).setViewGone()
                view.findViewById<TextView>(R.id.tv_practice_name).setViewGone()
                view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
                view.findViewById<TextView>(R.id.btn_practice).setViewGone()
                view.findViewById<TextView>(R.id.select_day_teacher_name_tv).setViewGone()
                view.findViewById<View>(R.id.time_diver).setViewGone()
            }
            1 -> {
                //直播
                view.findViewById<TextView>(R.id.select_day_lesson_time_tv)
                    .kcText(formatTimePatten(data.begin ?: 0, "HH:mm"))
                // Null and empty teacher names both hide the view, because the check requires a
                // non-empty string.
                view.findViewById<View>(R.id.select_day_teacher_name_tv).setViewVisibleOrGone(data.teacherName?.isNotEmpty() == true)
                (view.findViewById<TextView>(R.id.select_day_teacher_name_tv)).kcText(data.teacherName)
                //课程状态
                val btnLessonPlay = view.findViewById<TextView>(R.id.btn_lesson_play)
                val lessonStatusTv = view.findViewById<TextView>(R.id.tv_lesson_status)
                // For live lessons the play button follows playStatus. resetUnlockLabel must run
                // after setLessonWithPracticeLayout, because it re-shows the total label that the
                // latter hides and hides the practice views it showed.
                setPlayButton(btnLessonPlay, lessonStatusTv, data)

                //课程右侧是否显示已学完图标
                setAllFinishIcon(view, data)

                //课后训练的具体课程
                setLessonWithPracticeLayout(view, data)

                view.findViewById<TextView>(R.id.btn_lesson_play).setViewVisible()
                //课程和课后训练的时间间隔线
                view.findViewById<View>(R.id.time_diver).setViewVisible()

                resetUnlockLabel(view, data)
            }
            2 -> {
                //录播
                view.findViewById<TextView>(R.id.select_day_lesson_time_tv)
                    .kcText(formatTimePatten(data.begin ?: 0, "HH:mm"))
                view.findViewById<TextView>(R.id.select_day_teacher_name_tv).kcText(data.teacherName)
                view.findViewById<View>(R.id.select_day_teacher_name_tv).setViewVisibleOrGone(data.teacherName?.isNotEmpty() == true)
                // For recorded lessons the time divider follows the teacher name, so both
                // disappear together when the name is empty.
                view.findViewById<View>(R.id.time_diver).setViewVisibleOrGone(data.teacherName?.isNotEmpty() == true)
                view.findViewById<TextView>(R.id.btn_lesson_play).setViewVisible()
                //课后训练的具体课程
                setLessonWithPracticeLayout(view, data)
                //课程状态
                val btnLessonPlay = view.findViewById<TextView>(R.id.btn_lesson_play)
                val lessonStatusTv = view.findViewById<TextView>(R.id.tv_lesson_status)
                setPlayButton(btnLessonPlay, lessonStatusTv, data)
                //课程右侧是否显示已学完图标
                setAllFinishIcon(view, data)
                // The unlock total label is only used for live lessons, so it is hidden again once
                // the practice row is laid out.
                view.findViewById<TextView>(R.id.tv_practice_unlock_total).setViewGone()
            }
            3 -> {//练习
                val btnLessonPlay = view.findViewById<TextView>(R.id.btn_lesson_play)
                val lessonStatusTv = view.findViewById<TextView>(R.id.tv_lesson_status)
                // The practice's own status drives the button. stageTest is still passed so that a
                // DONE practice can pick between the two done captions.
                btnLessonPlay.setPracticeGotoButtonText(
                    lessonStatusTv,
                    data.exercise?.status,
                    data.stageTest
                )

                view.findViewById<TextView>(R.id.select_day_lesson_time_tv)
                    .kcText(formatTimePatten(data.begin ?: 0, "HH:mm"))

                view.findViewById<TextView>(R.id.tv_practice_name).setViewGone()
                view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
                view.findViewById<TextView>(R.id.btn_practice).setViewGone()
                view.findViewById<TextView>(R.id.select_day_teacher_name_tv).setViewGone()
                view.findViewById<View>(R.id.time_diver).setViewGone()
                view.findViewById<TextView>(R.id.tv_practice_unlock_total).setViewGone()
            }
        }
    }
    //endregion

    //region 课程右侧的完成状态图标
    private fun setAllFinishIcon(view: View, data: DayLessonEntity) {
        // The starting value is replaced in every branch, so only the conditions below decide the
        // icon.
        var resId = R.drawable.after_class_ic_learned
        when (data.lessonType) {
            2, 1 -> {//课程 加课后训练
                // The check mark needs the lesson learned and any attached exercise DONE. Example:
                // lessonType 1 with learnedStatus 1 and exercise status DOING gets the gray
                // circle.
                if (data.learnedStatus == 1 && (data.exercise == null || data.exercise?.status == ExeState.DONE.value)
                ) {
                    resId = R.drawable.after_class_ic_learned
                } else {
                    resId = R.drawable.circle_graya8_stroke_15
                }
            }

            3 -> {//练习
                if (data.exercise?.status == ExeState.DONE.value) {
                    resId = R.drawable.after_class_ic_learned
                } else {
                    resId = R.drawable.circle_graya8_stroke_15
                }
            }
            4 -> {//测试
                // A null stageTest gives a null status, which does not equal DONE, so it gets the
                // gray circle.
                if (data.stageTest?.stageTestStatus == ExeState.DONE.value) {
                    resId = R.drawable.after_class_ic_learned
                } else {
                    resId = R.drawable.circle_graya8_stroke_15
                }
            }
            else -> {
                resId = R.drawable.circle_graya8_stroke_15
            }
        }
        view.findViewById<ImageView>(R.id.select_day_lesson_icon_iv).setImageResource(resId)

    }
    //endregion

    private fun TextView.setPracticeGotoButtonText(
        disableView: TextView,
        status: Int?,
        stageTest: StageTest?
    ) {
        // Resets to the visible, dark-text default first, because a recycled button may have been
        // hidden or recolored. A status that is null or not listed below keeps this default along
        // with whatever text and level the view already had.
        disableView.setViewGone()
        setViewVisible()
        setTextColor(getColorCompat(context, R.color.btn_txt_black))

        when (status) {
            ExeState.DISABLE.value -> {
                this.setViewGone()
                disableView.text = "未解锁"
                disableView.setViewVisible()
            }
            ExeState.LOCKED.value -> {
                this.setViewGone()
                disableView.text = "已过期"
                disableView.setViewVisible()
            }
            ExeState.DOING.value, ExeState.UNDO.value -> {
                this.text = "去完成"
                background.level = 0
            }
            ExeState.DONE.value -> {

                // On DONE, stage test status 3 or 4 gives 查询成绩 at level 0. Anything else,
                // including a null stageTest, gives 已完成 at level 1.
                this.text = when (stageTest?.stageTestStatus) {
                    3, 4 -> "查询成绩"
                    else -> "已完成"
                }
                background.level = if (stageTest?.stageTestStatus == 3 || stageTest?.stageTestStatus == 4) {
                    0
                } else {
                    1
                }
            }
            ExeState.CORRECTING.value -> {

                this.text = "批改中"
                background.level = 0

            }
        }

    }

    /**
     * Shows the lesson_learned marker and its divider only for lessonType 1 or 2 with
     * learnedStatus 1 and an attached exercise not yet DONE. This is the opposite of
     * setAllFinishIcon's check, so for learnedStatus 1 exactly one of the check mark and this
     * marker appears.
     */
    private fun setLearnedState(view: View, data: DayLessonEntity) {
        if ((data.lessonType == 1 || data.lessonType == 2).not()) {
            view.findViewById<View>(R.id.learned_diver).setViewGone()
            view.findViewById<ImageView>(R.id.lesson_learned).setViewGone()
            return
        }

        // The early return covers the completed case. The second when therefore only sees
        // learnedStatus 1 with a pending exercise, or some other status.
        when (data.learnedStatus) {
            1 -> {
                // 没有挂载的试题或试题都已完成
                if (data.exercise == null || data.exercise?.status == ExeState.DONE.value) {
                    view.findViewById<View>(R.id.learned_diver).setViewGone()
                    view.findViewById<ImageView>(R.id.lesson_learned).setViewGone()
                    return
                }
            }
        }

        when (data.learnedStatus) {
            1 -> {
                view.findViewById<View>(R.id.learned_diver).setViewVisible()
                view.findViewById<ImageView>(R.id.lesson_learned).setViewVisible()
            }
            else -> {
                view.findViewById<View>(R.id.learned_diver).setViewGone()
                view.findViewById<ImageView>(R.id.lesson_learned).setViewGone()
            }
        }
    }

    /**
     * Runs only for the not-started and locked play states, and replaces the detailed practice row
     * with a one-line total. Example: a null practiceName with subExeTotalCount 5 gives 课后训练
     * (共5个); a null exercise gives 课后训练 (共0个).
     */
    private fun resetUnlockLabel(view: View, data: DayLessonEntity) {
        when (data.playStatus) {
            2, 1 -> {
                val practiceUnlockTotalTv =
                    view.findViewById<TextView>(R.id.tv_practice_unlock_total)
                val exe = data.exercise

                var practiceName = exe?.practiceName ?: "课后训练"
                practiceUnlockTotalTv.text = practiceName + " (" + "共" + (exe?.subExeTotalCount
                    ?: 0) + "个)"

                practiceUnlockTotalTv.setViewVisible()
                // The final visibility depends only on haveExercise being 1.
                practiceUnlockTotalTv.setViewVisibleOrGone(data.haveExercise == 1)
                // Hides the detailed practice name, status and button so that only the summary
                // line remains.
                view.setPracticeLayoutVisibleOrGone(false)
            }
        }
    }

    /**
     * Builds the category label from lessonType, and serviceType 6 or 7 then replaces it entirely.
     * Example: lessonType 1, playStatus 5, classify 1 gives 回放, then 回放 / 必修课; the same entry with
     * serviceType 7 shows 报告.
     */
    private fun initLabel(view: View, data: DayLessonEntity, enable: Boolean) {
        var str = when (data.lessonType) {
            4 -> "测试"
            2 -> {
                if (data.classify == 1) "录播 / 必修课" else "录播"
            }
            3 -> "练习"
            1 -> {
                if (data.playStatus == 5) "回放" else "直播"
            }
            5 -> "练习"
            else -> ""
        }

        if (1 == data.lessonType && 1 == data.classify) {
            // Only live lessons get the suffix here; recorded lessons build it inside their own
            // branch.
            str = if (str.isEmpty()) "必修课" else str + " / 必修课"
        }

        str = when (data.serviceType) {
            6 -> {//班会
                "班会"
            }
            7 -> {//报告
                "报告"
            }
            else -> {
                str
            }
        }


        val labelV = view.findViewById<TextView>(R.id.select_day_label)
        labelV.text = str

        //set 背景
        labelV.setLabelBG(data.lessonType, data.serviceType, enable)

        // An unlisted lessonType with an ordinary serviceType yields an empty string, which hides
        // the label.
        labelV.setViewVisibleOrGone(str.isNotEmpty())
    }

    /**
     * Tests and practices look disabled only when their status is LOCKED or DISABLE. Every other
     * lessonType is disabled for playStatus 1 or 2.
     */
    private fun setItemEnable(view: View, data: DayLessonEntity) {
        val enable = when (data.lessonType) {
            4 -> {//测试
                data.stageTest?.stageTestStatus != ExeState.LOCKED.value && data.stageTest?.stageTestStatus != ExeState.DISABLE.value
            }
            3 -> {
                data.exercise?.status != ExeState.LOCKED.value && data.exercise?.status != ExeState.DISABLE.value
            }
            else -> {
                data.playStatus != 1 && data.playStatus != 2
            }
        }

        // The label needs the enabled flag to choose its background, so it is built here rather
        // than directly in onBindViewHolder.
        initLabel(view, data, enable)

        val context = view.context
        if (enable) {
            view.findViewById<TextView>(R.id.select_day_lesson_name_tv)
                .setTextColor(getColorCompat(context, R.color.black_323232))
            view.findViewById<TextView>(R.id.select_day_teacher_name_tv)
                .setTextColor(getColorCompat(context, R.color.gray_6d))
            view.findViewById<TextView>(R.id.select_day_course_title_tv)
                .setTextColor(getColorCompat(context, R.color.gray_6d))

            view.findViewById<TextView>(R.id.select_day_lesson_time_tv)
                .setTextColor(getColorCompat(context, R.color.gray_6d))
            view.findViewById<View>(R.id.time_diver).setBackgroundColor(getColorCompat(context, R.color.gray_6d))
        } else {
            view.findViewById<TextView>(R.id.select_day_lesson_name_tv)
                .setTextColor(getColorCompat(context, R.color.light_gray_a8a8a8))
            view.findViewById<TextView>(R.id.select_day_teacher_name_tv)
                .setTextColor(getColorCompat(context, R.color.light_gray_a8a8a8))
            view.findViewById<TextView>(R.id.select_day_course_title_tv)
                .setTextColor(getColorCompat(context, R.color.light_gray_a8a8a8))

            view.findViewById<TextView>(R.id.select_day_lesson_time_tv)
                .setTextColor(getColorCompat(context, R.color.light_gray_a8a8a8))
            view.findViewById<View>(R.id.time_diver).setBackgroundColor(
                getColorCompat(
                    context,
                    R.color.light_gray_a8a8a8
                )
            )
        }

        // This runs after setLessonTypeView, so a disabled row hides the play button even where
        // the type branch made it visible.
        view.findViewById<TextView>(R.id.btn_lesson_play).setViewVisibleOrGone(enable)
    }

    /**
     * Anchors the divider's top below the lowest visible block of the row. For live and recorded
     * lessons in play status 1 or 2 that is the summary label; with an exercise otherwise it is
     * the practice name; in all other listed cases it is the play button. Unlisted lessonTypes
     * keep the previous anchor.
     */
    private fun setDiverPosition(view: View, data: DayLessonEntity) {
        var diver = view.findViewById<View>(R.id.diver)
        var lp = diver.layoutParams as ConstraintLayout.LayoutParams
        when (data.lessonType) {
            4 -> {
                lp.topToBottom = com.ganweixueyuan.app.R.id.btn_lesson_play
            }
            1, 2 -> {
                if (data.exercise == null) {
                    when (data.playStatus) {
                        2, 1 -> {
                            lp.topToBottom = com.ganweixueyuan.app.R.id.tv_practice_unlock_total
                        }
                        else -> {
                            lp.topToBottom = com.ganweixueyuan.app.R.id.btn_lesson_play
                        }
                    }
                } else {
                    when (data.playStatus) {
                        2, 1 -> {
                            lp.topToBottom = com.ganweixueyuan.app.R.id.tv_practice_unlock_total
                        }
                        else -> {
                            lp.topToBottom = com.ganweixueyuan.app.R.id.tv_practice_name
                        }
                    }
                }
            }
            3 -> {
                lp.topToBottom = com.ganweixueyuan.app.R.id.btn_lesson_play
            }
        }
        // Assigning the params back is what makes the changed constraint take effect.
        diver.layoutParams = lp
    }

    /**
     * Gives the list a joined card look. The first row gets the rounded top, the last row the
     * rounded bottom with a 38.5dp bottom margin and 30dp padding, and middle rows plain white.
     * Example: with itemCount 3, positions 0, 1 and 2 get top half, white and bottom half.
     */
    private fun setItemBackGround(view: View, position: Int) {
        // The single-row case must be checked first, since the when below would match position 0
        // and give it only the top-half shape. Instead it gets the fully rounded card, no margin,
        // 30dp padding and a hidden divider.
        if (position == 0 && itemCount == 1) {
            view.findViewById<ConstraintLayout>(R.id.container)
                .setBackgroundResource(R.drawable.rectangle_5dp_white)
            view.findViewById<ConstraintLayout>(R.id.container).setItemBgBottomMargin(0f)
            view.findViewById<View>(R.id.diver).setViewInVisible()
            view.findViewById<ConstraintLayout>(R.id.container)
                .setPadding(0, 0, 0, DensityUtil.dip2px(view.context, 30f))
            return
        }
        when (position) {
            0 -> {
                view.findViewById<ConstraintLayout>(R.id.container)
                    .setBackgroundResource(R.drawable.rectangle_5dp_white_top_half)
                view.findViewById<ConstraintLayout>(R.id.container).setItemBgBottomMargin(0f)
                view.findViewById<View>(R.id.diver).setViewVisible()
                view.findViewById<ConstraintLayout>(R.id.container)
                    .setPadding(0, 0, 0, DensityUtil.dip2px(view.context, 0f))
            }
            // itemCount is read at bind time, so a row keeps its shape until it is bound again.
            itemCount - 1 -> {
                view.findViewById<ConstraintLayout>(R.id.container)
                    .setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)
                view.findViewById<ConstraintLayout>(R.id.container).setItemBgBottomMargin(38.5f)
                view.findViewById<View>(R.id.diver).setViewInVisible()
                view.findViewById<ConstraintLayout>(R.id.container)
                    .setPadding(0, 0, 0, DensityUtil.dip2px(view.context, 30f))
            }
            else -> {
                view.findViewById<ConstraintLayout>(R.id.container)
                    .setBackgroundColor(getColorCompat(view.context, R.color.white))

                view.findViewById<ConstraintLayout>(R.id.container).setItemBgBottomMargin(0f)
                view.findViewById<View>(R.id.diver).setViewVisible()
                view.findViewById<ConstraintLayout>(R.id.container)
                    .setPadding(0, 0, 0, DensityUtil.dip2px(view.context, 0f))
            }
        }
    }

    /**
     * setItemEnable must follow setLessonTypeView to hide the play button of disabled rows.
     * setDiverPosition runs after setItemBackGround, which sets the divider's visibility but not
     * its anchor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        holder.itemView.apply {
            findViewById<TextView>(R.id.select_day_lesson_name_tv).kcText(data.title, true)
            findViewById<TextView>(R.id.select_day_course_title_tv).kcText(data.courseTitle)
            setLessonTypeView(this, data)
            setItemEnable(this, data)
            setAllFinishIcon(this, data)
            // The listeners are set again on every bind, so each callback gets this position's
            // entity and not one from an earlier use of the recycled view.
            findViewById<TextView>(R.id.btn_lesson_play).setFilterClickListener {
                onPlayBtnClicked?.invoke(it, data)
            }
            findViewById<TextView>(R.id.btn_practice).setFilterClickListener {
                onPracticeBtnClicked?.invoke(it, data)
            }

            //不支持回放时的提示
            findViewById<Group>(R.id.select_day_lesson_no_playback_group).setViewVisibleOrGone(data.notSupportPlayBack())


            setItemBackGround(this, position)

            setDiverPosition(this, data)

            setLearnedState(this, data)
        }
    }


    /**
     * Fills the after-class practice row under a lesson. With no exercise, all three practice
     * views are hidden. Otherwise the name line shows progress, for example name  (2/5) for 2 of 5
     * sub-exercises done, and the status chooses between a plain status text and the action
     * button.
     */
    private fun setLessonWithPracticeLayout(view: View, data: DayLessonEntity) {
        val exe = data.exercise
        view.findViewById<TextView>(R.id.tv_practice_unlock_total).setViewGone()
        if (exe == null) {
            view.findViewById<TextView>(R.id.tv_practice_name).setViewGone()
            view.findViewById<TextView>(R.id.btn_practice).setViewGone()
            view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
            return
        } else {
            val practiceUnlockTotalTv = view.findViewById<TextView>(R.id.tv_practice_name)
            practiceUnlockTotalTv.setViewVisible()
            //显示课后训练
            practiceUnlockTotalTv.kcText("" + exe.practiceName + "  " + "(" + exe.subExeFinishCount + "/" + exe.subExeTotalCount + ")")
            // Follows setPracticeGotoButtonText, but on btn_practice and tv_practice_status. An
            // unlisted status leaves both views as an earlier bind left them.
            when (exe.status) {
                ExeState.DISABLE.value -> {
                    val exeTvView = view.findViewById<TextView>(R.id.tv_practice_status)
                    exeTvView.kcText("未解锁")
                    exeTvView.setViewVisible()
                    view.findViewById<TextView>(R.id.btn_practice).setViewGone()
                }

                ExeState.LOCKED.value -> {
                    val exeTvView = view.findViewById<TextView>(R.id.tv_practice_status)
                    exeTvView.kcText("已过期")
                    exeTvView.setViewVisible()
                    view.findViewById<TextView>(R.id.btn_practice).setViewGone()
                }

                ExeState.DOING.value, ExeState.UNDO.value -> {
                    view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
                    val exeTvView = view.findViewById<TextView>(R.id.btn_practice)
                    exeTvView.setViewVisible()
                    exeTvView.kcText("去完成")
                    exeTvView.background.level = 0
                }

                // Stage test status 3 or 4 gives 查询成绩 at level 0; otherwise the caption is 已完成 at
                // level 1.
                ExeState.DONE.value -> {
                    view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
                    view.findViewById<TextView>(R.id.btn_practice).kcText(
                        when (data.stageTest?.stageTestStatus) {
                            3, 4 -> "查询成绩"
                            else -> "已完成"
                        }
                    )
                    view.findViewById<TextView>(R.id.btn_practice).apply {
                        background.level =
                            if (data.stageTest?.stageTestStatus == 3 || data.stageTest?.stageTestStatus == 4) {
                                0
                            } else {
                                1
                            }
                    }
                    view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
                    view.findViewById<TextView>(R.id.btn_practice).setViewVisible()
                }
                ExeState.CORRECTING.value -> {
                    view.findViewById<TextView>(R.id.tv_practice_status).setViewGone()
                    view.findViewById<TextView>(R.id.btn_practice).kcText("批改中")
                    view.findViewById<TextView>(R.id.btn_practice).apply {
                        background.level = 0
                    }
                    view.findViewById<TextView>(R.id.btn_practice).setViewVisible()
                }
            }
        }
    }

    /**
     * Shows or hides the three detailed practice views together; resetUnlockLabel uses it to swap
     * them for the summary label.
     */
    private fun View.setPracticeLayoutVisibleOrGone(visible: Boolean) {
        findViewById<TextView>(R.id.btn_practice).setViewVisibleOrGone(visible)
        findViewById<TextView>(R.id.tv_practice_name).setViewVisibleOrGone(visible)
        findViewById<TextView>(R.id.tv_practice_status).setViewVisibleOrGone(visible)
    }

    /**
     * Takes the margin in dp and converts it to pixels, then reassigns the layout params so the
     * new margin applies. The cast throws if the container's params are not margin params.
     */
    private fun View.setItemBgBottomMargin(marginBottom: Float) {
        findViewById<ConstraintLayout>(R.id.container).apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = DensityUtil.dip2px(context, marginBottom)
            layoutParams = lp
        }
    }
}
