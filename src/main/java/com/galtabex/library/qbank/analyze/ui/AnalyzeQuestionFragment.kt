/*
 * Shows the analysis for one question page. The question comes from the fragment argument when it
 * has knowledge points, then from a server result, and otherwise from the activity's list at this
 * position. If neither the argument nor the activity list has knowledge points, the question is
 * fetched. The fetched result refreshes the page and, after 500 ms, replaces the entry in the
 * activity list. Pending handler callbacks are cleared when the view is destroyed.
 */
package com.galtabex.library.qbank.analyze.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.adapter.AnalyzeOptionAdapter
import com.galtabex.library.qbank.analyze.base.AbsAnalyzeQuestionActivity
import com.galtabex.library.qbank.analyze.base.AbsQuestionFragment
import com.galtabex.library.qbank.analyze.vm.AnalyzeViewModel
import com.galtabex.library.qbank.bean.Question

/**
 * 问题解析Fragment
 * 解析的显示，收藏的问题，做题的答案选择
 */
class AnalyzeQuestionFragment : AbsQuestionFragment<AnalyzeViewModel>() {

    /**
     * Scoped to this fragment, so each page has its own view model and fetched question.
     */
    override fun createViewModel() = ViewModelProviders.of(this).get(AnalyzeViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        getQuestionOrFromServer()
    }

    override fun createOptionAdapter() = AnalyzeOptionAdapter(requireView().findViewById(R.id.bank_recyclerview))

    override fun refreshOptionChoice() {
        // Posted to the handler so the option refresh runs on a later message.
        viewModel.handler.post { (optionAdapter as AnalyzeOptionAdapter).refreshOptionChoise(question) }
    }

    override val question: Question
        get() {
            // The argument wins only with knowledge points; otherwise a fetched value, then the
            // activity list at position; the last fallback throws if the argument is also missing.
            val question = (arguments?.getSerializable("extra")) as? Question
            return when {
                question != null && question.knowledge.isNotEmpty() -> question
                viewModel.questionLiveData.value != null -> viewModel.questionLiveData.value!!
                else -> activityViewModel?.questionLists?.get(position) ?: question!!
            }
        }

    /**
     * Null once detached, so callers avoid requireActivity throwing.
     */
    internal val activityViewModel get() = if (activity == null) null else analyzeActivity.viewModel

    private val analyzeActivity get() = (requireActivity() as AbsAnalyzeQuestionActivity<AnalyzeViewModel>)

    override val enableAnalyze: Boolean = true

    /**
     * 首先判断传递过来的Question是否有knowledge知识点，
     * 如果有，直接显示，如果没有Question判断Activity中的questionLists中的knowledge是否有知识点，如果有直接显示
     * 如果Question和questionLists中都不存在knowledge知识点，请求后台去获取，获取成功之后在显示
     */
    private fun getQuestionOrFromServer() {
        val question = arguments?.getSerializable("extra") as? Question
        // The type check also rejects a missing argument, which leads to the error page.
        if (question is Question) {
            if (question.knowledge.isNotEmpty()) {
                showActivityContentPage()
                refreshQuestion()
            } else {
                // Also true when the activity view model is null, so a detached fragment fetches
                // instead.
                if (this.activityViewModel?.questionLists?.get(position)?.knowledge.isNullOrEmpty()) {
                    // The observer is bound to this fragment's lifecycle; a null result shows the
                    // retry error page.
                    viewModel.pullErrorQuestion(question).observe(this, Observer<Question> { t ->
                        if (t != null) {
                            refreshQuestion()
                            // The 500 ms delay lets the refresh run first; position keeps the
                            // replacement on this fragment's own list slot.
                            viewModel.handler.postDelayed({ activityViewModel?.replaceQuestionByPosition(position, t) }, 500)
                        } else showErrorPage()
                    })
                } else {
                    // Here the getter skips the empty argument and returns the activity list
                    // entry, which has the knowledge points.
                    showActivityContentPage()
                    refreshQuestion()
                }
            }
        } else {
            showErrorPage()
        }
    }

    /***
     * 延迟250ms显示Activity页面
     */
    private fun showActivityContentPage() {
        // postValue lets the activity's page state switch to NORMAL from the handler without
        // touching its views directly.
        viewModel.handler.postDelayed({
            activityViewModel?.pageLiveData?.postValue(PageLiveData.NORMAL)
        }, 250)
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // Ignores the passed values: retry shows loading and reruns the lookup, with no messages
        // and the app logo image.
        super.showErrorPage(View.OnClickListener { showLoadingPage(); getQuestionOrFromServer() }, arrayListOf(), AbsActivity.logoResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback, including the delayed list replacement and
        // page show, because the view model's handler can outlive this view.
        viewModel.handler.removeCallbacksAndMessages(null)
    }
}
