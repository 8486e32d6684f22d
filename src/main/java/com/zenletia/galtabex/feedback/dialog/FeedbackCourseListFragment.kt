/*
 * Lists the courses from FeedBackViewModel inside FeedbackCourseDialog. Tapping a row passes its
 * position to updateOptionCourse and then dismisses the parent dialog.
 */
package com.zenletia.galtabex.feedback.dialog

import android.os.Bundle
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.feedback.FeedBackViewModel
import com.zenletia.galtabex.feedback.bean.FeedbackCourseEntity

class FeedbackCourseListFragment : AbsListFragment<FeedBackViewModel>() {

    private val listAdapter: DialogBottomListAdapter by lazy {
        // The starting position is -1 here, while the question-type first tab passes its stored
        // choice instead.
        DialogBottomListAdapter(getRecyclerView(), -1) {
            _, position ->
            viewModel.updateOptionCourse(position)
            (parentFragment as? FeedbackCourseDialog)?.dismiss()
        }
    }


    override fun createViewModel() = createFragmentActivityViewModel(this, FeedBackViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()

        // When myCourseList is null, no adapter is attached. The cast assumes the course entries
        // are DialogBottomEntity items.
        viewModel.myCourseList?.let {
            getRecyclerView().adapter = listAdapter
            listAdapter.resetBindingDatas(it as MutableList<DialogBottomEntity>)
        }

    }
}
