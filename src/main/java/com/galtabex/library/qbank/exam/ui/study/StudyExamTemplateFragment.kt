/*
 * Study-mode question page that sends answers to the server. Unlike the chapter page, it takes a
 * view model scoped to itself and reads the elapsed duration from the activity's view model. A
 * single-choice question is committed as soon as an option is tapped. Other question types use a
 * submit button that is enabled once an answer exists. After a commit, the button hides, analysis
 * is turned on, the choices are redrawn and the title bar is switched for that position.
 */
package com.galtabex.library.qbank.exam.ui.study

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.adapter.BankOptionAdapter
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.exam.ui.shuati.ExamTemplateFragment
import com.galtabex.library.qbank.exam.vm.ExamPagerViewModel

class StudyExamTemplateFragment : ExamTemplateFragment() {

    override fun createViewModel(): ExamPagerViewModel {
        // Each page gets its own view model and handler, so refreshOptionChoice posts to this
        // page's handler.
        return ViewModelProviders.of(this)[ExamPagerViewModel::class.java]
    }

    override fun createOptionAdapter(): SimpleRecyclerViewAdapter<String> {
        return BankOptionAdapter(requireView().findViewById(R.id.bank_recyclerview)) {
            addAnswerByPosition()
        }
    }

    private fun addAnswerByPosition() {
        // Same bounds guard as the refresh runnable: an out-of-range position is logged together
        // with the list, and nothing is committed.
        if (position < BankDataRepertory.generateQuestionList.size) {
            if (question.checkQuestionTypeForSingle()) {
                commitQuestion2Server()
            } else {
                // For non-single types the button follows whether any answer is chosen, so
                // clearing every choice disables it again.
                requireView().findViewById<TextView>(R.id.exam_template_submit_tv).isEnabled = question.answerGrid.answer.isNotEmpty()
            }
        } else {
            XLoggerUtils.e("error", "postion = $position list = ${BankDataRepertory.generateQuestionList.toString()}")
        }
    }

    override val enableAnalyze: Boolean get() {
        return false
    }

    override fun showContentPage() {
        super.showContentPage()
        val questionCommitted = question.hasCommitted()
        // Shown only for an uncommitted question that is not single-choice; single-choice pages
        // commit on tap and never show it.
        requireView().findViewById<TextView>(R.id.exam_template_submit_tv).setViewVisibleOrGone(!questionCommitted && !question.checkQuestionTypeForSingle())
        requireView().findViewById<TextView>(R.id.exam_template_submit_tv).setFilterClickListener {
            commitQuestion2Server()
        }
        // Both conditions are needed: a committed page stays disabled even when answerGrid reports
        // every answer finished.
        requireView().findViewById<TextView>(R.id.exam_template_submit_tv).isEnabled =
            !question.hasCommitted() && question.answerGrid.checkQuestionAnswerFinished()

        // A page reopened after its commit redraws its choices straight away.
        if (questionCommitted) {
            refreshOptionChoice()
        }
        startEnableAnalyze(questionCommitted)
    }

    private fun commitQuestion2Server() {
        // Each call starts a new observation tied to this fragment's lifecycle; the duration is
        // null if the activity's LiveData has no value yet.
        viewModel.commitSingleQuestion2Server(position, (getViewpagerActivityViewModel() as ExamPagerViewModel).durationLiveData.value)
            .observe(this, Observer {
                // Skipped while the activity is finishing, so no view or title bar work runs
                // during exit.
                if (!requireActivity().isFinishing) {
                    requireView().findViewById<TextView>(R.id.exam_template_submit_tv).setViewGone()
                    startEnableAnalyze(true)
                    refreshOptionChoice()
                    (activity as AbsExamPagerActivity).switchTitleBarView(position)
                }
            })
    }

}
