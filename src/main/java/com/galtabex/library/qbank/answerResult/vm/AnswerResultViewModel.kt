/*
 * Summarizes the questions in BankDataRepertory.generateQuestionList once, in init, into total and
 * earned score, counts of correct and blank answers, and total time spent. It then exposes these
 * as display strings and filters the same shared list for answer analysis. The counters are fixed
 * at construction, but questionGridErrorNumber and successPercent read the list size again on each
 * access.
 */
package com.galtabex.library.qbank.answerResult.vm

import android.os.Bundle

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.AnswerGrid
import com.galtabex.library.qbank.bean.KnowledgePointBean
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.network.BankSuperRetrofit
import com.galtabex.library.qbank.utils.BankRxUtils
import com.galtabex.library.qbank.utils.BankTools

/**
 * 题库ViewModel
 */
class AnswerResultViewModel : BaseViewModel() {

    var questionGridSuccessNumber: Int = 0
    var questionGridNullNumber: Int = 0
    /**
     * Whatever is neither correct nor blank counts as an error, computed on each read; for example
     * 10 questions with 6 correct and 1 blank gives "3".
     */
    val questionGridErrorNumber: String
        get() = (BankDataRepertory.generateQuestionList.size - questionGridSuccessNumber - questionGridNullNumber).toString()
    var totalScore: Float = 0.toFloat()
    var rightScore: Float = 0.toFloat()
    var questionCostDuration = 0L       //答题总用时

    private val questionAnswers = ArrayList<AnswerGrid>()

    init {
        for (question in BankDataRepertory.generateQuestionList) {
            totalScore += question.score
            // The agreement check runs first, so a blank answer reaches the blank count only when
            // it disagrees with bingo, that is when bingo is not empty.
            if (question.answerGrid.checkAnswerGridAgree()) {
                questionGridSuccessNumber++
                rightScore += question.score
            } else if (question.answerGrid.answer.isEmpty()) {
                questionGridNullNumber++
            }
            questionCostDuration += question.answerGrid.cost
            questionAnswers.add(question.answerGrid)
        }

    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        pageLiveData.postValue(PageLiveData.NORMAL)
    }

    fun getKnowledgeParentTree(listener: BankSuperRetrofit.RequestListener<KnowledgePointBean>) {
        BankRxUtils.readBeanFromFile(BankConstants.FileName.getFileName("file_bank_knowledge_examtype_%s"), KnowledgePointBean::class.java, listener = listener)
    }

    /**
     * With all set, this returns the shared list itself rather than a new one. Otherwise a
     * negative position collects questions that were answered but do not agree with bingo, a
     * position inside the list yields just that question, and a position past the end yields an
     * empty list.
     */
    fun getAnalyzeQuestions(all: Boolean, position: Int = -1): ArrayList<Question> {
        val questions: ArrayList<Question>
        if (all) {
            questions = BankDataRepertory.generateQuestionList
        } else {
            questions = arrayListOf()
            if (position < 0) {
                for (question in BankDataRepertory.generateQuestionList) {
                    if (question.answerGrid.answer.size > 0 && !question.answerGrid.checkAnswerGridAgree()) {
                        questions.add(question)
                    }
                }
            } else {
                if (position < BankDataRepertory.generateQuestionList.size) {
                    questions.add(BankDataRepertory.generateQuestionList[position])
                }
            }
        }
        return questions
    }


    val totalScoreText: String get() {
        return BankTools.transformNumber(totalScore)
    }

    val rightScoreText: String get() {
        return BankTools.transformNumber(rightScore)
    }

    val successPercent: String get() {
        // The division is done in float and then truncated, so 6 of 8 gives "75%" and 2 of 3 gives
        // "66%"; an empty list makes 0f/0 NaN, which toInt turns into 0, giving "0%".
        return (questionGridSuccessNumber * 1.0f / BankDataRepertory.generateQuestionList.size * 100).toInt().toString() + "%"
    }

}
