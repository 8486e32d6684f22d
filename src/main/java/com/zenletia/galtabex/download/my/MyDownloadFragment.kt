/*
 * Shows the downloaded courses in a RecyclerView and keeps the host activity's manage mode and
 * shared bottom chooser bar in step with it. delayInit registers an observer on the view model's
 * downloadedFileLiveDate, starts a load, registers an observer on the activity view model's manage
 * state, and then attaches the layout manager and adapter. Each list emission replaces the adapter
 * rows. Each manage-mode change clears all checks and switches the adapter's select mode. As an
 * IMultiChooser, the fragment hands its CourseDb rows to the activity's chooserBottomDelegate.
 */
package com.zenletia.galtabex.download.my

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.download.my.vm.MyDownloadActivityViewModel
import com.zenletia.galtabex.download.my.vm.MyDownloadViewModel
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class MyDownloadFragment : AbsFragment<MyDownloadViewModel>(), IMultiChooser<CourseDb> {
    override fun createViewModel(): MyDownloadViewModel {
        return createFragmentViewModel(MyDownloadViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.recyclerview_layout
    }

    /**
     * This value is resolved on first access and then cached, so it stays null if it is first read
     * while no activity is attached.
     */
    internal val mActivity: MyDownloadActivity? by lazy {
        activity as MyDownloadActivity?
    }

    private val mActivityViewModel: MyDownloadActivityViewModel by lazy {
        createFragmentActivityViewModel(MyDownloadActivityViewModel::class.java)
    }

    /**
     * The adapter is built lazily with requireView(), so it must not be touched before the view
     * exists. The click lambda always sends a tracker event and returns true only when the course
     * is neither disabled nor expired.
     */
    private val mAdapter: MyDownloadCourseAdapter by lazy {
        MyDownloadCourseAdapter(requireView().findViewById<RecyclerView>(R.id.recyclerView)) { data ->
            Tracker.tracker(mActivity?.pageInfo(), AppEvent.courseClick,
                    createTrackerHashMap(data.courseId.toString()))
            !data.disabled && !data.isExpiration
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.downloadedFileLiveDate.observe(this, Observer {
            mAdapter.resetBindingDatas(it?.toMutableList())
            // The right button shows only for a non-empty list. A null emission counts as empty.
            mActivity?.showRightBtn(!(it.isNullOrEmpty()))
            resetBottomData()
        })
        viewModel.refreshData()

        // Every toggle unchecks all checkable rows first, so no selection carries over between
        // entering and leaving manage mode.
        mActivityViewModel.manageStateLiveData.observe(this, Observer { isManageM ->
            mAdapter.rvDatas.forEach {
                if (it is CheckAbleItem) {
                    it.isChecked = false
                }
            }
            mAdapter.isSelectMode = isManageM
            // A full rebind is used because every visible row changes with select mode.
            mAdapter.notifyDataSetChanged()
            resetBottomData()
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    fun refreshData() {
        viewModel.refreshData()
    }

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf(getString(R.string.view_downloaded_empty)), imgResId = R.drawable.img_offlinedownload_nocourse)
        view?.findViewById<View>(R.id.bank_error_view)?.setBackgroundColor(getColorCompat(requireActivity(), R.color.gray_f8))
    }

    override fun getMultiChooseDataList(): List<CourseDb> {
        // The header strings that sit between courses are dropped by the safe cast, so only
        // courses are offered for choosing. The result is empty before the first load.
        return viewModel.downloadedFileLiveDate.value?.mapNotNull { it as? CourseDb } ?: emptyList()
    }

    override fun changeItemChanged() {
    }

    override fun getAdapter(): RecyclerView.Adapter<*>
        = mAdapter

    override fun resetBottomData(force: Boolean) {
        // The shared bottom bar is only re-pointed at this fragment when the fragment is visible
        // to the user or the call is forced.
        if ((userVisibleHint || force) && mActivity != null) {
            mActivity?.chooserBottomDelegate?.setChooser(this, mActivity?.courseBottomView)
        }
    }


}
