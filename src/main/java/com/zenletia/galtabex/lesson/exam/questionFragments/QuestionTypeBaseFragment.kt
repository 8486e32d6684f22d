/*
 * Base class for question pages. It resolves mQuestion once, on first access, from the cache by
 * the number stored under KEY_QUESTION_NO, passing along the activity's only-wrong-questions flag.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import com.zenletia.galtabex.lesson.exam.AfterClassExamActivity
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache

open class QuestionTypeBaseFragment : QuestionBaseFragment<AfterClassExamActivity>() {
    companion object {
        const val KEY_QUESTION_NO = "question_no"
    }

    protected val mQuestion by lazy {
        ExamAllQuestionsCache.findQuestionByQuestionNo(arguments?.getString(KEY_QUESTION_NO) ?: "", mActivity?.viewModel?.mOnlyWrongQuestions ?: false)
    }

}
