/*
 * Pages through questions, one fragment per question, with each fragment built by
 * QuestionFragmentFactory. The list is held by reference and only replaced through setData.
 */
package com.zenletia.galtabex.lesson.exam.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.repository.QuestionFragmentFactory

class QuestionComplexAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var mData: List<Question>? = null

    /**
     * A null list is ignored, so the pager keeps its current pages.
     */
    fun setData(data: List<Question>?) {
        if (null != data) {
            mData = data
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): Fragment {
        // getCount is 0 while mData is null, so the pager should not request pages until data is
        // set.
        return QuestionFragmentFactory.createQuestionFragment(mData?.get(position))
    }

    fun getQuestionByIndex(index: Int): Question? {
        return mData?.get(index)
    }

    /**
     * A missing list reports 0 pages instead of failing.
     */
    override fun getCount() = mData?.size ?: 0;
}
