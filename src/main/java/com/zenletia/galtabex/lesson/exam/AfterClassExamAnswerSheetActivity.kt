/*
 * Hosts the answer-sheet fragment for a timed exam and reports back to the screen that opened it.
 * That screen gets either the question number to jump to or a submit-success flag. The timer
 * delegate sends ticks through a counter LiveData. Each tick updates the title-bar time, sometimes
 * asks the view model to sync timing with the server, and may trigger an auto-pause. Start and
 * timing responses from the view model reset the delegate's time. Finishing goes through the view
 * model, and only a non-null finish response opens the result screen and closes this one.
 * isFinishByUser keeps onPause from pausing the timer when the screen is being left on purpose.
 */
package com.zenletia.galtabex.lesson.exam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.bean.ExamBeginResponse
import com.zenletia.galtabex.lesson.exam.delegate.AfterClassTimerDelegate
import com.zenletia.galtabex.lesson.exam.questionFragments.AnswerSheetFragment
import com.zenletia.galtabex.lesson.exam.questionFragments.IAnswerSheetController
import com.zenletia.galtabex.lesson.exam.vm.AfterClassExamViewModel
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class AfterClassExamAnswerSheetActivity :
    AbsGaltaBexActivity<AfterClassExamViewModel>(), PageInfoInterface,
    IAnswerSheetController {

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Built once on first use and shared between pageInfo() and the timer delegate, so both report
     * the same page name.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AfterClassExamAnswerSheetActivity.javaClass)
        }
    }

    override fun getContentId(): Int {
        return R.layout.common_fragment_container
    }

    override fun getTitleStr(): String? = null

    override fun getViewModelClazz(): Class<AfterClassExamViewModel> = AfterClassExamViewModel::class.java


    /**
     * Assigned only in initBarView, so ticks that arrive before the title bar exists are dropped
     * by the safe calls.
     */
    var mTimeView: TextView? = null

    /**
     * Created on first access with this activity, pageInfo and the view model. It is used from the
     * observers, onPause and the title-bar time click.
     */
    internal val mTimerDelegate by lazy {
        AfterClassTimerDelegate(this, pageInfo, viewModel)
    }

    companion object {

        fun launch(
            activity: Activity,
            courseId: String?,
            lessonId: String?,
            stageTest: StageTest?,
            examId: String?,
            subjectId: String?,
            userExamNo: String?,
            requestCode: Int
        ) {
            // Nothing is started if exam id, subject id or user exam number is null, while course,
            // lesson and stage test may be null; mode is always 0.
            if (examId == null || subjectId == null || userExamNo == null) return
            Intent(activity, AfterClassExamAnswerSheetActivity::class.java).apply {
                putExtra("exam_id", examId)
                putExtra("subject_id", subjectId)
                putExtra("user_exam_no", userExamNo)
                putExtra("course_id", courseId)
                putExtra("lesson_id", lessonId)
                putExtra("stage_test", stageTest)
                putExtra("mode", 0)
                // The caller receives the result under requestCode; jumpTo and gotoResult both set
                // RESULT_OK.
                activity.startActivityForResult(this, requestCode)
            }
        }

    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        showContentPage()

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                com.ganweixueyuan.app.R.id.fragment_container,
                AnswerSheetFragment.newInstance(examId = viewModel.examId)
            ).commit()
        }
        initObserver()
    }

    private fun initObserver() {
        // Registered on every creation, a recreated one included. The server sync fires
        // whenever the tick count is a multiple of 300, so at 0, 300, 600 and so on, including the
        // very first tick.
        mTimerDelegate.getCounterLiveData().observe(this, Observer<Pair<Int, String>> {
            // 定期向服务端同步答题计时
            if (it.first % (5 * 60) == 0) viewModel.timingExam()

            mTimeView?.text = it.second
            // The auto-pause check runs in a posted block, so it happens after this tick's text
            // has been set.
            mTimeView?.post {
                if (mTimerDelegate.isNeedToAutoPause()) mTimerDelegate.autoPause()
            }
        })
        viewModel.finishExamLiveData.observe(this, Observer<ExamBeginResponse> {
            // Null emissions are ignored, so only a real finish response navigates.
            it ?: return@Observer
            gotoResult()
        })
        viewModel.timingLiveData.observe(this, Observer<ExamBeginResponse> {
            mTimerDelegate.resetTimeWithServerData(it)
        })

        // A start response both sets the time from the server and starts counting, whereas a
        // timing response only corrects the time.
        viewModel.startExamLiveData.observe(this, Observer<ExamBeginResponse> {
            mTimerDelegate.resetTimeWithServerData(it)
            mTimerDelegate.startCounter()
        })
    }

    /**
     * Marks the exit as deliberate so onPause skips pauseTime. For example, jumpTo("3") returns
     * RESULT_OK with question_no "3".
     */
    override fun jumpTo(questionNo: String) {
        isFinishByUser = true
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("question_no", questionNo)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * This only makes the request; navigation waits for finishExamLiveData.
     */
    override fun finishExam() {
       viewModel.finishExam()
    }

    private fun gotoResult() {
        AfterClassExamResultActivity.launch(
            this,
            viewModel.courseId,
            viewModel.lessonId,
            viewModel.stageTest,
            viewModel.examId,
            viewModel.subjectId,
            viewModel.userExamNo
        )

        // The timer is released before finishing, and the flag below stops onPause from pausing it
        // again.
        mTimerDelegate.releaseTimer()
        isFinishByUser = true
        val intent = Intent()
        val bundle = Bundle()
        bundle.putBoolean("submit_success", true)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Runs on any exit, including going to the background; the timer is paused only when the user
     * did not finish deliberately.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinishByUser) mTimerDelegate.pauseTime()
    }

    /**
     * Set true by back, jumpTo and gotoResult, and never reset to false here.
     */
    private var isFinishByUser = false
    override fun onBackPressed() {
        isFinishByUser = true
        super.onBackPressed()
    }

    /**
     * The title bar hides the answer-sheet button, shows a close icon that routes to
     * onBackPressed, and forwards taps on the time to clickTimer.
     */
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.after_class_exam_titlebar_layout
            }

            override fun initBarView(view: View) {
                mTimeView = view.findViewById<TextView>(R.id.tv_time)
                view.findViewById<TextView>(R.id.btn_answer_sheet).setViewGone()
                view.findViewById<ImageView>(R.id.back_btn).setImageResource(R.drawable.ic_public_close)
                view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                    onBackPressed()
                }
                view.findViewById<TextView>(R.id.tv_time).setFilterClickListener {
                    // 试题计时器
                    mTimerDelegate.clickTimer()
                }
            }
        }
    }
}
