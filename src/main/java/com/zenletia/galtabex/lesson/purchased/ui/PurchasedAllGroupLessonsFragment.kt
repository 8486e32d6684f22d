/*
 * Lists the course's scheduled group lessons as sections, with learned counts shown; data comes
 * from the shared view model's scheduleGroupLessonsLiveData.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import androidx.lifecycle.LiveData
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity

class PurchasedAllGroupLessonsFragment : PurchasedGroupLessonsFragment<PlayBackEntity>() {

    override fun getGroupLiveData(): LiveData<List<QMUISection<PlayBackEntity, PurchasedEntity>>>
        = viewModel.scheduleGroupLessonsLiveData

    override fun isShowLearnedCount(): Boolean = true

    override fun loadData() {
        // Sorted by the "sort_type" argument, which is null if absent.
        viewModel.loadScheduleLessons(activityViewModel.getCourseId(), arguments?.getString("sort_type"))
    }
}
