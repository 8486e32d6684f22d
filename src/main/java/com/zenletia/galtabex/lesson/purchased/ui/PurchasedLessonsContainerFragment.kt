/*
 * Hosts a tab header and swaps three child lesson lists inside one container. The tabs come from a
 * serialized SortDisplay list in the arguments, and each header click records a tracking event and
 * then calls switchFragment. switchFragment maps the selected sort type to a child fragment, and
 * showFragment shows that child while hiding the others. Before creating a child, the code looks
 * it up by tag in childFragmentManager, so an existing instance is reused. mCurrentFragment
 * records the grouped list being shown, and refreshLive, notifyLListData and the scroll checks
 * read it.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.adapter.KcTabSelectAdapter
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.SpUtils

class PurchasedLessonsContainerFragment : AbsFragment<NullViewModel>() {

    companion object {
        const val TABS = "tabs"

        /**
         * Each tag is both a child fragment tag and a sort type: sort type "0" shows the all list,
         * "1" the subject list and "2" the time list.
         */
        const val TAG_ALL = "0"
        const val TAG_SUBJECT = "1"
        const val TAG_TIME = "2"
    }

    /**
     * Requires the host to be a PurchasedLessonActivity, because the cast throws otherwise.
     */
    private val mActivity: PurchasedLessonActivity by lazy { activity as PurchasedLessonActivity }
    private val mSortDisplayList by lazy {
        arguments?.getSerializable(TABS) as ArrayList<SortDisplay>?
    }

    /**
     * A "type" argument of "playback" gives the playback grouped list, and any other value or a
     * missing value gives the all-lessons grouped list; subjectFragment follows the same rule
     * under its own tag.
     */
    private val timeFragment: PurchasedGroupLessonsFragment<PlayBackEntity> by lazy {
        childFragmentManager.findFragmentByTag(TAG_TIME) as? PurchasedGroupLessonsFragment<PlayBackEntity> ?: when (arguments?.getString("type")) {
            "playback" -> PurchasedPlayBackGroupLessonFragment()
            else -> PurchasedAllGroupLessonsFragment()
        }
    }
    private val subjectFragment: PurchasedGroupLessonsFragment<PlayBackEntity> by lazy {
        childFragmentManager.findFragmentByTag(TAG_SUBJECT) as? PurchasedGroupLessonsFragment<PlayBackEntity> ?: when (arguments?.getString("type")) {
            "playback" -> PurchasedPlayBackGroupLessonFragment()
            else -> PurchasedAllGroupLessonsFragment()
        }
    }

    /**
     * Whether the fragment is found or new, its arguments are replaced with a fresh bundle holding
     * only isPlayback, which is true for the "playback" type.
     */
    private val allFragment: PurchasedAllLessonFragment by lazy {
        ((childFragmentManager.findFragmentByTag(TAG_ALL) ?: PurchasedAllLessonFragment()) as PurchasedAllLessonFragment).apply {
            val rootBundle = this@PurchasedLessonsContainerFragment.arguments?.getString("type")
            val bundle = Bundle()
            when (rootBundle) {
                "playback" -> bundle.putBoolean("isPlayback", true)
                else -> bundle.putBoolean("isPlayback", false)
            }
            arguments = bundle
        }
    }

    /**
     * Written only by showFragment, so it stays null until a grouped tab has been shown.
     */
    var mCurrentFragment: PurchasedGroupLessonsFragment<PlayBackEntity>? = null

    override fun createViewModel(): NullViewModel {
        return ViewModelProvider(this).get(NullViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.after_class_lesson_group_list_container
    }

    /**
     * Refreshes only the visible list: the current grouped list if it is added, otherwise the all
     * list when no grouped list is current. If a grouped list is current but not added, nothing is
     * refreshed.
     */
    fun refreshLive() {
        val currentFragment = mCurrentFragment
        if (currentFragment != null && currentFragment.isAdded) {
            currentFragment.refreshLiveBoard()
        } else if (mCurrentFragment == null && allFragment.isAdded) {
            allFragment.refreshLiveBoard()
        }
    }

    /**
     * Unlike refreshLive, this updates the current grouped list and also the all list, even while
     * the all list is hidden.
     */
    fun notifyLListData() {
        val currentFragment = mCurrentFragment
        if (currentFragment != null && currentFragment.isAdded) {
            currentFragment.notifyDataChanged()
        }
        if (allFragment.isAdded) {
            allFragment.notifyDataChanged()
        }
    }

    /**
     * The header must be filled before switchFragment, because switchFragment reads the adapter's
     * current tab.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initDefaultHeader()
        switchFragment()
        showContentPage()
    }

    /**
     * Whether a tab with the given sort type is configured to expand by default.
     */
    private fun isTabListAutoExpand(tag: String): Boolean {
        // For example, an entry with sortType "1" and expandDefault 1 makes
        // isTabListAutoExpand("1") true, and a null list gives false.
        mSortDisplayList?.forEach {
            if (it.sortType == tag && it.expandDefault == 1) {
                return true
            }
        }
        return false
    }

    fun getTabRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rv_header)
    }

    /**
     * A single tab with an empty description hides the header's whole parent and skips the layout
     * setup, but the adapter still receives the data so it can report the current tab. A single
     * tab with a description hides only the list. Entries with isSelected true are marked
     * selectState 1 in both cases.
     */
    private fun initDefaultHeader() {
        mSortDisplayList?.let { list ->
            if (list.size == 1 && list[0].sortDesc.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rv_header).parent.let {
                    (it as? ViewGroup)?.setViewGone()
                }
                if (list[0].isSelected == true) {
                    list[0].selectState = 1
                }
                headerAdapter.setData(list)
                return@let
            }
            if (list.size == 1) {
                requireView().findViewById<RecyclerView>(R.id.rv_header).setViewGone()
            }
            list.forEach {
                if (it.isSelected == true) {
                    it.selectState = 1
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rv_header).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            val diver = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
            diver.setDrawable(requireActivity().getDrawableCompat(R.drawable.after_class_purchased_header_item_diver))
            requireView().findViewById<RecyclerView>(R.id.rv_header).addItemDecoration(diver)
            requireView().findViewById<RecyclerView>(R.id.rv_header).adapter = headerAdapter
            headerAdapter.setData(list)
        }
    }

    /**
     * Each tab click records the click first, then swaps the child list.
     */
    private val headerAdapter: KcTabSelectAdapter<SortDisplay> by lazy {
        object : KcTabSelectAdapter<SortDisplay>(requireContext()) {
            override fun onClickEvent() {
                tabClickTrack()
                switchFragment()
            }
        }
    }

    /**
     * Sort type "0" reports timeSortClick, "1" reports subjectSortClick, and "2" or any other
     * value reports stageSortClick; the last tracker value is "0" for playback and "1" otherwise.
     */
    fun tabClickTrack() {
        Tracker.tracker(
            mActivity.pageInfo(),
            when (headerAdapter.currentTab?.sortType) {
                "0" -> {
                    AppEvent.timeSortClick
                }
                "1" -> {
                    AppEvent.subjectSortClick
                }
                "2" -> {
                    AppEvent.stageSortClick
                }
                else -> {
                    AppEvent.stageSortClick
                }
            },
            createTrackerHashMap(
                mActivity.viewModel.getCourseId(),
                null,
                null,
                null,
                null,
                null,
                when (arguments?.getString("type")) {
                    "playback" -> "0"
                    else -> "1"
                }
            )
        )
    }

    /**
     * Skips fragments that were never added, so tabs never opened stay out of the transaction.
     */
    private fun hideFragment(transaction: FragmentTransaction, target: Fragment) {
        if (target.isAdded) {
            transaction.hide(target)
        }
    }

    /**
     * Keeps any bundle the target already has and adds auto_expand and sort_type to it. For
     * example, showing the subject list for the first time hides the time and all lists if they
     * are added, adds the subject list under tag "1", then shows it.
     */
    private fun showFragment(target: Fragment, tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        val bundle = target.arguments ?: Bundle()
        bundle.putBoolean("auto_expand", isTabListAutoExpand(tag))
        // Reading the three lazy fragments here creates all of them the first time any tab is
        // shown.
        when (target) {
            timeFragment -> {
                mCurrentFragment = timeFragment
                hideFragment(transaction, allFragment)
                hideFragment(transaction, subjectFragment)
            }
            subjectFragment -> {
                mCurrentFragment = subjectFragment
                hideFragment(transaction, timeFragment)
                hideFragment(transaction, allFragment)
            }
            // The all tab clears mCurrentFragment, so mCurrentFragment is null while the all list
            // is shown.
            allFragment -> {
                mCurrentFragment = null
                hideFragment(transaction, timeFragment)
                hideFragment(transaction, subjectFragment)
            }
        }
        bundle.putString("sort_type", tag)
        target.arguments = bundle
        // A child is added only once; later switches just hide and show it, so each list keeps its
        // state.
        if (!target.isAdded) {
            transaction.add(R.id.list_container, target, tag)
        }
        // commit schedules the transaction, so mCurrentFragment is already updated before the
        // views change.
        transaction.show(target).commit()
    }

    /**
     * A null key gives false; otherwise the result is true while the boolean stored under the key
     * is false.
     */
    private fun isShowHint(key: String?): Boolean {
        return key?.let {
            !SpUtils.readBoolean(it)
        } ?: false
    }

    private fun initHint() {
        requireView().findViewById<RelativeLayout>(R.id.hint).setViewGone()
    }

    /**
     * The hint view is hidden on every switch. A sort type other than "0", "1" or "2", or no
     * current tab, leaves the shown list and mCurrentFragment unchanged.
     */
    fun switchFragment() {
        initHint()
        when (headerAdapter.currentTab?.sortType) {
            "0" -> {
                showFragment(allFragment, TAG_ALL)
            }
            "1" -> {
                showFragment(subjectFragment, TAG_SUBJECT)
            }
            "2" -> {
                showFragment(timeFragment, TAG_TIME)
            }
        }
        // The app header scrolls only when a grouped list is current and has an auto-scroll
        // target, so it never scrolls on the all tab.
        if (mCurrentFragment?.hasAutoScrollTarget == true) {
            (activity as? PurchasedLessonActivity)?.scrollAppHeaderToTop()
        }
    }

    /**
     * Returns false while the all list is shown or before any grouped list is selected.
     */
    fun isCurrentFragmentNeedScrollToTop(): Boolean {
        return mCurrentFragment?.hasAutoScrollTarget ?: false
    }
}
