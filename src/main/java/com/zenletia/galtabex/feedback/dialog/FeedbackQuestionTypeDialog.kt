/*
 * Two-step bottom sheet for choosing a question type, shown with tabs. A first tab is added only
 * when myQuestionList has entries. Each time questionOptionLiveData emits a category index, the
 * first tab takes that category's title, and the second tab is rebuilt through reduceFragment(1)
 * and addTabCount(1). The pager then moves to it. Each tab's fragment is a
 * FeedbackQuestionTypeListFragment that gets the tab's wsType as KEY_INDEX.
 */
package com.zenletia.galtabex.feedback.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.feedback.FeedBackViewModel
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter

/**
 * 选择问题类型的底部弹框
 */
class FeedbackQuestionTypeDialog : DialogBottom() {

    companion object {
        const val TITLE_STR = "请选择"
    }

    private val viewModel by lazy {
        createFragmentActivityViewModel(this, FeedBackViewModel::class.java)
    }

    override fun getPagerAdapter(): AbsTabFragmentAdapter {
        return ListTabAdapter(childFragmentManager)
    }

    override fun isShowTab(): Boolean = true

    override fun initData() {
        val list = viewModel.myQuestionList
        if (list.isNullOrEmpty().not()) {
            addTabCount(0, TITLE_STR)
        }
        viewModel.questionOptionLiveData.observe(this, Observer {
            // list is read once in initData. When it is null, or the item has no title, the tab
            // title falls back to TITLE_STR.
            updateFirstTabTitle(list?.get(it)?.getTitle() ?: TITLE_STR)
            reduceFragment(1)
            addTabCount(1, TITLE_STR)
            customView.findViewById<ViewPager>(R.id.viewPage).currentItem = 1
        })
        updateTitle("请选择问题类型")
    }

    private inner class ListTabAdapter(fm: FragmentManager) : AbsTabFragmentAdapter(fm) {
        override fun createNewFragment(tab: HomeTab): Fragment = FeedbackQuestionTypeListFragment().apply {
            arguments = Bundle().apply {
                putInt("KEY_INDEX", tab.wsType)
            }
        }
    }
}
