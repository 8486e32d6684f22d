/*
 * Shows the result of an after-class exam and links into per-question review. launch clears the
 * shared ExamAllQuestionsCache and passes the IDs in the Intent. delayInit then calls
 * requestResult. A null result shows the error page, whose retry calls requestResult again.
 * Otherwise initResultInfo either shows the empty page or fills in the scores and calls
 * requestQuestions. When questionGetLiveData emits, the screen reads the cache to set up the
 * buttons and the answer sheet. The cache is cleared again in onDestroy.
 */
package com.zenletia.galtabex.lesson.exam

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.exam.bean.ExamResultResponse
import com.zenletia.galtabex.lesson.exam.questionFragments.AnswerSheetFragment
import com.zenletia.galtabex.lesson.exam.questionFragments.IAnswerSheetController
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache
import com.zenletia.galtabex.lesson.exam.vm.AfterClassExamResultViewModel
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class AfterClassExamResultActivity : AbsGaltaBexActivity<AfterClassExamResultViewModel>(), PageInfoInterface,
    IAnswerSheetController {

    /**
     * Built on first use. The same PageInfo is passed to every Tracker call on this screen.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AfterClassExamResultActivity.javaClass)
        }
    }
    /**
     * Starts fully transparent and is shared by all scroll events. Only its alpha changes, which
     * fades the title bar between clear and white.
     */
    private val colorDrawable: ColorDrawable by lazy {
        ColorDrawable().apply {
            setColor(getColorCompat(this@AfterClassExamResultActivity, R.color.white))
            alpha = 0
        }
    }

    companion object {
        fun launch(
            context: Context,
            courseId: String?,
            lessonId: String?,
            stageTest: StageTest?,
            examId: String?,
            subjectId: String?,
            userExamNo: String?
        ) {
            // Returns without starting the screen if any of these three IDs is null. Course,
            // lesson and stage test may be null.
            if (examId == null) return
            if (subjectId == null) return
            if (userExamNo == null) return
            // Clears the shared question cache first, so the new screen does not start with
            // questions left from an earlier one.
            ExamAllQuestionsCache.release()
            Intent(context, AfterClassExamResultActivity::class.java).apply {
                putExtra("exam_id", examId)
                putExtra("subject_id", subjectId)
                putExtra("user_exam_no", userExamNo)
                putExtra("course_id", courseId)
                putExtra("lesson_id", lessonId)
                putExtra("stage_test", stageTest)
                context.startActivity(this)
            }
        }
    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getContentId(): Int {
        return R.layout.after_class_exam_result_layout
    }

    override fun getTitleStr(): String {
        return "测试结果"
    }

    override fun getViewModelClazz(): Class<AfterClassExamResultViewModel> {
        return AfterClassExamResultViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        // Hides the title bar shadow so the faded title bar has no visible edge while it is
        // transparent.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        viewModel.questionGetLiveData.observe(this, Observer {
            // The wrong-questions button is shown only when getQuestions(true) returns a non-empty
            // list. Otherwise the all-questions button is the only one and gets a different
            // background.
            val hasWrongQuestion: Boolean = ExamAllQuestionsCache.getQuestions(true).isNotEmpty()
            findViewById<TextView>(R.id.btn_wrong_questions).setViewVisibleOrGone(hasWrongQuestion)
            if (!hasWrongQuestion) {
                findViewById<TextView>(R.id.btn_all).setBackgroundResource(R.drawable.after_class_practice_bottom_btn_bg)
            }
            // Runs on every emission. initAnswerSheet uses replace, so a repeated emission swaps
            // the fragment instead of stacking a second one.
            initAnswerSheet()
            rootViewGroup.setBackgroundResource(R.drawable.after_class_practice_spacial_word_guide_bg)
            rootViewGroup.setPadding(0, 0, 0, 0)
            // Puts the title bar on the shared drawable, which stays at alpha 0 until the first
            // scroll event changes it.
            titleBarView.background = colorDrawable
        })
        // 返回结果数据
        viewModel.resultLiveData.observe(this, Observer {
                if (it == null) {
                    showErrorPage()
                } else {
                    initResultInfo(it)
                }
        })
        viewModel.requestResult()

        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (findViewById<NestedScrollView>(R.id.scroll_view).measuredHeight >=
                findViewById<NestedScrollView>(R.id.scroll_view).getChildAt(0).measuredHeight) {
                colorDrawable.alpha = 255
            } else {
                val d = (findViewById<NestedScrollView>(R.id.scroll_view).getChildAt(0).measuredHeight - findViewById<NestedScrollView>(R.id.scroll_view).measuredHeight)
                if (d < 255 && d > 0) {
                    // Fade used when the scrollable overflow d is between 1 and 254 px. For
                    // example, d = 200 and scrollY = 100 gives 100 / 200 * 255 = 127.
                    colorDrawable.alpha = (scrollY.toFloat() / d * 255).toInt()
                } else {
                    // This branch only runs when the overflow d is 255 px or more. The alpha then
                    // follows scrollY directly and is capped at 255; for example, scrollY = 300
                    // gives 255.
                    colorDrawable.alpha = minOf(scrollY, 255)
                }
            }
            titleBarView.background = colorDrawable
        }
        findViewById<TextView>(R.id.btn_all).setFilterClickListener {
            // A null examId becomes an empty string, and that string is used both for the launch
            // and for the tracked exam_id.
            val resultId = viewModel.examId ?: ""
            with(viewModel) {
                AfterClassExamActivity.launch(
                    this@AfterClassExamResultActivity,
                    courseId,
                    lessonId,
                    stageTest,
                    resultId,
                    questionNo = "",
                    inFilterModel = false
                )
            }
            // cost and sumScore come from the last loaded result. They fall back to empty strings
            // when no result has arrived yet.
            val tracker = createTrackerHashMap().apply {
                put("exam_id", resultId)
                val result = viewModel.resultLiveData.value
                put("timecost", result?.cost ?: "")
                put("count", result?.sumScore ?: "")
            }
            Tracker.tracker(pageInfo(), AppEvent.allAnalysisClick, tracker)
        }
        // Same launch as the all-questions button, except inFilterModel is true. Only exam_id is
        // tracked here.
        findViewById<TextView>(R.id.btn_wrong_questions).setFilterClickListener {
            val resultId = viewModel.examId ?: ""
            with(viewModel) {
                AfterClassExamActivity.launch(
                    this@AfterClassExamResultActivity,
                    courseId,
                    lessonId,
                    stageTest,
                    resultId,
                    questionNo = "",
                    inFilterModel = true
                )
            }
            val tracker = createTrackerHashMap().apply {
                put("exam_id", resultId)
            }
            Tracker.tracker(pageInfo(), AppEvent.wrongAnalysisClick, tracker)
        }
    }

    private fun initAnswerSheet() {
        val targetFragment = AnswerSheetFragment.newInstance(backgroundTransparent = true, examId = viewModel.examId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.answer_sheet_container, targetFragment)
            .commit()
        // Reads the counts from the shared cache, so they match whatever questions were last
        // loaded. For example, rightNum 7 and totalNum 10 give 7/10.
        findViewById<TextView>(R.id.tv_result_text).text =
            "答对 ${ExamAllQuestionsCache.rightNum}/${ExamAllQuestionsCache.totalNum} 题"
    }

    private fun initResultInfo(result: ExamResultResponse?) {
        when {
            // The observer already routes null to the error page, so this branch only returns.
            result == null -> {
                return
            }
            // When correctStatus equals 3, the empty page with its own message and image replaces
            // the scores, and questions are never requested.
            result?.correctStatus == 3 -> {
                showEmptyPage(arrayListOf("测试还在批改中，先去学习一会儿叭～"), R.drawable.after_class_exam_checking_logo)
            }
            else -> {
                findViewById<TextView>(R.id.tv_time_spend).text = "用时 ${result.cost}"
                findViewById<TextView>(R.id.tv_result_num).text = result.sumScore
                findViewById<TextView>(R.id.tv_result_rate).setSpannableText {
                    add("最高分 ")
                    // Every number in this line is sized at 15 dip, while the joining words keep
                    // the view's own text size.
                    addSizedInDip(15, "${result.maxScore}")
                    add("，平均分 ")
                    addSizedInDip(15, "${result.avgScore}")
                    // A null beatPercent counts as 0. Only a value above 0 adds the percentage
                    // clause.
                    if (result.beatPercent?.toFloat() ?: 0F > 0) {
                        add("，超过了 ")
                        addSizedInDip(15, "${result.beatPercent}")
                        add("%的同学")
                    } else {
                        add("，还没有被你超过的同学")
                    }
                }
                // Questions are requested only after the scores are shown, which leads to the
                // questionGetLiveData handling in delayInit.
                viewModel.requestQuestions()
            }
        }

    }

    /**
     * Tracked on every onStart, including each return from AfterClassExamActivity, so one visit
     * can log several page views.
     */
    override fun onStart() {
        super.onStart()
        val tracker = createTrackerHashMap().apply {
            put("exam_id", viewModel.examId ?: "")
        }
        Tracker.tracker(pageInfo(), AppEvent.reportPageview, tracker)
    }

    /**
     * Ignores the listener passed in. Retry on the error page always calls requestResult again.
     */
    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createErrorView(View.OnClickListener {
            viewModel.requestResult()
        }, errorMsgs, imgResId)
    }

    /**
     * Implements IAnswerSheetController. It opens AfterClassExamActivity at the given questionNo
     * with the filter off, using the same empty-string fallback for examId.
     */
    override fun jumpTo(questionNo: String) {
        val resultId = viewModel.examId ?: ""
        with(viewModel) {
            AfterClassExamActivity.launch(
                this@AfterClassExamResultActivity,
                courseId,
                lessonId,
                stageTest,
                resultId,
                questionNo = questionNo,
                inFilterModel = false
            )
        }
    }

    /**
     * Does nothing on this screen.
     */
    override fun finishExam() = Unit

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared cache when this screen is destroyed.
        ExamAllQuestionsCache.release()
    }
}
