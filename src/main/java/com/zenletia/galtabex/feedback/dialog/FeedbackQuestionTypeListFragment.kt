/*
 * Lists question types for one tab of FeedbackQuestionTypeDialog, and KEY_INDEX picks the tab. Tab
 * 0 shows myQuestionList with the stored category passed as the start position, and a tap goes to
 * updateOptionCategory. Any other tab shows the subList of the category at
 * questionOptionLiveData's index. A tap there goes to updateOptionDetail and closes the dialog.
 */
package com.zenletia.galtabex.feedback.dialog

import android.os.Bundle
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.feedback.FeedBackViewModel
import com.zenletia.galtabex.feedback.bean.FeedbackQuestionTypeEntity

class FeedbackQuestionTypeListFragment : AbsListFragment<FeedBackViewModel>() {

    /**
     * With no arguments this defaults to 1. Arguments that lack KEY_INDEX make getInt return 0.
     */
    private val tabIndex by lazy { arguments?.getInt("KEY_INDEX") ?: 1 }

    internal val isFirstTab by lazy { tabIndex == 0 }

    private val listAdapter: DialogBottomListAdapter by lazy {
        val position = if (isFirstTab) getFirstTabPosition() else -1
        DialogBottomListAdapter(getRecyclerView(), position) {
            idStr, position ->
            if (isFirstTab) {
                viewModel.updateOptionCategory(idStr, position)
            } else {
                viewModel.updateOptionDetail(idStr, position)
                (parentFragment as? FeedbackQuestionTypeDialog)?.dismiss()
            }
        }
    }


    override fun createViewModel() = createFragmentActivityViewModel(this, FeedBackViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()

        viewModel.myQuestionList?.let {
            getRecyclerView().adapter = listAdapter

            if (isFirstTab) {
                listAdapter.resetBindingDatas(it as MutableList<DialogBottomEntity>)
            } else {
                resetData(it)
            }
        }

    }

    /**
     * Category index emitted through questionOptionLiveData, or -1 before any emission.
     */
    internal fun getFirstTabPosition() = viewModel.questionOptionLiveData.value ?: -1

    /** 展示第一栏所选类别下的子列表 */
    private fun resetData(list: List<FeedbackQuestionTypeEntity>) {
        val position = getFirstTabPosition()
        // Bounds check on the index: position 2 in a three-item list shows item 2's subList, while
        // -1 or 3 leaves the adapter untouched.
        if (position >= 0 && list.size > position) {
            listAdapter.resetBindingDatas(list.get(position).subList as MutableList<DialogBottomEntity>?)
        }
    }
}
