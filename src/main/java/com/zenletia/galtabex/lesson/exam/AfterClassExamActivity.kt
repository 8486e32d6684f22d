/*
 * Runs an after-class exam as a ViewPager of question pages, in either a timed answering mode or a
 * read-only analysis mode chosen by the "mode" extra that each launch overload sets. delayInit
 * registers observers on the view model's LiveData and then requests the questions. When the list
 * arrives it fills the adapter, then either shows a first-run guide overlay or starts the timer,
 * and it can jump to a requested question. In normal mode a counter observer updates the title bar
 * and syncs time with the server, question pages report answers, jumps and finishing back through
 * IExamController, and finishing opens the result screen. The isFinishByUser and
 * isLaunchAnswerSheetActivity flags decide whether onPause pauses the timer.
 */
package com.zenletia.galtabex.lesson.exam

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.exam.adapter.AfterClassExamAdapter
import com.zenletia.galtabex.lesson.exam.bean.ExamBeginResponse
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.delegate.AfterClassTimerDelegate
import com.zenletia.galtabex.lesson.exam.questionFragments.IExamController
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache
import com.zenletia.galtabex.lesson.exam.repository.ExamCommitFailManager
import com.zenletia.galtabex.lesson.exam.vm.AfterClassExamViewModel
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils
import kotlinx.android.synthetic.main.after_class_exam_activity_layout.*

class AfterClassExamActivity : AbsGaltaBexActivity<AfterClassExamViewModel>(), PageInfoInterface, IExamController {

    // Mode values and intent keys; KEY_SUBMIT_SUCCESS and KEY_QUESTION_NO are also read back from
    // the answer sheet's result in onActivityResult.
    companion object {
        const val MODE_NORMAL = 0
        const val MODE_ANALYSIS = 1
        const val KEY_MODE = "mode"
        const val KEY_ONLY_WRONG_QUESTION = "only_wrong_questions"
        const val KEY_QUESTION_NO = "question_no"

        const val KEY_SUBMIT_SUCCESS = "submit_success"

        const val REQUEST_ANSWER_SHEET_CODE = 1

        /**
         * Compared with the counter's tick value by modulo, so ticks 300, 600, 900 and so on each
         * trigger a server time sync; a tick value of 0 matches as well.
         */
        const val TIMING_BUFFER_TIME = 300

        /**
         * Normal-mode entry point; examId, subjectId and userExamNo all come from stageTest, and
         * if stageTest or any of the three is null it returns without starting anything.
         */
        fun launch(context: Context, courseId: String?, lessonId: String?, stageTest: StageTest?) {
            val examId = stageTest?.examId
            val subjectId = stageTest?.subjectId
            val userExamNo = stageTest?.userExamNo ?: return
            examId ?: return
            subjectId ?: return
            val intent = Intent(context, AfterClassExamActivity::class.java)
            intent.putExtra("exam_id", examId)
            intent.putExtra("subject_id", subjectId)
            intent.putExtra("user_exam_no", userExamNo)
            intent.putExtra(KEY_MODE, MODE_NORMAL)
            intent.putExtra("course_id", courseId)
            intent.putExtra("lesson_id", lessonId)
            intent.putExtra("stage_test", stageTest)

            context.startActivity(intent)
        }

        /**
         * Analysis-mode entry point; nothing is null-checked, subject_id and user_exam_no are not
         * passed, and questionNo becomes the question to jump to once the list loads.
         */
        fun launch(context: Context, courseId: String?, lessonId: String?, stageTest: StageTest?, examId: String?, questionNo: String, inFilterModel: Boolean) {
            val intent = Intent(context, AfterClassExamActivity::class.java)
            intent.putExtra(KEY_MODE, MODE_ANALYSIS)
            intent.putExtra("exam_id", examId)
            intent.putExtra(KEY_ONLY_WRONG_QUESTION, inFilterModel)
            intent.putExtra(KEY_QUESTION_NO, questionNo)
            intent.putExtra("course_id", courseId)
            intent.putExtra("lesson_id", lessonId)
            intent.putExtra("stage_test", stageTest)
            context.startActivity(intent)
        }
    }

    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig[this@AfterClassExamActivity::class.java]
        }
    }

    private val mAdapter by lazy {
        AfterClassExamAdapter(
            supportFragmentManager, viewModel.examId
        )
    }

    private var mTimeView: TextView? = null
    private var mPageIndicatorView: TextView? = null
    // Set before every deliberate exit so the onPause that follows does not pause the timer.
    private var isFinishByUser = false // 是否用户点击了finish
    // Falls back to an empty string when the extra is absent, which makes the initial jump a
    // no-op.
    private val questionNo: String by lazy {
        intent?.getStringExtra(KEY_QUESTION_NO) ?: ""
    }

    private val mTimerDelegate by lazy {
        AfterClassTimerDelegate(
            this,
            pageInfo,
            viewModel
        )
    }

    // Confirmation shown on back in normal mode; only the left button has a listener here.
    private val mExitDialog: Dialog by lazy {
        CalendarUndoDialog.Builder(this)
            .setTitle("答题还未结束，确认退出嘛？")
            .setLeftButtonText("放弃答题")
            .setRightButtonText("继续答题")
            .setLeftButtonListener {
                // The abandon path syncs timing once more, releases the question cache and timer,
                // and saves failed questions before leaving; it calls super.onBackPressed directly
                // because this class's override would just reopen the dialog.
                viewModel.timingExam()
                isFinishByUser = true
                ExamAllQuestionsCache.release()
                mTimerDelegate.releaseTimer()
                viewModel.saveFailQuestions()
                super.onBackPressed()
            }
            .create()
    }

    // First guide overlay; tapping it hides it, records it as seen, then shows the scroll guide if
    // that one is still unseen, otherwise starts the exam, so startExam only runs after the last
    // pending guide is dismissed.
    private val mGuideTime by lazy {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.after_class_exam_guide_time_layout, null)
        view.setOnClickListener {
            it.setViewGone()
            SpUtils.save("exam_guide_time", true)
            if (!SpUtils.readBoolean("exam_guide_scroll")) {
                showGuide(mGuideScroll)
            } else {
                startExam()
            }
        }
        // The cast requires the inflated root to be a ViewGroup, because showGuide(ViewGroup)
        // takes it.
        view as ViewGroup
    }

    private val mGuideScroll by lazy {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.after_class_exam_guide_scroll_layout, null)
        view.setOnClickListener {
            it.setViewGone()
            SpUtils.save("exam_guide_scroll", true)
            startExam()
        }
        view as ViewGroup
    }

    // True from tapping the answer sheet button until the next onResume, so the onPause caused by
    // opening the sheet leaves the timer running.
    private var isLaunchAnswerSheetActivity = false

    override fun pageInfo(): PageInfo = pageInfo

    override fun getContentId(): Int {
        return R.layout.after_class_exam_activity_layout
    }

    override fun getTitleStr(): String? {
        return null
    }

    override fun getViewModelClazz(): Class<AfterClassExamViewModel> {
        return AfterClassExamViewModel::class.java
    }

    // Normal mode asks for confirmation through mExitDialog; analysis mode marks the exit as the
    // user's and leaves at once.
    override fun onBackPressed() {
        if (viewModel.mMode == MODE_NORMAL) {
            mExitDialog.show()
        } else {
            isFinishByUser = true
            super.onBackPressed()
        }
    }

    private fun showGuide(view: ViewGroup) {
        // Returns early if the overlay is already attached; Android throws if a view that already
        // has a parent is added again, and the public showGuide() can run this more than once, for
        // example from onPause.
        if (view.parent != null) return
        rootViewGroup.addView(view)
        // The cast assumes rootViewGroup is a ConstraintLayout; a width and height of 0 with all
        // four edges constrained to the parent makes the overlay cover the whole root.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.width = 0
        params.height = 0
        view.layoutParams = params
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int = R.layout.after_class_exam_titlebar_layout
            override fun initBarView(view: View) {
                // Keeps the time and answer-sheet views for initTitle, the counter observer and
                // updateQuestionCardIndex.
                mTimeView = view.findViewById(R.id.tv_time)
                mPageIndicatorView = view.findViewById(R.id.btn_answer_sheet)
                mPageIndicatorView?.setViewVisible()
                view.findViewById<ImageView>(R.id.back_btn).setOnClickListener { onBackPressed() }
                view.findViewById<TextView>(R.id.btn_answer_sheet).setFilterClickListener {
                    // start Activity
                    viewModel.apply {
                        // Opened for a result with REQUEST_ANSWER_SHEET_CODE; onActivityResult
                        // then either finishes this screen or jumps to the question picked on the
                        // sheet.
                        AfterClassExamAnswerSheetActivity.launch(
                            this@AfterClassExamActivity,
                            courseId,
                            lessonId,
                            stageTest,
                            examId,
                            subjectId,
                            userExamNo,
                            REQUEST_ANSWER_SHEET_CODE
                        )
                    }
                    // Set so that the onPause triggered by leaving for the sheet skips pausing the
                    // timer.
                    isLaunchAnswerSheetActivity = true
                    Tracker.tracker(
                        pageInfo, AppEvent.answerCardClick, createTrackerHashMap().apply {
                            this["exam_id"] = viewModel.examId ?: ""
                            this["number"] = ExamAllQuestionsCache.done.toString()
                        }
                    )
                }
                view.findViewById<TextView>(R.id.tv_time).setFilterClickListener {
                    mTimerDelegate.clickTimer()
                }
            }
        }
    }

    // In normal mode the time view stays hidden until the first counter tick shows it; in analysis
    // mode it becomes a static label with no background or drawables, sized to its content.
    private fun initTitle() {
        if (viewModel.mMode == MODE_NORMAL) {
            mTimeView?.setViewGone()
        } else {
            mTimeView?.setBackgroundColor(getColorCompat(R.color.transparent))
            mTimeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            mTimeView?.setSpannableText {
                addSizedInDip(18, "解析页")
            }
            // 调整宽度
            val lp = mTimeView?.layoutParams
            lp?.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mTimeView?.layoutParams = lp
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        // Observers are registered before requestQuestions is called, so the responses it produces
        // have handlers.
        super.delayInit(savedInstanceState)

        val shadowView = rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)
        shadowView.setViewGone()

        initTitle()

        // Null lists are ignored; when no guide is pending, the counter is initialized only once
        // and startExam runs, and startExam does nothing in analysis mode.
        viewModel.questionGetLiveData.observe(this, Observer {
            it ?: return@Observer
            mAdapter.setData(it, viewModel.mMode)
            if (!showGuide()) {
                if (!mTimerDelegate.isCounterInited()) {
                    mTimerDelegate.initCounter(lifecycle)
                }
                startExam()
            }
            // Only applies when the screen was launched with KEY_QUESTION_NO, as the analysis
            // launch does.
            if (questionNo.isNotEmpty()) jumpTo(questionNo)
            updateQuestionCardIndex()
            Tracker.tracker(
                pageInfo(), AppEvent.answerSheetPageview, createTrackerHashMap().apply {
                    this["exam_id"] = viewModel.examId ?: ""
                }
            )
        })
        // The timer is reset from the server's start data before counting begins; the init guard
        // keeps repeated responses from setting up a second counter.
        viewModel.startExamLiveData.observe(this, Observer<ExamBeginResponse> {
            if (!mTimerDelegate.isCounterInited()) {
                mTimerDelegate.initCounter(lifecycle)
            }
            mTimerDelegate.resetTimeWithServerData(it)
            mTimerDelegate.startCounter()
        })
        viewModel.questionSaveLiveData.observe(this, Observer<Question> {
            it ?: return@Observer
            // Every non-null question emitted here is handed to ExamCommitFailManager as a failed
            // commit.
            ExamCommitFailManager.addFailQuestion(it)
        })
        viewModel.batchQuestionSaveLiveData.observe(this, Observer<ExamBeginResponse> {
            it ?: return@Observer
        })
        // The flag is set first so the onPause caused by opening the result screen does not pause
        // the timer; the timer is released before this activity finishes.
        viewModel.finishExamLiveData.observe(this, Observer<ExamBeginResponse> {
            it ?: return@Observer
            isFinishByUser = true
            AfterClassExamResultActivity.launch(
                this@AfterClassExamActivity,
                viewModel.courseId,
                viewModel.lessonId,
                viewModel.stageTest,
                viewModel.examId,
                viewModel.subjectId,
                viewModel.userExamNo
            )
            mTimerDelegate.releaseTimer()
            finish()
        })
        viewModel.timingLiveData.observe(this, Observer<ExamBeginResponse> {
            mTimerDelegate.resetTimeWithServerData(it)
        })

        viewModel.requestQuestions()

        if (viewModel.mMode == MODE_NORMAL) {
            // The first value of each emission is the tick count and the second is the display
            // text; for example at tick 600, 600 % 300 is 0, so timingExam runs before the text
            // updates.
            mTimerDelegate.getCounterLiveData().observe(this, Observer {
                if (it.first % TIMING_BUFFER_TIME == 0) { // 每 TIMING_BUFFER_TIME 与 server 同步一次计时
                    viewModel.timingExam()
                }
                mTimeView?.text = it.second
                mTimeView?.setViewVisible()
                // The auto-pause check is posted so it runs after the new time text has been
                // applied.
                mTimeView?.post {
                    if (mTimerDelegate.isNeedToAutoPause()) {
                        mTimerDelegate.autoPause()
                    }
                }
            })
            ExamCommitFailManager.init(this)
            // A cache update in normal mode refreshes the "done/total" text on the answer-sheet
            // button.
            ExamAllQuestionsCache.updateLiveData.observe(this, Observer {
                updateQuestionCardIndex()
            })
        }

        // The lazy adapter may already exist here, because the question observer creates it when
        // data arrives first.
        vp_question.adapter = mAdapter

        initPageListener()
    }

    private fun initPageListener() {
        vp_question.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /**
             * 切换 vp 则重置自动进入暂停状态计时
             */
            override fun onPageSelected(position: Int) {
                // Changing pages counts as activity, so the delegate's auto-pause countdown starts
                // over.
                resetAutoPause()
            }
        })
    }

    // Only the timed mode asks the delegate to start timing; analysis has no timer.
    override fun startExam() {
        if (viewModel.mMode == MODE_NORMAL) {
            mTimerDelegate.requestTimeStart()
        }
    }

    /**
     * 选中答案时，提交给 server 端保存
     */
    override fun commitAnswer(question: Question) {
        viewModel.saveQuestionAnswer(question)
        // The cache is updated after the save request so the done count read by
        // updateQuestionCardIndex reflects the new answer.
        ExamAllQuestionsCache.updateData()
    }

    /**
     * 跳转到具体题目
     */
    override fun jumpTo(questionNo: String) {
        // Searches the loaded list in order, skips entries that are not Question, and selects the
        // page holding either the question itself or one of its sub-questions; each return leaves
        // jumpTo entirely, not just the loop.
        if (questionNo.isEmpty()) return
        viewModel.questionGetLiveData.value?.forEachIndexed { index, question ->
            if (question is Question) {
                if (question.questionNo == questionNo) {
                    // Posted so the page change runs after the pager has processed the new adapter
                    // data; with no animation the jump is immediate.
                    vp_question.post {
                        vp_question.setCurrentItem(index, false)
                    }
                    return
                }
                question.subQuestion?.forEach {
                    if (it.questionNo == questionNo) {
                        vp_question.post {
                            vp_question.setCurrentItem(index, false)
                            // For a sub-question the page is the parent's index, and the number is
                            // published on jumpLiveData; for example, if the second item has
                            // sub-questions "5" and "6", asking for "6" selects page 1 and
                            // publishes "6".
                            viewModel.jumpLiveData.value = questionNo
                        }
                        return
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer pauses only while an exam is really underway: no guide pending, not going to
        // the answer sheet and not a user exit. Calling showGuide() here may also attach an unseen
        // guide overlay.
        if (!showGuide() && !isLaunchAnswerSheetActivity && !isFinishByUser) {
            // The exit dialog is dismissed along with the pause, so it is not still showing when
            // the user returns.
            if (mExitDialog.isShowing) {
                mExitDialog.dismiss()
            }
            mTimerDelegate.pauseTime()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag once back from the answer sheet, so later pauses stop the timer again.
        if (isLaunchAnswerSheetActivity) {
            isLaunchAnswerSheetActivity = false
        }
    }

    override fun finishExam() {
        viewModel.finishExam()
    }

    /**
     * 更新答题卡上的答题状态
     */
    override fun updateQuestionCardIndex() {
        // For example, with 3 of 10 questions answered the button reads "答题卡 3/10"; in analysis
        // mode the button is hidden instead.
        if (viewModel.mMode == MODE_NORMAL) {
            val total = ExamAllQuestionsCache.totalNum
            val done = ExamAllQuestionsCache.done
            mPageIndicatorView?.text = "答题卡 $done/$total"
        } else {
            mPageIndicatorView?.setViewGone()
        }
    }

    override fun resetAutoPause() {
        mTimerDelegate.resetAutoPause()
    }

    // Not a pure check: in normal mode it attaches the first guide not yet seen and returns true,
    // and it returns false once both preference flags are set or in analysis mode.
    override fun showGuide(): Boolean {
        if (viewModel.mMode == MODE_NORMAL) {
            val isTimeGuide = SpUtils.readBoolean("exam_guide_time")
            val isScrollGuide = SpUtils.readBoolean("exam_guide_scroll")
            if (!isTimeGuide) {
                showGuide(mGuideTime)
                return true
            }
            if (!isScrollGuide) {
                showGuide(mGuideScroll)
                return true
            }
            return false
        }
        return false
    }

    override fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        imgResId: Int
    ): View {
        // The listener passed in is ignored; retrying always re-requests the questions.
        return super.createErrorView(
            View.OnClickListener {
                viewModel.requestQuestions()
            }, errorMsgs, imgResId
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_ANSWER_SHEET_CODE && resultCode == Activity.RESULT_OK -> {
                // A successful submit on the answer sheet closes this screen. Otherwise a question
                // number returned from the sheet is jumped to, and a missing one leaves the
                // current page unchanged.
                val isSubmitted = data?.extras?.getBoolean(KEY_SUBMIT_SUCCESS)
                if (isSubmitted == true) {
                    finish()
                    return
                }
                val questionNo = data?.extras?.getString(KEY_QUESTION_NO)
                if (questionNo != null) {
                    jumpTo(questionNo)
                }
            }
        }
    }
}
