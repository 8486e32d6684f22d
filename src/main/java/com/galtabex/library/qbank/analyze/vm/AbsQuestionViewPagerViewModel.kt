/*
 * Holds the question list behind a paged question-analysis screen, filled in onCreate from the
 * subclass's getQuestionGroups, and turns numeric option indices into a joined answer string.
 * requestAnalysis sends a network request for one question's analysis and posts CLOSE_DIALOG on
 * pageLiveData whether it succeeds or fails. It sets isApplied only on success. Applied question
 * ids are added to BankDataRepertory one at a time and written out by a separate save call.
 */
package com.galtabex.library.qbank.analyze.vm

import android.content.Intent
import android.os.Bundle
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.BankMessage
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.adapter.BankOptionAdapter
import com.galtabex.library.qbank.network.BankSuperRetrofit

/**
 *
 * @Description: 展示解析
 *
 */
abstract class AbsQuestionViewPagerViewModel : BaseViewModel() {

    var questionLists = ArrayList<Question>()

    var isApplied = false

    /**
     * Sorts the caller's list in place, so [2, 0] becomes [0, 2] and stays sorted afterwards, then
     * maps each index through BankOptionAdapter.setOptionIndex.
     */
    private fun getAnswer(answers: ArrayList<Int>): ArrayList<String> {
        answers.sort()
        val answerList = ArrayList<String>()
        answers.forEach { index -> answerList.add(BankOptionAdapter.setOptionIndex(index)) }
        return answerList
    }

    fun getAnswerStr(arr: ArrayList<Int>): String {
        val sb = StringBuilder()
        getAnswer(arr).forEach { string -> sb.append(string) }
        return sb.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)
        // Clearing first keeps a repeated onCreate from appending a second copy of the questions.
        questionLists.clear()
        questionLists.addAll(getQuestionGroups())
    }

    protected abstract fun getQuestionGroups(): ArrayList<Question>

    fun requestAnalysis(question: Question) {
        BankSuperRetrofit.sendBankRequest(BankSuperRetrofit.commonReqeust.requestAnalysis(question.questionId, BankConstants.pageFrom), object : BankSuperRetrofit.RequestListener<BankMessage> {
            override fun onSuccess(data: BankMessage, stime: Long) {
                isApplied = true
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }

            override fun onFail(errorcode: Int, message: String?) {
                pageLiveData.value = PageLiveData.CLOSE_DIALOG
            }
        })
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside questionLists.
     */
    fun addAppliedQuestion(position: Int) {
        BankDataRepertory.addAppliedQuestionId(questionLists[position].questionId)
    }

    fun saveAppliedQuestionIds() {
        BankDataRepertory.saveAppliedQuestionIds()
    }

}
