/*
 * Shows playback lesson groups with learned counts, loading them by course id and the optional
 * sort_type argument.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import androidx.lifecycle.LiveData
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity

class PurchasedPlayBackGroupLessonFragment : PurchasedGroupLessonsFragment<PlayBackEntity>() {

    override fun isShowLearnedCount(): Boolean = true

    override fun getGroupLiveData(): LiveData<List<QMUISection<PlayBackEntity, PurchasedEntity>>> =
        viewModel.playBackGroupLiveData

    override fun loadData() {
        // sort_type is null when there are no arguments or the key is missing.
        viewModel.loadPlayBackGroupLessons(
            activityViewModel.getCourseId(),
            arguments?.getString("sort_type")
        )
    }
}
