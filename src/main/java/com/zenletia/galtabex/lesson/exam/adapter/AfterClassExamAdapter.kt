/*
 * Turns a mixed list into pager pages, one fragment per entry. A Question goes through
 * QuestionFragmentFactory, an ExamQuestionGroup becomes a group page keyed by its sectionId, and
 * the ANSWER_SHEET marker string becomes the answer sheet for examId. Until setData is called the
 * pager has no pages.
 */
package com.zenletia.galtabex.lesson.exam.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.zenletia.galtabex.lesson.exam.bean.ExamQuestionGroup
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.questionFragments.AnswerSheetFragment
import com.zenletia.galtabex.lesson.exam.questionFragments.QuestionGroupFragment
import com.zenletia.galtabex.lesson.exam.questionFragments.QuestionUnknownFragment
import com.zenletia.galtabex.lesson.exam.repository.QuestionFragmentFactory

class AfterClassExamAdapter(fm: FragmentManager, private val examId: String?) : FragmentStatePagerAdapter(fm) {
    companion object {
        const val ANSWER_SHEET = "answer_sheet"
    }

    private var mData: MutableList<Any>? = null

    /**
     * Mode 0 appends the answer sheet marker as the last page. The contains check keeps it from
     * being added twice when the same list is passed again. mData is the caller's list object, so
     * the marker is added to that list too.
     */
    fun setData(data: MutableList<Any>, mode: Int) {
        mData = data
        if (mode == 0 && !data.contains(ANSWER_SHEET)) {
            mData?.add(ANSWER_SHEET)
        }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // A null mData gives null here and falls to the unknown-question page; a position past the
        // end throws from List.get.
        return when (val data = mData?.get(position)) {
            is Question -> QuestionFragmentFactory.createQuestionFragment(data)
            is ExamQuestionGroup -> QuestionGroupFragment.newInstance(data.sectionId)
            is String -> {
                // Any string other than the marker gets the unknown-question page.
                if (data == ANSWER_SHEET) {
                    AnswerSheetFragment.newInstance(examId = examId)
                } else {
                    QuestionUnknownFragment.newInstance()
                }
            }
            else -> QuestionUnknownFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return mData?.size ?: 0
    }
}
