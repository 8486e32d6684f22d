/*
 * Lists the personal service sections through the shared group-lessons screen, with learned counts
 * hidden. Data is loaded on every onResume rather than on first load. When a refresh changes the
 * number of lessons, a dialog tells the user about the update.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.view.View
import androidx.lifecycle.LiveData
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.purchased.bean.PersonalServiceGroup
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity

class PurchasedPersonalServiceFragment : PurchasedGroupLessonsFragment<PersonalServiceGroup>() {
    override fun isShowLearnedCount(): Boolean = false
    /**
     * Sections come from the view model's personal service data.
     */
    override fun getGroupLiveData(): LiveData<List<QMUISection<PersonalServiceGroup, PurchasedEntity>>> =
        viewModel.personalServiceLiveData

    override fun loadData() {
        //个性化定制服务列表页面通过onResume加载，不需要首次加载
    }

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(
            arrayListOf("这是你每个阶段学习效果的检阅场，\n请做好准备等待他的开启～"),
            R.drawable.img_offlinedownload_nocourse
        )
    }

    override fun compareOldListAndNewList(
        oldData: List<QMUISection<PersonalServiceGroup, PurchasedEntity>>?,
        newData: List<QMUISection<PersonalServiceGroup, PurchasedEntity>>?
    ) {
        super.compareOldListAndNewList(oldData, newData)
        val oldCount = oldData.countLesson()
        val newCount = newData.countLesson()
        // With an old count of 3 and a new count of 5, the dialog appears. No dialog appears on
        // the first load (old count 0) or when the lessons change but their count stays the same.
        if (oldCount > 0 && oldCount != newCount) {
            showLessonListUpdate()
        }
    }

    /**
     * Sums the sizes of each header's childList, not the section items; a null list or null
     * childList counts as 0.
     */
    private fun List<QMUISection<PersonalServiceGroup, PurchasedEntity>>?.countLesson(): Int {
        var count = 0
        this?.forEach {
            count += it.header.childList?.size ?: 0
        }
        return count
    }

    private fun showLessonListUpdate() {
        CalendarUndoDialog.Builder(requireContext())
            .setIcon(R.drawable.img_playback_noclass)
            .setSubTitle("你有课程更新啦，还不快去看看~")
            .setRightButtonText("知道了")
            .create().show()
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        // Retrying shows the loading page first, then reloads for the current course.
        super.showErrorPage({
            showLoadingPage()
            viewModel.loadPersonalServiceLiveData(activityViewModel.getCourseId())
        }, errorMsgs, errorImgRes)
    }

    override fun onResume() {
        super.onResume()
        // Each reload feeds compareOldListAndNewList, so returning to the page can raise the
        // update dialog.
        viewModel.loadPersonalServiceLiveData(activityViewModel.getCourseId())
    }
}
