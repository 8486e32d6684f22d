/*
 * Fills in one purchased-lesson row view from a PurchasedEntity and wires its click handlers.
 * configItem is the only entry point: it first runs the shared setup (texts, divider position,
 * colours, badges) and then one branch chosen from serviceType and lessonType, which may override
 * what the shared steps set. Click handlers route to the report page, exam, practice, mini
 * program/link or player, and most routes also record the clicked lesson in the activity's view
 * model and send a Tracker event. The adapter holds no state of its own; every view is looked up
 * by id on each call.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.KcEventInterceptor
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.afterClass.extended.setButtonStyle
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.evaluate.CommentActivity
import com.zenletia.galtabex.lesson.purchased.bean.LessonInfoEntity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedReport
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedLessonViewModel
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * Has no fields, so one instance can configure any number of rows; all state lives in the passed
 * view, entity and view model.
 */
class PurchasedListAdapter {
    /**
     * Call this for every bind. It resets colours and visibility before the branch runs, so a view
     * that last showed another lesson type does not keep that type's state. The live flag only
     * affects the item_item_last badge.
     */
    fun configItem(fragment: Fragment,
                   viewModel: PurchasedLessonViewModel,
                   view: View,
                   data: PurchasedEntity,
                   live: Boolean = false) {
        // The order of the shared steps matters. setItemEnable(view, true) restores normal
        // colours, and each branch below may then disable the row or hide views again, so the
        // branch always has the last word.
        baseConfig(view, data)
        view.findViewById<TextView>(R.id.lesson_label).setButtonStyle(DensityUtil.dip2px(view.context, 8f).toFloat(), data.tag, false)
        itemClickConfig(fragment, viewModel, view, data)
        frameConfig(view, data)
        setItemEnable(view, true)
        initLessonState(view, data, viewModel, live)
        // when takes the first match, so a serviceType 7 row uses the report layout whatever its
        // lessonType is.
        when {
            //成绩单
            data.serviceType == 7 -> {
                val desc = data.report?.desc
                initPracticeItemByText(view, desc)
                // An empty or null disable string means the row is enabled; otherwise that string
                // is shown in the no-start label and the row is greyed.
                val isEnable = data.getItemDisableStr().isNullOrEmpty()
                view.findViewById<TextView>(R.id.lesson_item_no_start_txt).setViewVisibleOrGone(isEnable.not())
                view.findViewById<TextView>(R.id.lesson_item_no_start_txt).text = data.getItemDisableStr()
                setItemEnable(view, isEnable)
                view.findViewById<TextView>(R.id.lesson_item_status_txt).setButtonStyle(DensityUtil.dip2px(view.context, 18f).toFloat(), data.btn, true)
            }
            data.lessonType == PurchasedEntity.LESSON_TYPE_PRACTICE -> {
                view.findViewById<TextView>(R.id.lesson_item_title_txt).kcText(
                        "${data.title} (${data.exercise?.subExeFinishCount}/${data.exercise?.subExeTotalCount})", true)
                // Practice and exam rows share one layout; only the time-line text and the enable
                // rule differ.
                configPracticeOrExam(view, data, data.getExerciseSubTitle(), data.isExerciseEnable())
            }
            data.lessonType == PurchasedEntity.LESSON_TYPE_EXAM -> {
                configPracticeOrExam(view, data, data.stageTest?.stageTestUnlockDate, data.isStageTestEnable())
            }
            data.lessonType == PurchasedEntity.LESSON_TYPE_MIMI_PROGRAM -> {
                initPracticeItemByText(view, null)
                val txtNoStart = view.findViewById<TextView>(R.id.lesson_item_no_start_txt)
                txtNoStart.setViewGone()
                val txtStatus = view.findViewById<TextView>(R.id.lesson_item_status_txt)
                txtStatus.setButtonStyle(DensityUtil.dip2px(view.context, 18f).toFloat(), data.btn, true)
                // linkType 0 takes its unlock flag from miniProgram; any other value takes it from
                // extLink. gotoMiniProgram uses the same split for clicks.
                val isVisible = if (data.linkType == 0) {
                    data.miniProgram?.status == 1
                } else {
                    data.extLink?.status == 1
                }
                // The fixed label is always set but is only visible while the target is not
                // unlocked, and the row is greyed to match.
                txtNoStart.text = "未解锁"
                txtNoStart.setViewVisibleOrGone(!isVisible)
                setItemEnable(view, isVisible)
            }
            else -> {
                // Regular lessons: the comment button, status button and after-class practice
                // block are all configured, and the row is enabled by isLessonEnable.
                commentConfig(fragment, view, data)
                itemBtnConfig(view, data)
                afterQuestionConfig(fragment, view, data)
                val txtGo = view.findViewById<TextView>(R.id.lesson_practice_go_txt)
                val txtUnlock = view.findViewById<TextView>(R.id.lesson_practice_unlock)
                // The button label is chosen from the exercise status, but the DONE case also
                // reads the stage test status.
                setPracticeGotoButtonText(txtGo, txtUnlock, data.exercise?.status, data.stageTest)
                setItemEnable(view, data.isLessonEnable())
            }
        }
    }

    //评价 做题 不可点击时，需要处理
    private fun setItemEnable(view: View, enable: Boolean) {
        // Three colours: disabled rows use one grey for every text; enabled rows use dark text for
        // the title and a softer grey for the secondary texts.
        val disableTextColor = getColorCompat(view.context, R.color.gray_ffa8a8a8)
        val enableTextColor = getColorCompat(view.context, R.color.black_323232)
        val grayTextColor = getColorCompat(view.context, R.color.gray_6d)
        if (enable) {
            view.findViewById<TextView>(R.id.lesson_item_title_txt).setTextColor(enableTextColor)
            view.findViewById<TextView>(R.id.lesson_teacher_name).setTextColor(grayTextColor)
            view.findViewById<TextView>(R.id.lesson_downloaded).setTextColor(grayTextColor)
            view.findViewById<TextView>(R.id.lesson_item_time_txt).setTextColor(grayTextColor)
            view.findViewById<TextView>(R.id.lesson_item_card_practice_txt).setTextColor(grayTextColor)
        } else {
            view.findViewById<TextView>(R.id.lesson_item_title_txt).setTextColor(disableTextColor)
            view.findViewById<TextView>(R.id.lesson_teacher_name).setTextColor(disableTextColor)
            view.findViewById<TextView>(R.id.lesson_downloaded).setTextColor(disableTextColor)
            view.findViewById<TextView>(R.id.lesson_item_time_txt).setTextColor(disableTextColor)
            view.findViewById<TextView>(R.id.lesson_item_card_practice_txt).setTextColor(disableTextColor)
        }
        // Runs after both branches, so every call leaves the teacher name visible; a caller that
        // wants it hidden has to hide it afterwards, as configPracticeOrExam does.
        view.findViewById<TextView>(R.id.lesson_teacher_name).setViewVisible()
    }

    /**
     * The two hide calls must stay after setItemEnable, which forces the teacher name visible
     * again.
     */
    private fun configPracticeOrExam(view: View, data: PurchasedEntity, text: String?, isEnable: Boolean) {
        initPracticeItemByText(view, text)
        itemBtnConfig(view, data)
        setItemEnable(view, isEnable)
        // The practice summary text was possibly made visible by frameConfig; practice and exam
        // rows never show it.
        view.findViewById<TextView>(R.id.lesson_item_card_practice_txt).setViewGone()
        view.findViewById<TextView>(R.id.lesson_teacher_name).setViewGone()
    }

    /**
     * Hides the comment, practice block, learned and downloaded views that belong only to regular
     * lessons. The time line is replaced only when info has text; with null or empty info the line
     * keeps what baseConfig wrote.
     */
    private fun initPracticeItemByText(view: View, info: String?) {
        view.findViewById<TextView>(R.id.lesson_item_commnet_txt).setViewGone()
        view.findViewById<ConstraintLayout>(R.id.live_item_after_question_view).setViewGone()
        view.findViewById<TextView>(R.id.lesson_learned).setViewGone()
        view.findViewById<TextView>(R.id.lesson_downloaded).setViewGone()
        if (!info.isNullOrEmpty()) {
            val txtTime = view.findViewById<TextView>(R.id.lesson_item_time_txt)
            txtTime.kcText(info)
            // Clears the teacher name so the time line carries the info.
            view.findViewById<TextView>(R.id.lesson_teacher_name).text = ""
            view.findViewById<TextView>(R.id.lesson_item_time_txt).setViewVisible()
        }
        // The divider ends up 35 − 20 = 15 dp from the parent start, the same offset frameConfig
        // uses for rows without exercises.
        val lineMarginDp = 35f
        view.findViewById<View>(R.id.class_diver).run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                this.marginStart = DensityUtil.dip2px(view.context, (lineMarginDp - 20f))
            }
        }
    }

    /**
     * Resets both buttons first (unlock hidden, go visible, default colour), so each status only
     * changes what differs. A null or unmatched status leaves the go button visible with whatever
     * text it had before.
     */
    private fun setPracticeGotoButtonText(txtGo: TextView?, txtUnlock: TextView?, status: Int?, stageTest: StageTest?) {
        txtUnlock?.setViewGone()
        txtGo?.setViewVisible()
        txtGo?.setTextColor(getColorCompat(txtGo.context, R.color.btn_txt_black))
        when (status) {
            // setLevel picks which state of the button's level-list background is drawn: level 0
            // for most states, 1 only for the DONE case where stageTestStatus is neither 3 nor 4.
            ExeState.CORRECTING.value -> {
                txtGo?.text = "批改中"
                txtGo?.background?.setLevel(0)
            }
            ExeState.DONE.value -> {
                // Example: a DONE exercise whose stage test status is 3 or 4 gets the first label
                // and level 0; with any other or a null stage test it gets the second label and
                // level 1.
                val canToStudy = stageTest?.stageTestStatus == 3 || stageTest?.stageTestStatus == 4
                txtGo?.text = if (canToStudy) "查询成绩" else "再次练习"
                txtGo?.background?.setLevel(if (canToStudy) 0 else 1)
            }
            ExeState.UNDO.value, ExeState.DOING.value -> {
                txtGo?.text = "去完成"
                txtGo?.background?.setLevel(0)
            }
            // LOCKED and DISABLE both swap the go button for the unlock label and differ only in
            // its text.
            ExeState.LOCKED.value -> {
                txtGo?.setViewGone()
                txtUnlock?.text = "已过期"
                txtUnlock?.setViewVisible()
            }
            ExeState.DISABLE.value -> {
                txtGo?.setViewGone()
                txtUnlock?.text = "未解锁"
                txtUnlock?.setViewVisible()
            }
        }
    }

    /*
     * 课后测试
     */
    private fun afterQuestionConfig(fragment: Fragment, view: View, data: PurchasedEntity) {
        // Name plus counts, e.g. practiceName "Unit 1" with 1 of 4 done reads "Unit 1  (1/4)".
        val exercise = data.exercise
        view.findViewById<TextView>(R.id.lesson_practice_name_txt).kcText(
                "${exercise?.practiceName}  (${exercise?.subExeFinishCount}/${exercise?.subExeTotalCount})")
        val txtGo = view.findViewById<TextView>(R.id.lesson_practice_go_txt)
        // Only the go button opens the practice here; a tap on the row itself goes through
        // itemClickConfig.
        txtGo.setFilterClickListener {
            gotoPractice(fragment, data)
        }
    }

    private fun gotoExam(fragment: Fragment?, data: PurchasedEntity) {
        // A null fragment, or any fragment other than PurchasedPersonalServiceFragment, gives
        // source "1".
        val source = if (fragment is PurchasedPersonalServiceFragment)
            "0"
        else
            "1"
        // Navigation always happens; the tracking below runs only when the host is
        // PurchasedLessonActivity.
        PurchasedGroupLessonsFragment.gotoExam(data.courseId, data.lessonId, data.stageTest, source, false)
        if (fragment?.activity is PurchasedLessonActivity) {
            val activity = fragment.activity as PurchasedLessonActivity
            val stageTestStatus = data.stageTest?.stageTestStatus
            // Maps the stage test status to the label sent as lesson status; an unknown or null
            // status sends an empty string.
            val lessonStatus = when {
                stageTestStatus == ExeState.DISABLE.value -> "未解锁"
                stageTestStatus == ExeState.UNDO.value -> "去完成"
                stageTestStatus == ExeState.DOING.value -> "进行中"
                stageTestStatus == ExeState.DONE.value -> "查询成绩"
                stageTestStatus == ExeState.LOCKED.value -> "已过期"
                stageTestStatus == ExeState.CORRECTING.value -> "批改中"
                else -> ""
            }
            val toTracker = createTrackerHashMap(
                    data.courseId, data.lessonId, null, null, null, null, lessonStatus)
            // A missing exam id is tracked as an empty string rather than being left out of the
            // map.
            val examId = data.stageTest?.examId ?: ""
            toTracker["examid"] = examId
            activity.viewModel.clickLessonId = data.lessonId
            Tracker.tracker(activity.pageInfo(), AppEvent.examBtnClick, toTracker)
        }
    }

    /**
     * The practice screen opens whatever the host is; clickLessonId and the click event are only
     * recorded under PurchasedLessonActivity.
     */
    private fun gotoPractice(fragment: Fragment?, data: PurchasedEntity) {
        XLoggerUtils.e("HWPB", "log1 课表课后练习 ... data = $data")
        PurchasedGroupLessonsFragment.gotoAfterClass(data.courseId.toString(), data.lessonType, data.exercise)
        if (fragment?.activity is PurchasedLessonActivity) {
            val activity = fragment.activity as PurchasedLessonActivity
            activity.viewModel.clickLessonId = data.lessonId
            // The tracked type separates standalone practice rows from practice attached to a
            // regular lesson; the last argument names the list the click came from, or is empty
            // for other fragments.
            val type = if (data.lessonType == PurchasedEntity.LESSON_TYPE_PRACTICE) " 独立课后训练" else "一般课后训练"
            Tracker.tracker(activity.pageInfo(), AppEvent.missionPracticeClick,
                    createTrackerHashMap(activity.viewModel.getCourseId(), null, null, type, null, null,
                            when (fragment) {
                                is PurchasedLiveLessonFragment -> "直播列表"
                                is PurchasedPlayBackGroupLessonFragment -> "回放列表"
                                is PurchasedAllGroupLessonsFragment -> "课程安排列表"
                                else -> ""
                            })
            )
        }
    }

    /**
     * Only linkType 0 and 1 are handled; any other value does nothing. Each path acts only when
     * its status equals 1, so a tap on a locked row is silently ignored.
     */
    private fun gotoMiniProgram(activity: Activity?, viewModel: PurchasedLessonViewModel?, data: PurchasedEntity) {
        when (data.linkType) {
            0 -> {
                if (data.miniProgram?.status == 1) {
                    // Mini programs are opened through the view model, which is given the lesson
                    // id and mini program id.
                    viewModel?.getMiniProgramSystem(data.lessonId, data.miniProgram?.miniProgramId)
                }
            }
            1 -> {
                // The external link needs an activity to launch from; the mini program path does
                // not.
                if (activity == null) return
                if (data.extLink?.status == 1) {
                    data.extLink?.link?.let { it.launchUriAction(activity) }
                }
            }
        }
    }

    /**
     * 根据是否有课后练习调整练习区域和分隔线位置
     */
    private fun frameConfig(view: View, data: PurchasedEntity) {
        // Edits the divider's existing ConstraintLayout params and writes them back, so the
        // divider must be a direct child of a ConstraintLayout.
        val diver = view.findViewById<View>(R.id.class_diver)
        val randLayoutParam = (diver.layoutParams as ConstraintLayout.LayoutParams)
        if (data.haveExercise == 1) {
            // A disabled lesson shows only a plain summary, e.g. a null exercise gives the default
            // name with a total of 0, instead of the interactive practice block.
            if (!data.isLessonEnable()) {
                val practiceTxt = view.findViewById<TextView>(R.id.lesson_item_card_practice_txt)
                practiceTxt.text = "${(data.exercise?.practiceName ?: "课后训练")} (共${data.exercise?.subExeTotalCount ?: 0}个)"
                practiceTxt.setViewVisible()
                view.findViewById<ConstraintLayout>(R.id.live_item_after_question_view).setViewGone()
            } else {
                view.findViewById<ConstraintLayout>(R.id.live_item_after_question_view).setViewVisible()
                view.findViewById<TextView>(R.id.lesson_item_card_practice_txt).setViewGone()
            }
            // With exercises the divider lines up with the title start (0 dp margin); without them
            // it starts 15 dp from the parent.
            randLayoutParam.startToStart = R.id.lesson_item_title_txt
            randLayoutParam.marginStart = DensityUtil.dip2px(view.context, 0f)
        } else {
            view.findViewById<TextView>(R.id.lesson_item_card_practice_txt).setViewGone()
            view.findViewById<ConstraintLayout>(R.id.live_item_after_question_view).setViewGone()
            randLayoutParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            randLayoutParam.marginStart = DensityUtil.dip2px(view.context, 15f)
        }
        diver.layoutParams = randLayoutParam
    }


    /**
     * 去成绩单页面
     */
    private fun gotoReport(activity: PurchasedLessonActivity, data: PurchasedReport?) {
        data?.let {
            // A null report does nothing. An enabled report opens its url; a disabled one shows a
            // dialog with popDesc, or an empty subtitle when popDesc is null.
            if (data.isReportEnable()) {
                data.url?.let { it.launchUriAction(activity) }
            } else {
                CalendarUndoDialog.Builder(activity)
                        .setSubTitle(data.popDesc ?: "")
                        .setIcon(R.drawable.img_playback_noclass)
                        .setRightButtonText("知道了")
                        .create()
                        .show()
            }
        }
    }

    //itemView点击逻辑
    private fun itemClickConfig(fragment: Fragment?, viewModel: PurchasedLessonViewModel, itemView: View, data: PurchasedEntity) {
        // Requires a fragment hosted by PurchasedLessonActivity; requireActivity throws when there
        // is none and the cast fails for any other activity type.
        val activity = fragment?.requireActivity() as PurchasedLessonActivity
        itemView.findViewById<ConstraintLayout>(R.id.live_lesson_item)
                .setFilterClickListener {
                    // Branches are tried in order, so serviceType 7 wins over lessonType, and
                    // playStatus is only looked at for regular lessons.
                    when {
                        data.serviceType == 7 -> gotoReport(activity, data.report)
                        //课后练习 课后训练 小程序/H5
                        data.lessonType == PurchasedEntity.LESSON_TYPE_EXAM -> gotoExam(fragment, data)
                        data.lessonType == PurchasedEntity.LESSON_TYPE_PRACTICE -> gotoPractice(fragment, data)
                        data.lessonType == PurchasedEntity.LESSON_TYPE_MIMI_PROGRAM -> gotoMiniProgram(activity, viewModel, data)
                        // 未上课 直播中 不可回看
                        (data.playStatus == 1) ||
                                (data.playStatus == 2) -> Unit
                        //回放录课中
                        data.playStatus == 7 -> if (data.notSupportPlayBack()) return@setFilterClickListener
                        // Only rows that pass every earlier test and are not skipped by
                        // KcEventInterceptor are tracked and opened in the player, and tracking
                        // happens before the player opens.
                        KcEventInterceptor.shouldSkipEvent(data) -> Unit
                        else -> {
                            trackerLessonClick(activity, fragment, data)
                            gotoLivePlay(activity, data)
                        }
                    }
                }
    }

    /**
     * The content description comes from the same download-lesson object that the player is opened
     * with.
     */
    private fun trackerLessonClick(activity: PurchasedLessonActivity, fragment: Fragment?, child: PurchasedEntity) {
        val contentDes = KCPlayUtils.getLessonContent(child.createIDownloadLesson())
        val vm = activity.viewModel
        // A missing or non-LessonInfoEntity value counts as displayType 0; the result is sent as
        // "1" or "0".
        val isGroup = vm.isMarkAvailable((vm.lessonInfoLiveData.value as? LessonInfoEntity)?.displayType ?: 0, PurchasedLessonActivity.MARK_GROUP_INDEX)
        Tracker.tracker(activity.pageInfo(), AppEvent.lessonClick, createTrackerHashMap(
                child.courseId,
                child.lessonId,
                null,
                contentDes,
                null,
                null,
                if (isGroup) "1" else "0",
                null, null, null, null, null, null, null, null,
                if (fragment is PurchasedPersonalServiceFragment) "私教服务" else null
        ))
    }

    private fun gotoLivePlay(activity: FragmentActivity?, child: PurchasedEntity) {
        // playStatus 1 never opens the player; for other values the player opens and the lesson is
        // recorded as the last clicked one.
        if (child.playStatus != 1) {
            KCPlayUtils.openPlayer(child.createIDownloadLesson(), false)
            (activity as PurchasedLessonActivity).viewModel.clickLessonId = child.lessonId
        }
    }

    /**
     * 评价按钮配置
     */
    private fun commentConfig(fragment: Fragment, view: View, data: PurchasedEntity) {
        val txtComment = view.findViewById<TextView>(R.id.lesson_item_commnet_txt)
        // Visible comments get background level 1, enabled state, click handler and count; hidden
        // ones only get their text colour reset.
        if (data.isSupportCommentShow()) {
            txtComment.background.setLevel(1)
            txtComment.isEnabled = true
            setCommentClick(txtComment, fragment, data)
            setCommentCount(view, data)
            txtComment.setViewVisible()
        } else {
            txtComment.setViewGone()
            txtComment.setTextColor(getColorCompat(txtComment.context, R.color.btn_txt_black))
        }
    }

    /*
     * 评价
     */

    private fun setCommentClick(commentView: TextView?, fragment: Fragment?, data: PurchasedEntity) {
        // The activity is read when the click happens, not when the row is bound, so a detached
        // fragment makes the click do nothing.
        commentView?.setFilterClickListener {
            val activity = fragment?.activity
            activity?.let {
                CommentActivity.toCommentActivity(activity, data.courseId ?: "",
                        data.lessonId ?: "", data.teacherLogo, data.teacherName, 3)
                // After the cast, activity is smart-cast to PurchasedLessonActivity, which is why
                // the next line can reach viewModel directly.
                trackerLessonEvaluationClick(fragment, (activity as PurchasedLessonActivity).pageInfo(), data)
                activity.viewModel.clickLessonId = data.lessonId
            }
        }
    }

    /**
     * Sends "1" or "0" for whether the lesson was already commented, with the personal-service
     * label in the same trailing slot used by trackerLessonClick.
     */
    private fun trackerLessonEvaluationClick(fragment: Fragment?, pageInfo: PageInfo?, child: PurchasedEntity) {
        Tracker.tracker(pageInfo, AppEvent.lessonEvaluationClick, createTrackerHashMap(
                child.courseId,
                child.lessonId,
                null,
                if (child.isCommented()) "1" else "0",
                null, null, null, null, null, null, null, null, null, null, null,
                if (fragment is PurchasedPersonalServiceFragment) "私教服务" else null
        ))
    }

    private fun setCommentCount(itemV: View, data: PurchasedEntity) {
        val commentCount = data.commentCount ?: 0
        val centralText = "评价"
        val sizeFactor = commentCount > 0
        // A null count counts as 0 and shows only the label; 5 shows the label plus "(5)" in 10
        // dip text; 150 is capped to "(99+)".
        val text = if (commentCount > 99) "99+" else "$commentCount"
        itemV.findViewById<TextView>(R.id.lesson_item_commnet_txt).setSpannableText {
            add(centralText)
            if (sizeFactor) {
                addSizedInDip(10, "($text)")
            }
        }
    }

    /*
     * 状态
     */

    private fun itemBtnConfig(itemView: View, data: PurchasedEntity) {
        // The no-start label and the status button never show together: a non-empty disable string
        // shows the label and hides the button.
        val notStartStr = data.getItemDisableStr()
        val hasNotStartStr = notStartStr != null && notStartStr.isNotNullAndNotEmpty()
        val txtNoStart = itemView.findViewById<TextView>(R.id.lesson_item_no_start_txt)
        txtNoStart.setViewVisibleOrGone(hasNotStartStr)
        txtNoStart.kcText(data.getItemDisableStr())
        val txtStatus = itemView.findViewById<TextView>(R.id.lesson_item_status_txt)
        txtStatus.setViewVisibleOrGone(!hasNotStartStr)
        // With a null btn the status button keeps the style from its previous bind.
        data.btn?.let {
            txtStatus.setButtonStyle(DensityUtil.dip2px(itemView.context, 18f).toFloat(), it, true)
        }
    }

    /**
     * Sets the badges every bind, since each is shown or hidden from the current data only.
     */
    private fun initLessonState(itemView: View, data: PurchasedEntity, vm: PurchasedLessonViewModel, isLive: Boolean) {
        itemView.findViewById<TextView>(R.id.lesson_teacher_name).kcText(data.teacherName)
        itemView.findViewById<TextView>(R.id.lesson_learned)
                .setViewVisibleOrGone(data.learnedStatus == 1)
        // The badge is hidden on live lists even when togglePoint is 1.
        itemView.findViewById<TextView>(R.id.item_item_last)
                .setViewVisibleOrGone(data.togglePoint == 1 && !isLive)
        itemView.findViewById<TextView>(R.id.lesson_downloaded)
                .setViewVisibleOrGone(vm.isLessonDownloaded(data))
    }

    /**
     * 数据初始化
     */
    private fun baseConfig(view: View, data: PurchasedEntity) {
        // Index and title are always overwritten; the branches in configItem may later replace the
        // title or the time line.
        view.findViewById<TextView>(R.id.lesson_item_index_txt).kcText(data.index.toString(), true)
        view.findViewById<TextView>(R.id.lesson_item_title_txt).kcText(data.title, true)
        // The no-playback suffix is appended to the reminder label, but the line is hidden
        // whenever remindLabel is null or empty, even when the suffix applies.
        view.findViewById<TextView>(R.id.lesson_item_time_txt).text = "${data.remindLabel}${if (data.notSupportPlayBack()) "  无回放" else ""}"
        view.findViewById<TextView>(R.id.lesson_item_time_txt).setViewVisibleOrGone(!data.remindLabel.isNullOrEmpty())
    }
}
