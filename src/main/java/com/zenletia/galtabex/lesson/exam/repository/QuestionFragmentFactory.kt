/*
 * Picks the fragment that shows one question: a null question or one whose title has mp3 gets
 * QuestionUnknownFragment, otherwise questionType and the presence of subQuestion decide.
 */
package com.zenletia.galtabex.lesson.exam.repository

import androidx.fragment.app.Fragment
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.questionFragments.QuestionComplexFragment
import com.zenletia.galtabex.lesson.exam.questionFragments.QuestionSimpleFragment
import com.zenletia.galtabex.lesson.exam.questionFragments.QuestionUnknownFragment

object QuestionFragmentFactory {

    /** 单选 */
    const val QUESTION_TYPE_SIMPLE = 1

    /** 多选 */
    const val QUESTION_TYPE_MULTISELECT = 2

    fun createQuestionFragment(question: Question?): Fragment {
        val mp3 = question?.title?.mp3
        // Questions with audio in the title are shown with the unknown-type fragment
        if (question == null || !mp3.isNullOrEmpty()) {
            return QuestionUnknownFragment.newInstance()
        }
        val hasSubQuestion = !question.subQuestion.isNullOrEmpty()
        // Types 1 and 2 both go to QuestionComplexFragment when subQuestion is non-empty; without
        // subs QuestionSimpleFragment is used, its flag true only for type 2. Other types fall to
        // the unknown fragment. questionNo must be non-null on these paths or the !! throws.
        return when (question.questionType) {
            QUESTION_TYPE_SIMPLE -> {
                if (hasSubQuestion) {
                    QuestionComplexFragment.newInstance(question.questionNo!!)
                } else {
                    QuestionSimpleFragment.newInstance(question.questionNo!!, false)
                }
            }
            QUESTION_TYPE_MULTISELECT -> {
                if (hasSubQuestion) {
                    QuestionComplexFragment.newInstance(question.questionNo!!)
                } else {
                    QuestionSimpleFragment.newInstance(question.questionNo!!, true)
                }
            }
            else -> {
                QuestionUnknownFragment.newInstance()
            }
        }
    }
}
