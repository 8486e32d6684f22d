/*
 * Shows an exam's introduction and starts the exam. It is opened with a stage test, a course id
 * and a lesson id. Loading fills examInfoLiveData, whose description is shown as scrollable HTML
 * and whose name becomes the title. The start button calls applyExam and logs a click. When
 * applyLiveData emits, the returned user exam number is copied into the stage test, the exam
 * activity is launched, and this screen finishes. A page view with the exam id is tracked on every
 * resume.
 */
package com.zenletia.galtabex.lesson.exam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.bean.ExamApplyResponseBean
import com.zenletia.galtabex.lesson.exam.bean.ExamInfo
import com.zenletia.galtabex.lesson.exam.vm.AfterClassBeginExamViewModel
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class AfterClassExamBeginActivity : AbsGaltaBexActivity<AfterClassBeginExamViewModel>(),
    PageInfoInterface {

    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AfterClassExamBeginActivity.javaClass)
        }
    }

    override fun getContentId(): Int {
        return R.layout.after_class_exam_begin_activity_layout
    }

    override fun getTitleStr(): String? = null

    override fun getViewModelClazz(): Class<AfterClassBeginExamViewModel> =
        AfterClassBeginExamViewModel::class.java

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun onResume() {
        super.onResume()
        val hashMap = createTrackerHashMap()
        // A missing stage test or exam id logs an empty string instead of skipping the event.
        hashMap[KEY_EXAM_ID] = viewModel.stageTest?.examId ?: ""
        Tracker.tracker(pageInfo(), AppEvent.startAnswerPageview, hashMap)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        // Lets a long description scroll inside the TextView.
        findViewById<TextView>(R.id.info).movementMethod = ScrollingMovementMethod.getInstance()
        viewModel.examInfoLiveData.observe(this, Observer<ExamInfo> {
            // Null emissions are ignored, leaving the current text and title in place.
            it ?: return@Observer
            findViewById<TextView>(R.id.info).text = it.description?.htmlStr()
            setNewTitle(it.name)
        })

        viewModel.applyLiveData.observe(this, Observer<ExamApplyResponseBean> {
            // Mutates the stage test before passing it on, so the exam screen receives the user
            // exam number from the apply response.
            viewModel.stageTest?.userExamNo = it.userExamNo
            AfterClassExamActivity.launch(
                this,
                viewModel.courseId,
                viewModel.lessonId,
                viewModel.stageTest
            )
            // Removes the intro from the back stack once the exam screen is started.
            finish()
        })

        // Observers are registered first; load then fetches the exam info.
        viewModel.load()

        findViewById<TextView>(R.id.btn_start).setFilterClickListener {
            // Each accepted tap requests an apply and records a click event with the exam id.
            viewModel.applyExam()
            val hashMap = createTrackerHashMap()
            hashMap[KEY_EXAM_ID] = viewModel.stageTest?.examId ?: ""
            Tracker.tracker(pageInfo, AppEvent.startAnswerClick, hashMap)
        }


    }

    /**
     * The incoming listener is ignored and replaced with one that retries load.
     */
    override fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: java.util.ArrayList<String>,
        imgResId: Int
    ): View {
        return super.createErrorView(View.OnClickListener {
            viewModel.load()
        }, errorMsgs, imgResId)
    }


    companion object {
        /**
         * Keys shared by the launch intent and tracker maps.
         */
        const val KEY_STAGE_TEST = "stage_test"
        const val KEY_EXAM_ID = "examid"
        const val KEY_ENTRANCE = "entrance"

        fun launch(
            context: Context,
            stageTest: StageTest?,
            courseId: String?,
            lessonId: String?,
            entrance: String?
        ) {
            // Requires a stage test with an exam id, a course id and a lesson id; entrance may be
            // null.
            if (stageTest?.examId == null || courseId == null || lessonId == null) return
            Intent(context, AfterClassExamBeginActivity::class.java).apply {
                putExtra(KEY_STAGE_TEST, stageTest)
                putExtra("course_id", courseId)
                putExtra("lesson_id", lessonId)
                putExtra(KEY_ENTRANCE, entrance)
                context.startActivity(this)
            }
        }
    }

}
