/*
 * Hosts a row of sort tabs above a container and swaps which child list fragment is visible in
 * that container, using the parent fragment manager. When the shared view model publishes
 * downloaded lesson groups, it builds the header once, shows the fragment for the selected tab and
 * reveals the content page. A tab click moves the selection, records a tracking event and switches
 * fragments. The multi-choose calls it implements are passed on to whichever child matches the
 * current tab, and deleting selected items goes through the shared view model.
 */
package com.zenletia.galtabex.download.completed

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.download.completed.vm.DownloadCompletedActivityViewModel
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.vm.DownloadLessonViewModel
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class LessonDownloadCompletedContainerFragment : AbsFragment<DownloadLessonViewModel>(),
    IMultiChooser<CheckAbleItem> {
    /**
     * Set only when the time or subject tab is shown. It keeps its old value while the all tab is
     * visible, so the delegating methods below check for the all tab first.
     */
    var mCurrentGroupFragment: LessonDownloadCompletedGroupFragment? = null


    /**
     * Scoped to the activity rather than to this fragment, so any component that asks the activity
     * for this model gets the same instance.
     */
    override fun createViewModel(): DownloadLessonViewModel =
        ViewModelProvider(requireActivity()).get(DownloadLessonViewModel::class.java)

    override fun getContentId(): Int = R.layout.after_class_download

    private val mActivityViewModel: DownloadCompletedActivityViewModel by lazy {
        createFragmentActivityViewModel(DownloadCompletedActivityViewModel::class.java)
    }

    /**
     * The cast throws if this fragment is hosted by any other activity type, and it is only used
     * for tracking.
     */
    private val mActivity by lazy {
        activity as DownloadCompletedActivity
    }

    /**
     * Entries are added in a fixed order and the date entry is always added, so index 0 always
     * exists and becomes the default selection. For example, with both flags true the order is
     * "2", "1", "0", and "2" starts selected, so the time fragment is shown first.
     */
    private val mSortDisplayList by lazy {
        val data = ArrayList<SortDisplay>()

        if (viewModel.isShowTimeTab())
            data.add(SortDisplay(0, null, "按阶段听课", "2", 0))

        if (viewModel.isShowSubjectTab())
            data.add(SortDisplay(0, null, "按科目听课", "1", 0))

        data.add(SortDisplay(0, null, "按日期听课", "0", 0))

        data[0].isSelected = true
        data
    }


    /**
     * The observer is registered before the load starts, so the first result is not missed. It
     * runs on every emission, but the header is only built on the first one.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.downloadLessonGroupItems.observe(this) {
            initDefaultHeader(it)
            switchFragment()
            showContentPage()
        }
        viewModel.loadDownloadLessons("0")
    }

    /**
     * The selection is changed before tracking, so getCurrentTab reports the newly chosen tab.
     */
    internal fun onHeadItemClicked(data: SortDisplay) {
        resetHeaderSelect()
        data.isSelected = true
        headerAdapter.notifyDataSetChanged()
        tabClickTrack()
        switchFragment()
    }


    private fun resetHeaderSelect() {
        mSortDisplayList.forEach { it.isSelected = false }
    }

    /**
     * 初始化排序头部，只有一个排序项时隐藏头部
     */
    private fun initDefaultHeader(data: List<LessonDb>?) {
        // An empty adapter means the header has not been set up yet.
        if (headerAdapter.rvDatas.isNullOrEmpty()) {

            if (mSortDisplayList.size == 1) {
                // With a single entry and no sort description, the whole header area is hidden and
                // the adapter is never attached. This leaves rvDatas empty, so the next emission
                // takes this branch again.
                if (mSortDisplayList[0].sortDesc.isNullOrEmpty()) {
                    (requireView().findViewById<RecyclerView>(R.id.rv_header).parent as? ViewGroup)
                        ?.setViewGone()
                    return
                }
                // A single entry that has a description hides only the list, but the adapter is
                // still filled below.
                requireView().findViewById<RecyclerView>(R.id.rv_header).setViewGone()
            }
            requireView().findViewById<RecyclerView>(R.id.rv_header).run {
                layoutManager =
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL).apply {
                    setDrawable(
                        requireActivity().getDrawableCompat(R.drawable.after_class_purchased_header_item_diver)
                    )
                })
                adapter = headerAdapter
                headerAdapter.resetBindingDatas(mSortDisplayList)
            }
        } else if (data.isNullOrEmpty()) {
            // On later emissions, an empty lesson list hides the header.
            requireView().findViewById<RecyclerView>(R.id.rv_header).setViewGone()
        }

    }


    /**
     * Reuses a fragment already registered under this tag in the parent manager, for example one
     * restored after recreation; otherwise it creates a new instance. subjectFragment and
     * allFragment follow the same rule.
     */
    private val timeFragment by lazy {
        parentFragmentManager.findFragmentByTag(TAG_TIME) as? LessonDownloadCompletedGroupFragment
            ?: LessonDownloadCompletedGroupFragment()
    }

    private fun tabClickTrack() {
        val from = arguments?.getString("type")
        val sortType = getCurrentTab()
        // Tab "0" records the time-sort event, "1" the subject-sort event, and "2" or any other
        // value the stage-sort event.
        val clickAction = when (sortType) {
            TAG_ALL -> AppEvent.timeSortClick
            TAG_SUBJECT -> AppEvent.subjectSortClick
            TAG_TIME -> AppEvent.stageSortClick
            else -> AppEvent.stageSortClick
        }
        // The last field is "0" when the fragment's "type" argument is "playback" and "1"
        // otherwise, including when there are no arguments.
        Tracker.tracker(
            mActivity.pageInfo(),
            clickAction,
            createTrackerHashMap(
                mActivity.viewModel.course.courseId.toString(),
                null,
                null,
                null,
                null,
                null,
                if (from == "playback") "0" else "1"
            )

        )
    }

    private val subjectFragment by lazy {
        parentFragmentManager.findFragmentByTag(TAG_SUBJECT) as? LessonDownloadCompletedGroupFragment
            ?: LessonDownloadCompletedGroupFragment()
    }

    private fun getCurrentTab(): String? {
        // Returns null when no entry is selected, which sends the delegating methods to their else
        // branch.
        return mSortDisplayList.firstOrNull { it.isSelected == true }?.sortType
    }

    private val allFragment by lazy {
        parentFragmentManager.findFragmentByTag(TAG_ALL) as? LessonDownloadCompletedFragment
            ?: LessonDownloadCompletedFragment()
    }

    private fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // Fragments that were never added are skipped, so only ones already in the manager get a
        // hide operation.
        if (fragment.isAdded) {
            transaction.hide(fragment)
        }
    }

    private val headerAdapter by lazy {
        SimpleRecyclerViewAdapter<SortDisplay>(
            requireView().findViewById(R.id.rv_header),
            R.layout.after_class_purchased_sheet_sort_head_item
        ) { holder, root, data, pos ->
            root.findViewById<TextView>(R.id.header_item).isSelected = data.isSelected ?: false
            // The selected flag is set on the view first, so the colour choice below can read it
            // back.
            root.findViewById<TextView>(R.id.header_item).kcText(data.sortName, true)
            root.findViewById<TextView>(R.id.header_item).setTextColor(
                if (root.findViewById<TextView>(R.id.header_item).isSelected) root.context.getColorCompat(R.color.black_323232)
                else root.context.getColorCompat(R.color.gray_6d)
            )
            root.findViewById<TextView>(R.id.header_item).setFilterClickListener {
                // Clicking the tab that is already selected does nothing, so it neither re-tracks
                // nor commits a new transaction.
                if (data.isSelected != true) {
                    onHeadItemClicked(data)
                }
            }
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        val trans = parentFragmentManager.beginTransaction()

        // Existing arguments are kept, and only "sort_type" is overwritten.
        val bundle = fragment.arguments ?: Bundle()

        if (fragment == timeFragment) {
            mCurrentGroupFragment = timeFragment
            hideFragment(trans, allFragment)
            hideFragment(trans, subjectFragment)
        } else if (fragment == subjectFragment) {
            mCurrentGroupFragment = subjectFragment
            hideFragment(trans, timeFragment)
            hideFragment(trans, allFragment)
        } else if (fragment == allFragment) {
            hideFragment(trans, timeFragment)
            hideFragment(trans, subjectFragment)
        }

        bundle.putString("sort_type", tag)
        fragment.arguments = bundle

        // The fragment is added with its tag only once, and later calls just show it. This is why
        // the lazy lookups can find it by tag.
        if (!fragment.isAdded) {
            trans.add(R.id.list_container, fragment, tag)
        }
        trans.show(fragment)
        // commit schedules the transaction instead of running it at once, so the visibility change
        // happens later.
        trans.commit()
    }

    private fun switchFragment() {
        mSortDisplayList.firstOrNull {
            it.isSelected == true
        }?.sortType?.run {
            when (this) {
                TAG_ALL -> showFragment(allFragment, TAG_ALL)
                TAG_SUBJECT -> showFragment(subjectFragment, TAG_SUBJECT)
                TAG_TIME -> showFragment(timeFragment, TAG_TIME)
            }
        }
    }

    fun deleteSelectItems(changeIds: List<LessonDb>?) {
        if (changeIds == null) return
        // Requests that arrive while the fragment is not resumed are dropped without showing the
        // loading dialog.
        if (!isResumed)
            return
        showLoadingDialog()
        viewModel.onClickDeleteSelected(changeIds)
        // Setting this to false turns off the manage state that the activity view model shares.
        mActivityViewModel.manageStateLiveData.value = false
    }

    companion object {
        /**
         * These values match the sortType strings used in mSortDisplayList.
         */
        const val TAG_TIME = "2"
        const val TAG_SUBJECT = "1"
        const val TAG_ALL = "0"
        const val TAG_PERSONAL = "3"
        const val TABS = "tabs"
    }

    override fun getMultiChooseDataList(): List<CheckAbleItem>? {
        return when (getCurrentTab()) {
            TAG_ALL -> {
                allFragment.getMultiChooseDataList()
            }
            else -> {
                // Returns null if no group fragment has been shown yet. The three methods below
                // follow the same routing.
                mCurrentGroupFragment?.getMultiChooseDataList()
            }
        }
    }

    override fun changeItemChanged() {
        when (getCurrentTab()) {
            TAG_ALL -> {
                allFragment.changeItemChanged()
            }
            else -> {
                mCurrentGroupFragment?.changeItemChanged()
            }
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return when (getCurrentTab()) {
            TAG_ALL -> {
                allFragment.getAdapter()
            }
            else -> {
                mCurrentGroupFragment?.getAdapter()
            }
        }
    }

    override fun resetBottomData(force: Boolean) {
        when (getCurrentTab()) {
            TAG_ALL -> {
                allFragment.resetBottomData(force)
            }
            else -> {
                mCurrentGroupFragment?.resetBottomData(force)
            }
        }
    }
}
