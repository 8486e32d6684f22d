/*
 * Shows one generated question as a page in the chapter practice pager. The question is read by
 * position from the shared generateQuestionList, and an option tap records the answer through the
 * ExamPagerViewModel that the host activity owns. Redrawing the option choices is posted to that
 * view model's handler and cancelled when the view is destroyed. Analysis is turned off and the
 * submit button is hidden.
 */
package com.galtabex.library.qbank.exam.ui.shuati

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.base.AbsQuestionFragment
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.adapter.BankOptionAdapter
import com.galtabex.library.qbank.exam.vm.ExamPagerViewModel

open class ExamTemplateFragment : AbsQuestionFragment<ExamPagerViewModel>(){

    /**
     * Built once, lazily, so the same instance is posted in refreshOptionChoice and removed in
     * onDestroyView; removeCallbacks matches by instance, so a fresh Runnable each time could not
     * be cancelled.
     */
    private val refreshOptionChoiceRunnable by lazy {
        Runnable {
            // A run that arrives after the shared list has shrunk is skipped here instead of
            // indexing past its end through question.
            if (position < BankDataRepertory.generateQuestionList.size) {
                (optionAdapter as BankOptionAdapter).refreshOptionChoice(question)
            }
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        refreshQuestion()
    }

    override fun createOptionAdapter(): SimpleRecyclerViewAdapter<String> {
        return BankOptionAdapter(requireView().findViewById(R.id.bank_recyclerview)) {
            viewModel.addAnswerByPosition(position)
        }

    }

    override fun createViewModel(): ExamPagerViewModel {
        // Scoped to the activity, so every page and the pager share one view model and one
        // handler.
        return ViewModelProviders.of(requireActivity()).get(ExamPagerViewModel::class.java)
    }

    override val question: Question get() {
        return BankDataRepertory.generateQuestionList[position]
    }

    override fun refreshOptionChoice() {
        // Posted, not run at once, so the redraw happens later on the handler's queue.
        viewModel.handler.post(refreshOptionChoiceRunnable)
    }

    override fun onDestroyView() {
        // Removed before super so that a pending redraw does not touch the option list after the
        // view is gone.
        viewModel.handler.removeCallbacks(refreshOptionChoiceRunnable)
        super.onDestroyView()
    }

    override val enableAnalyze: Boolean get() {
        return false
    }


    override fun showContentPage() {
        super.showContentPage()
        requireView().findViewById<TextView>(R.id.exam_template_submit_tv).setViewGone()
    }

}
