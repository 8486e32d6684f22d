package com.zenletia.galtabex.lesson.purchased.ui

import androidx.lifecycle.LiveData
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedLessonViewModel

class PurchasedAllGroupLessonsFragment : PurchasedGroupLessonsFragment<PlayBackEntity>() {

    /**
     * Both overrides cast viewModel, so it must be a PurchasedLessonViewModel or a
     * ClassCastException follows.
     */
    override fun getGroupLiveData(): LiveData<List<QMUISection<PlayBackEntity, PurchasedEntity>>>
        = (viewModel as PurchasedLessonViewModel).scheduleGroupLessonsLiveData

    override fun isShowLearnedCount(): Boolean = true

    /**
     * Without a sort_type argument, null is passed as the sort.
     */
    override fun loadData() {
        (viewModel as PurchasedLessonViewModel).loadScheduleLessons(activityViewModel.getCourseId(), arguments?.getString("sort_type"))
    }
}
