/*
 * Renders the purchased-course prize board and study report cards from a PurchasedViewModel built
 * through createFragmentActivityViewModel. initView subscribes to three LiveData streams. Lesson
 * info toggles the study report label. The prize list drives either the high cash-back panel or
 * the task progress list. Task reports fill three count cards. Every handler looks views up
 * through requireView, and click handlers open action URIs through PushDispatcher after logging
 * tracker events with the host activity's page info, which the code casts to PageInfoInterface.
 */
package com.zenletia.galtabex.lesson.purchased.ui.header

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.buildSimpleSpannableText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.purchased.bean.HighCashBack
import com.zenletia.galtabex.lesson.purchased.bean.PrizeList
import com.zenletia.galtabex.lesson.purchased.model.CourseTaskReports
import com.zenletia.galtabex.lesson.purchased.model.CourseTaskReportsItem
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedTaskAdapter
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class PurchasedPrizeBoardFragment : AbsFragment<PurchasedViewModel>() {

    override fun createViewModel(): PurchasedViewModel {
        return createFragmentActivityViewModel(PurchasedViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.after_class_purchased_task_board
    }

    /**
     * Shows the prize block when cash, material or a high cash-back exists. The divider shows only
     * when cash or material exists without a high cash-back. For example, cash=[a], material=null
     * and highCashBack=null shows both the block and the divider.
     */
    private fun setPrizeView(prizeList: PrizeList) {
        val cash = prizeList.cash
        val material = prizeList.material
        val highCashBack = prizeList.highCashBack
        requireView().findViewById<ConstraintLayout>(R.id.prize_task_layout).setViewVisibleOrGone(
            cash.isNullOrEmpty().not() || material.isNullOrEmpty().not() || highCashBack != null
        )
        requireView().findViewById<View>(R.id.prize_diver)
            .setViewVisibleOrGone((cash.isNullOrEmpty().not() || material.isNullOrEmpty().not()) && highCashBack == null)
        // The listener is replaced on every prize list update and captures that list's action. The
        // event is cashBackMissionClick only for cash without material. Material alone, or cash
        // with material, logs stageMissionClick.
        requireView().findViewById<ConstraintLayout>(R.id.prize_task_layout).setFilterClickListener {
            val event =
                if (cash.isNullOrEmpty().not() && material.isNullOrEmpty()) AppEvent.cashBackMissionClick else AppEvent.stageMissionClick
            Tracker.tracker(
                (activity as PageInfoInterface).pageInfo(),
                event, createTrackerHashMap(viewModel.getCourseId())
            )
            PushDispatcher.pushFromUriString(
                prizeList.action, StartActivityDelegate(activity)
            )
        }

    }

    /**
     * Fills the high cash-back panel and hides gift_progress. The progress fraction is scaled by
     * 100 and truncated, so 0.456 gives a bar value of 45 and the text "45%". A null progress
     * writes 0 but hides both the bar and the text.
     */
    private fun setHighCashBack(highCashBack: HighCashBack) {
        requireView().findViewById<NestedScrollView>(R.id.gift_progress).setViewGone()
        requireView().findViewById<TextView>(R.id.tv_task_title).text = highCashBack.cashCopy
        requireView().findViewById<TextView>(R.id.tv_cash_amount).text =
            buildSimpleSpannableText {
                addSizedInDip(12, "¥")
                addSizedInDip(21, " " + highCashBack.cashAmount)
            }
        requireView().findViewById<TextView>(R.id.high_cash_back_subtitle)
            .setViewVisibleOrGone(highCashBack.weekRewardRemindCopy.isNullOrEmpty().not())
        requireView().findViewById<TextView>(R.id.high_cash_back_subtitle).text =
            highCashBack.weekRewardRemindCopy
        requireView().findViewById<TextView>(R.id.high_cash_back_title).text =
            highCashBack.weekRewardStatusCopy
        requireView().findViewById<ProgressBar>(R.id.high_cash_back_progress).progress =
            ((highCashBack.progress ?: 0f) * 100).toInt()
        requireView().findViewById<TextView>(R.id.high_cash_back_progress_text).text =
            "${((highCashBack.progress ?: 0f) * 100).toInt()}%"
        requireView().findViewById<TextView>(R.id.high_cash_back_progress_text)
            .setViewVisibleOrGone(
                highCashBack.progress != null
            )
        requireView().findViewById<ProgressBar>(R.id.high_cash_back_progress)
            .setViewVisibleOrGone(
                highCashBack.progress != null
            )
        // Statuses 2 and 6 hide the progress views even when progress is set and show btn_go. They
        // keep the panel only when takeStatus is 1. Status 5 hides the panel that initView just
        // made visible. Any other status leaves the earlier visibility as it is.
        when (highCashBack.weekRewardStatus) {
            2, 6 -> {
                requireView().findViewById<ProgressBar>(R.id.high_cash_back_progress)
                    .setViewGone()
                requireView().findViewById<TextView>(R.id.high_cash_back_progress_text)
                    .setViewGone()
                requireView().findViewById<TextView>(R.id.btn_go)
                    .setViewVisible()
                requireView().findViewById<ConstraintLayout>(R.id.high_cash_back_layout)
                    .setViewVisibleOrGone(
                        highCashBack.takeStatus == 1
                    )
            }
            5 -> {
                requireView().findViewById<ConstraintLayout>(R.id.high_cash_back_layout)
                    .setViewGone()
            }
        }
    }

    /**
     * Binds the task progress list when there is no high cash-back. The adapter is created only
     * when rv_progress has none. The cash-only flag and the click action captured from the first
     * prize list therefore stay fixed for later updates.
     */
    private fun setProgressAdapter(prizeList: PrizeList) {
        val cash = prizeList.cash
        val material = prizeList.material
        if (requireView().findViewById<RecyclerView>(R.id.rv_progress).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rv_progress).adapter =
                PurchasedTaskAdapter(
                    requireView().findViewById(R.id.rv_progress),
                    cash.isNullOrEmpty().not() && material.isNullOrEmpty()
                ) {
                    PushDispatcher.pushFromUriString(
                        prizeList.action, StartActivityDelegate(activity)
                    )
                }
        }
        // Applies to cash without material. The title and the amount come from the first cash
        // entry, and getOrNull leaves them null instead of throwing. The amount shows as a 12dip
        // currency sign followed by the amount at 21dip.
        if (cash.isNullOrEmpty().not() && material.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_task_title).text =
                cash?.getOrNull(0)?.name
            requireView().findViewById<TextView>(R.id.tv_cash_amount).text =
                buildSimpleSpannableText {
                    addSizedInDip(12, "¥")
                    addSizedInDip(21, " " + cash?.getOrNull(0)?.amount)
                }
            // The data reset runs later through the view model's handler, not inside this observer
            // call. It reads the adapter again when it runs.
            viewModel.handler.post {
                (requireView().findViewById<RecyclerView>(R.id.rv_progress).adapter as? PurchasedTaskAdapter)?.resetBindingDatas(
                    cash ?: mutableListOf()
                )
            }
        }
        // Runs whenever material is present, including alongside cash. In that case the cash
        // branch above was skipped, so material is what gets shown. This branch also sets a fixed
        // title and a 5dp bottom padding on the prize block.
        if (material.isNullOrEmpty().not()) {
            requireView().findViewById<TextView>(R.id.tv_task_title).text = "学习任务"
            requireView().findViewById<ConstraintLayout>(R.id.prize_task_layout).setPadding(
                requireView().findViewById<ConstraintLayout>(R.id.prize_task_layout).paddingLeft,
                requireView().findViewById<ConstraintLayout>(R.id.prize_task_layout).paddingTop,
                requireView().findViewById<ConstraintLayout>(R.id.prize_task_layout).paddingRight,
                DensityUtil.dip2px(activity, 5f)
            )
            viewModel.handler.post {
                (requireView().findViewById<RecyclerView>(R.id.rv_progress).adapter as? PurchasedTaskAdapter)?.resetBindingDatas(
                    material ?: mutableListOf()
                )
            }
        }
    }

    override fun initView(view: View) {
        viewModel.apply {

            // The study report label shows only when studyReport equals 1. A null lesson info
            // hides it.
            lessonInfoLiveData.observe(this@PurchasedPrizeBoardFragment, Observer {
                requireView().findViewById<FrameLayout>(R.id.study_report_label)
                    .setViewVisibleOrGone(
                        it?.studyReport == 1
                    )
            })
            // Null prize lists are ignored and leave the previous state on screen.
            prizeListLiveData.observe(this@PurchasedPrizeBoardFragment, Observer {
                it?.let { prizeList ->
                    val highCashBack = prizeList.highCashBack
                    setPrizeView(prizeList)
                    // Visibility is set here before setHighCashBack runs, because statuses 2, 5
                    // and 6 override it inside that method.
                    requireView().findViewById<ConstraintLayout>(R.id.high_cash_back_layout)
                        .setViewVisibleOrGone(
                            highCashBack != null
                        )
                    if (highCashBack != null) {
                        // 显示高返现
                        setHighCashBack(highCashBack)
                    } else {
                        setProgressAdapter(prizeList)
                    }
                }
            })
            // Null reports are skipped and keep the previous card contents.
            courseCourseTaskReportLiveData.observe(this@PurchasedPrizeBoardFragment,
                Observer { taskReport ->
                    taskReport?.let { setTaskReport(it) }
                })
        }
    }

    /**
     * Writes one report count. A non-empty left is added as plain text. Otherwise right is shown
     * at 15dip in its place. A non-empty right is then appended as "/right". For example, left="3"
     * and right="10" give "3/10". An empty left with right="10" gives "10/10". If both are null,
     * the text is empty.
     */
    private fun setSingleReport(textView: TextView, courseTaskReportsItem: CourseTaskReportsItem) {
        textView.setSpannableText {
            val left = courseTaskReportsItem.left
            if (left.isNullOrEmpty().not()) {
                add(left.toString())
            } else {
                addSizedInDip(15, "${courseTaskReportsItem.right ?: ""}")
            }
            val right = courseTaskReportsItem.right
            if (right.isNullOrEmpty().not()) {
                addSizedInDip(15, "/")
                addSizedInDip(15, "$right")
            }
        }
    }

    /**
     * Maps report items by position: item 0 to lessons, item 1 to words and item 2 to practice.
     * Items after the third are ignored. With fewer than three items, the remaining cards keep
     * their earlier text.
     */
    private fun setTaskReport(taskReport: CourseTaskReports) {
        taskReport.reports?.forEachIndexed { index, courseTaskReportsItem ->
            when (index) {
                0 -> {
                    setSingleReport(requireView().findViewById(R.id.lessonCountTextView), courseTaskReportsItem)
                    requireView().findViewById<TextView>(R.id.lesson_name).text =
                        courseTaskReportsItem.name
                }
                1 -> {
                    setSingleReport(requireView().findViewById(R.id.wordsCountTextView), courseTaskReportsItem)
                    requireView().findViewById<TextView>(R.id.word_name).text =
                        courseTaskReportsItem.name
                }
                2 -> {
                    setSingleReport(requireView().findViewById(R.id.practiceCountTextView), courseTaskReportsItem)
                    requireView().findViewById<TextView>(R.id.practice_name).text =
                        courseTaskReportsItem.name
                }
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.basic_task_info_layout)
            .setFilterClickListener {

                // The condition reads the current lesson info when the click happens, so a later
                // studyReport change takes effect without rebinding. Both studyReport equal to 1
                // and a non-empty action are needed to navigate and log studyDataClick.
                if (viewModel.lessonInfoLiveData.value?.studyReport == 1 && taskReport?.action.isNullOrEmpty()
                        .not()
                ) {
                    PushDispatcher.pushFromUriString(
                        taskReport?.action!!, StartActivityDelegate(activity)
                    )

                    Tracker.tracker(
                        (activity as PageInfoInterface).pageInfo(),
                        AppEvent.studyDataClick,
                        createTrackerHashMap(viewModel.getCourseId())
                    )
                }

            }

    }


}
