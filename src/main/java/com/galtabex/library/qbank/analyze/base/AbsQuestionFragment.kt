/*
 * Base fragment that shows one question page. A page holds the question text and images, an option
 * list from a subclass adapter, and, when enableAnalyze is set, an analysis block. That block
 * shows the answers, time, difficulty, knowledge points and source, plus an apply-for-explanation
 * button. Compound questions get a material panel above a divider, and dragging the touch strip
 * moves a guideline whose fraction survives instance-state saves. Applying goes through
 * feedBackDialog to viewModel.requestAnalysis, and closeSelfDialog then reports the result.
 * Tracking calls go to whichever of the two host activity types is present.
 */
package com.galtabex.library.qbank.analyze.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.ViewUtils
import com.galtabex.library.fullimageview.FullImageActivity
import com.galtabex.library.qbank.BankConfirmDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.ui.AnalyzeQuestionPointDialog
import com.galtabex.library.qbank.analyze.vm.AbsQuestionViewPagerViewModel
import com.galtabex.library.qbank.answerResult.ui.AnswerResultActivity
import com.galtabex.library.qbank.bean.ExamPoint
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.feedback.QuestionFeedBackActivity
import kotlinx.android.synthetic.main.bank_exam_template_layout.*

fun Activity.startFullImageActivity(images: List<String>, position: Int, fromSD: Boolean = true) {
    // Opens the full-screen viewer on the given list, starting at position, with fromSD passed
    // through.
    FullImageActivity.launch(this, images, position, fromSD, R.color.bank_40_black, false)
}

abstract class AbsQuestionFragment<V : AbsQuestionViewPagerViewModel> : AbsFragment<V>() {

    companion object {
        //分隔线的位置比例
        const val PERCENT = "percent"
        //是否是onSaveInstanceState过来的
        const val HASRECOVERY = "hasRecovery"
        //初始点击的Y
        const val INITIALY = "initialY"

        /**
         * Wraps a single image address in a list for the full-screen viewer.
         */
        fun createPicArr(pic: String): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(pic)
            return arr
        }
    }

    /**
     * Divider position as a fraction of the root view height. Zero collapses the material panel.
     */
    private var guidelinePercent = 0f

    /**
     * True only after a restore from saved state. In that case refreshQuestion keeps the restored
     * fraction instead of deriving it from the content height.
     */
    private var hasRecoveryGuidelinePercent = false

    /**
     * Divider offset in pixels from the top. Zero means not yet captured, so the next ACTION_DOWN
     * seeds it from the touch strip's top.
     */
    private var initialY = 0f

    /**
     * Raw Y of the last touch point that was applied to the divider.
     */
    private var lastY = 0f

    override fun getContentId(): Int = R.layout.bank_exam_template_layout

    private val analyzeQuestionPointDialog by lazy {
        AnalyzeQuestionPointDialog(activity!!)
    }

    //题目的历史记录
    abstract val question: Question

    //是否展示解析
    abstract val enableAnalyze: Boolean

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored as a string and parsed back with toFloat in delayInit.
        outState.putString(PERCENT, guidelinePercent.toString())
        outState.putBoolean(HASRECOVERY, true)
        outState.putFloat(INITIALY, initialY)
        super.onSaveInstanceState(outState)
    }

    /**
     * 根view的高度
     */
    private fun getViewHeight(): Int = rootViewGroup.measuredHeight


    internal val feedBackDialog: BankConfirmDialog by lazy {
        BankConfirmDialog(activity!!, {
            feedBackDialog.dismiss()
            activity?.showKCLoadingDialog(R.string.bank_feedback_dialog_tip)
            viewModel.requestAnalysis(question)

        })
    }

    val optionAdapter: SimpleRecyclerViewAdapter<String> by lazy { createOptionAdapter() }


    open override fun delayInit(savedInstanceState: Bundle?) {
        // Restores the divider state saved by onSaveInstanceState, or starts at zero on a fresh
        // create.
        guidelinePercent = if (savedInstanceState != null && savedInstanceState.getString(PERCENT) != null) {
            savedInstanceState.getString(PERCENT).toFloat()
        } else {
            0f
        }
        hasRecoveryGuidelinePercent = savedInstanceState?.getBoolean(HASRECOVERY) ?: false
        initialY = savedInstanceState?.getFloat(INITIALY, 0f) ?: 0f

        bank_recyclerview.layoutManager = LinearLayoutManager(activity)
        bank_recyclerview.adapter = optionAdapter
        bank_recyclerview.isNestedScrollingEnabled = false


        // Reports the tap to the host activity, then opens feedback with the question as the
        // serializable "extra", expecting a result for EXAM_FEEDBACK_BACK_REQUEST_CODE.
        analyze_feedback_tv.setOnClickListener {
            if (activity is AbsAnalyzeQuestionActivity<*>) {
                (activity as AbsAnalyzeQuestionActivity<*>).trackerCorrectClick()
            }
            if (activity is AbsExamPagerActivity) {
                (activity as AbsExamPagerActivity).trackerCorrectClick()
            }
            activity?.run {
                val intent = Intent(this, QuestionFeedBackActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putSerializable("extra", question)
                    })
                }
                this.startActivityForResult(intent, BankConstants.RequestCode.EXAM_FEEDBACK_BACK_REQUEST_CODE)
            }
        }
        // The tap only shows the confirmation; the request is sent from feedBackDialog's confirm
        // callback.
        analyze_apply_tv.setOnClickListener {
            feedBackDialog.setDialogConfig(
                title = "申请讲题",
                declare = "您的申请将影响老师讲课内容，\n确定申请吗？",
                submitStr = "确定",
                cancelStr = "取消"
            )
            feedBackDialog.show()
        }

        // Returns true for every event, so the strip consumes all touches on it.
        exam_template_view.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY //记录按下时的位置
                    if (initialY == 0f) initialY = exam_template_view.top.toFloat()
                }
                MotionEvent.ACTION_MOVE -> {
                    // dy is measured from the last applied point. Example: down at 800, then a
                    // move to 810 with a slop of 24 is ignored and lastY stays 800. A later move
                    // to 830 gives dy 30, so initialY grows by 30 and lastY becomes 830. Small
                    // moves therefore add up until they pass the slop.
                    val dy = event.rawY - lastY
                    val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop //判断滑动的最小距离
                    if (Math.abs(dy) > touchSlop) {
                        //大于才触发滑动事件
                        initialY += dy
                        // Keeps the divider between 10% and 90% of the root height. With a 1920 px
                        // root, that is 192 to 1728 px.
                        if (initialY < getViewHeight() * minPercent) {//小于最小位置，限制在最小比例处
                            initialY = getViewHeight() * minPercent
                        } else if (initialY >= getViewHeight() * maxPercent) {//大于最大位置，限制在最大比例处
                            initialY = getViewHeight() * maxPercent
                        }
                        // Converts the clamped position into a guideline fraction of the root view
                        // height. For example, initialY 540 with a 1920 px root gives 0.28125.
                        guidelinePercent = (initialY) / getViewHeight()
                        exam_template_half_line.setGuidelinePercent(guidelinePercent);
                        lastY = event.rawY
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Drag limits as fractions of the root height. They are set at construction, before delayInit
     * can run.
     */
    private val minPercent = 0.1f
    private val maxPercent = 0.9f

    //刷新当前题目的展示
    fun refreshQuestion() {
        // Skips the refresh when the host is finishing or when position is past the end of the
        // question list.
        if (requireActivity().isFinishing) return
        if (position >= viewModel.questionLists.size) return

        refreshExamQuestion();

        if (isCompoundQuestion()) {
            // The material scroll view has no height until laid out, so the listener waits for a
            // pass where it is measured. It then removes itself so it runs only once.
            exam_template_nsv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (activity == null || activity!!.isFinishing) return
                    if (exam_template_nsv.measuredHeight > 0) {
                        startEnableAnalyze(enableAnalyze)
                        exam_template_nsv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The first fraction is material height over root height, clamped by
                        // revisePercent. For example, 600/1920 = 0.3125 is kept, while 1200/1920 =
                        // 0.625 becomes 0.5.
                        if (!hasRecoveryGuidelinePercent) revisePercent(
                            exam_template_nsv.measuredHeight.toFloat() / rootViewGroup.measuredHeight
                        )
                        exam_template_half_line.setGuidelinePercent(if (isCompoundQuestion()) guidelinePercent else 0f);
                        showContentPage()
                    }
                }
            })
        } else {
            // Non-compound questions need no measurement, so the guideline collapses to 0 and the
            // content shows at once.
            startEnableAnalyze(enableAnalyze)
            exam_template_half_line.setGuidelinePercent(0f);
            showContentPage()
        }
    }

    /**
     * 如果 percent小于0.1，就设置成0.1，  如果大于0.5，就重新设置成0.5的高度。
     */
    private fun revisePercent(percent: Float): Float {
        // Also writes guidelinePercent, so callers get the clamped value applied without using the
        // return value.
        guidelinePercent = when {
            percent < 0.1f -> 0.1f
            percent > 0.5f -> 0.5f
            else -> percent
        }
        return guidelinePercent
    }


    /**
     * 设置一道题的题干体信息
     */
    private fun refreshExamQuestion() {
        // The material panel and drag strip are shown only for compound questions.
        exam_template_nsv.setViewVisibleOrGone(isCompoundQuestion())
        exam_template_view.setViewVisibleOrGone(isCompoundQuestion())

        if (isCompoundQuestion()) {

            // For a compound question, index 0 is the shared material and index 1 the question
            // itself. A plain question uses index 0 for the question.
            exam_template_material_tv.setViewVisibleOrGone(question.questionTxt[0].isNotEmpty())
            exam_template_material_tv.text = question.questionTxt[0].htmlStr()
            // Images load with Glide, and tapping one opens the full-screen viewer with just that
            // image.
            if (question.questionPic[0].isNullOrEmpty()) {
                exam_template_iv.setViewGone()
            } else {
                exam_template_iv.setViewVisible()
                Glide.with(requireActivity()).load(question.questionPic[0]).into(exam_template_iv)
                exam_template_iv.setOnClickListener {
                    activity?.startFullImageActivity(createPicArr(question.questionPic[0]), 0, false)
                }
            }

            exam_template_content_tv.text = question.questionTxt[1].htmlStr()
            if (question.questionPic[1].isNullOrEmpty()) {
                exam_template_question_iv.setViewGone()
            } else {
                exam_template_question_iv.setViewVisible()
                Glide.with(requireActivity()).load(question.questionPic[1]).into(exam_template_question_iv)
                exam_template_question_iv.setOnClickListener {
                    activity?.startFullImageActivity(createPicArr(question.questionPic[1]), 0, false)
                }
            }

        } else {
            exam_template_iv.setViewGone()
            exam_template_content_tv.text = question.questionTxt[0].htmlStr()
            if (question.questionPic[0].isNullOrEmpty()) {
                exam_template_question_iv.setViewGone()
            } else {
                exam_template_question_iv.setViewVisible()
                Glide.with(requireActivity()).load(question.questionPic[0]).into(exam_template_question_iv)
                exam_template_question_iv.setOnClickListener {
                    activity?.startFullImageActivity(createPicArr(question.questionPic[0]), 0, false)
                }
            }
        }
        // The tip label reads single choice or multiple choice, depending on
        // checkQuestionTypeForSingle.
        val isSingle = question.checkQuestionTypeForSingle()
        exam_template_content_tip_tv.text = if (isSingle) "单选题" else "多选题"

        // Options are refreshed after the question text, through the subclass.
        refreshOptionChoice()
    }

    abstract fun createOptionAdapter(): SimpleRecyclerViewAdapter<String>

    //刷新答案选择
    abstract fun refreshOptionChoice()

    protected fun startEnableAnalyze(enable: Boolean) {
        // Every child of the main view, from analyze_answer_view1 to the last, is toggled. Any
        // view added after that point in the layout is shown and hidden with the analysis.
        for (i in exam_template_main_view.indexOfChild(analyze_answer_view1) until exam_template_main_view.childCount) {
            exam_template_main_view.getChildAt(i).setViewVisibleOrGone(enable)
        }
        if (enable) {
            // The correct answer comes from bingo and the user's answer from answer, both
            // formatted by getAnswerStr.
            analyze_answer_tv.text = "正确答案${viewModel.getAnswerStr(question.answerGrid.bingo)}/你的答案${viewModel.getAnswerStr(question.answerGrid.answer)}"

            analyze_answer_cost_tv.text = "用时\n"
            // Appends the time text in black at 20 dp after the label line.
            ViewUtils.setTextSizeAndColor(
                analyze_answer_cost_tv,
                getColorCompat(requireActivity(), R.color.black),
                DensityUtil.dip2px(activity, 20f),
                AnswerResultActivity.getQuestionTime(question.answerGrid.cost)
            )

            analyze_answer_difficulty_tv.text = "难度\n"

            ViewUtils.setTextSizeAndColor(
                analyze_answer_difficulty_tv,
                getColorCompat(requireActivity(), R.color.black),
                DensityUtil.dip2px(activity, 20f),
                question.getDifficultStr()
            )

            analyze_answer_analysis_tv.text = question.analysisTxt.htmlStr()

            // Tapping the analysis image opens the viewer only when analysisPic is not empty;
            // otherwise the click listener is cleared.
            if (question.analysisPic.isNotEmpty()) {
                analyze_answer_analysis_iv.setViewVisibleOrGone()
                Glide.with(requireActivity()).load(question.analysisPic).into(analyze_answer_analysis_iv)
                analyze_answer_analysis_iv.setOnClickListener {
                    activity?.startFullImageActivity(createPicArr(question.analysisPic), 0, false)
                }
            } else {
                analyze_answer_analysis_iv.setOnClickListener(null)
            }

            // Each TextView child gets the knowledge list at the same index, or an empty list that
            // hides it. Lists beyond the child count are not shown.
            for (i in 0 until analyze_answer_view6.childCount) {
                setPointByIndex(
                    analyze_answer_view6.getChildAt(i) as TextView,
                    if (i < question.knowledge.size) question.knowledge[i] else arrayListOf()
                )
            }

            //来源
            analyze_answer_paper_tip_tv.setViewVisibleOrGone(question.sourceTxt.isNotEmpty())
            analyze_answer_paper_tv.setViewVisibleOrGone(question.sourceTxt.isNotEmpty())
            analyze_answer_paper_tv.text = question.sourceTxt

            updateApplyBtn()
        }
    }

    private fun updateApplyBtn() {
        // The applied state comes from BankDataRepertory by questionId. Once applied, the button
        // is disabled and the count includes this user: with requestCount 4 it reads 已申请(5人)
        // instead of 申请讲题(4人).
        analyze_apply_tv.isEnabled = !BankDataRepertory.checkQuestionIsAppliedByQuestionId(question.questionId)
        analyze_apply_tv.text = if (BankDataRepertory.checkQuestionIsAppliedByQuestionId(question.questionId)) {
            "已申请(${question.requestCount + 1}人)"
        } else "申请讲题(${question.requestCount}人)"
    }

    private fun setPointByIndex(tv: TextView, point: ArrayList<ExamPoint>) {
        // Hidden when the list is empty. A tap reports the point name to the host and opens the
        // point dialog with the whole list.
        tv.setViewVisibleOrGone(point.isNotEmpty())
        if (point.isNotEmpty()) {
            tv.text = point[3].knowledgeName
            tv.setOnClickListener {
                if (activity is AbsAnalyzeQuestionActivity<*>) {
                    (activity as AbsAnalyzeQuestionActivity<*>).trackerKnowledgePoint4Click(point[3].knowledgeName)
                }
                if (activity is AbsExamPagerActivity) {
                    (activity as AbsExamPagerActivity).trackerKnowledgePoint4Click(point[3].knowledgeName)
                }
                analyzeQuestionPointDialog.show()
                analyzeQuestionPointDialog.setQuestionPoint(point)
            }
        }
    }

    /**
     * A question is compound only when both its picture list and its text list have more than one
     * entry.
     */
    private fun isCompoundQuestion(): Boolean = question.questionPic.size > 1 && question.questionTxt.size > 1

    /**
     * Read from the fragment arguments under "position", defaulting to 0 when missing.
     */
    val position: Int get() = arguments?.getInt("position", 0) ?: 0

    open override fun closeSelfDialog() {
        super.closeSelfDialog()
        // On success, the button is disabled and the position is recorded in the host pager's view
        // model before updateApplyBtn rereads the repository. The loading dialog is dismissed on
        // both paths.
        if (viewModel.isApplied) {
            analyze_apply_tv.isEnabled = false
            getViewpagerActivityViewModel()?.addAppliedQuestion(position)
            updateApplyBtn()
            activity?.showSuccess(getString(R.string.bank_feedback_dialog_result))
            if (activity is AbsAnalyzeQuestionActivity<*>) {
                (activity as AbsAnalyzeQuestionActivity<*>).trackerApplyExplainClick("成功")
            }
            if (activity is AbsExamPagerActivity) {
                (activity as AbsExamPagerActivity).trackerApplyExplainClick("成功")
            }
        } else {
            if (activity is AbsAnalyzeQuestionActivity<*>) {
                (activity as AbsAnalyzeQuestionActivity<*>).trackerApplyExplainClick("失败")
            }
            if (activity is AbsExamPagerActivity) {
                (activity as AbsExamPagerActivity).trackerApplyExplainClick("失败")
            }
            activity?.showError("申请失败")
        }
        activity?.dismissLoadingDialog()
    }

    private fun startFullImageActivity() {
        activity?.run {
            startFullImageActivity(question.questionPic, 0, false)
        }
    }

    protected fun getViewpagerActivityViewModel(): AbsQuestionViewPagerViewModel {
        // Requires the host activity to be an AbsQuestionViewPagerActivity; any other host makes
        // this cast throw ClassCastException.
        return (activity as AbsQuestionViewPagerActivity<AbsQuestionViewPagerViewModel>).viewModel
    }
}
