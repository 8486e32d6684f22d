/*
 * Shows a header row of sort tabs, read from the host activity's "tabs" intent extra, and swaps
 * one of three child list fragments in a container to match the selected tab. Clicking a tab that
 * is not selected clears every tab's flag, marks the clicked tab, redraws the header, sends a
 * tracking event and then switches the child. A switch reuses children already registered under
 * tags "0", "1" and "2", hides the other children, and writes the tag into the shown child's
 * "sort_type" argument. The shown child is kept in mCurrentFragment, and a reset of its bottom
 * data is posted after each switch.
 */
package com.zenletia.galtabex.lesson.download.cache

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class LessonCacheContainerFragment : AbsFragment<NullViewModel>() {
    /**
     * This is assigned only in showFragment, so resetBottomData does nothing until a first switch
     * has happened.
     */
    private var mCurrentFragment: IMultiChooser<LessonCacheDownload>? = null
    /**
     * This is null when the host is not a LessonCacheActivity, and then the tab list and the
     * tracking page info are null too.
     */
    private val mActivity by lazy {
        activity as? LessonCacheActivity
    }

    @Suppress("UNCHECKED_CAST")
    private val mSortDisplayList: ArrayList<SortDisplay>? by lazy {
        // Selection state lives in these SortDisplay objects, and the click handling changes their
        // isSelected flags in place.
        mActivity?.intent?.getSerializableExtra("tabs") as ArrayList<SortDisplay>?
    }

    /**
     * The lookup by tag comes first so that a child restored by the fragment manager is reused
     * instead of a second instance being created. Tag "2" matches what switchFragment passes for
     * this fragment.
     */
    private val timeFragment: LessonDownloadCacheFragment by lazy {
        (childFragmentManager.findFragmentByTag("2") as? LessonDownloadCacheFragment)
            ?: LessonDownloadCacheFragment()
    }
    private val subjectFragment: LessonDownloadCacheFragment by lazy {
        (childFragmentManager.findFragmentByTag("1") as? LessonDownloadCacheFragment)
            ?: LessonDownloadCacheFragment()
    }
    private val allFragment : LessonCacheAllFragment by lazy {
        (childFragmentManager.findFragmentByTag("0") as? LessonCacheAllFragment)
            ?: LessonCacheAllFragment()
    }

    private val headerAdapter by lazy {
        val header = requireView().findViewById<RecyclerView>(R.id.rv_header)
        // Each item shows the tab name and its selection. A click on the tab that is already
        // selected is ignored, so the shown child is not switched again.
        SimpleRecyclerViewAdapter<SortDisplay>(
            header,
            R.layout.after_class_purchased_sheet_sort_head_item
        ) { holder, view, data, position ->
            view.findViewById<TextView>(R.id.header_item).kcText(data.sortName, true)
            view.findViewById<TextView>(R.id.header_item).isSelected = data.isSelected ?: false
            view.findViewById<TextView>(R.id.header_item).setFilterClickListener {
                if (data.isSelected != true) {
                    onHeadItemClicked(data)
                }
            }
        }
    }


    override fun createViewModel(): NullViewModel {
        return ViewModelProvider(this).get(NullViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.after_class_lesson_group_list_container
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initDefaultHeader()
        // 恢复销毁的Fragment，不做处理
        if (savedInstanceState == null) {
            switchFragment()
        }
        showContentPage()
    }

    /**
     * The steps keep this order: clearing before marking leaves only the clicked tab selected, and
     * tabClickTrack and switchFragment both read that selection through getCurrentTab.
     */
    internal fun onHeadItemClicked(data: SortDisplay) {
        resetHeaderSelect()
        data.isSelected = true
        headerAdapter.notifyDataSetChanged()
        tabClickTrack()
        switchFragment()
    }

    private fun resetHeaderSelect() {
        mSortDisplayList?.forEach { it.isSelected = false }
    }

    /**
     * 初始化头部
     */
    private fun initDefaultHeader() {
        mSortDisplayList?.let {
            // With one tab the header is hidden and no adapter is set, and the content then
            // depends only on that tab's preset flag.
            if (it.size == 1) {
                requireView().findViewById<RecyclerView>(R.id.rv_header).setViewGone()
                return
            }
            requireView().findViewById<RecyclerView>(R.id.rv_header).layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            val diver = DividerItemDecoration(requireContext(), LinearLayoutManager.HORIZONTAL)
            diver.setDrawable(
                requireActivity().getDrawableCompat(R.drawable.after_class_purchased_header_item_diver)!!
            )
            requireView().findViewById<RecyclerView>(R.id.rv_header).addItemDecoration(diver)
            requireView().findViewById<RecyclerView>(R.id.rv_header).adapter = headerAdapter
            headerAdapter.resetBindingDatas(it)
        }
    }

    /**
     * This returns the sortType of the first selected tab, or null when none is selected or the
     * list is missing. In that case switchFragment shows no child.
     */
    private fun getCurrentTab(): String? {
        return mSortDisplayList?.firstOrNull { it.isSelected == true }?.sortType
    }

    fun resetBottomData() {
        mCurrentFragment?.resetBottomData(true)
    }

    private fun tabClickTrack() {
        // Any sortType outside "0" to "2", and null, falls back to the stage event.
        val clickEvent = when (getCurrentTab()) {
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
        }
        Tracker.tracker(mActivity?.pageInfo(), clickEvent)
    }

    private fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // A child that was never added is left out of the transaction.
        if (fragment.isAdded) {
            transaction.hide(fragment)
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        // Existing arguments are kept, and only "sort_type" is overwritten. For example, the
        // subject child always gets "1".
        val data = fragment.arguments ?: Bundle()
        // Each branch compares against a lazy property, so evaluating this when can create child
        // instances that have not been shown yet.
        when (fragment) {
            timeFragment -> {
                mCurrentFragment = timeFragment
                hideFragment(transaction, allFragment)
                hideFragment(transaction, subjectFragment)

            }
            subjectFragment -> {
                mCurrentFragment = subjectFragment
                hideFragment(transaction, timeFragment )
                hideFragment(transaction, allFragment)
            }
            allFragment -> {
                mCurrentFragment = allFragment
                hideFragment(transaction, timeFragment)
                hideFragment(transaction, subjectFragment)
            }
        }
        data.putString("sort_type", tag)
        fragment.arguments = data
        // A child is added only once, and later switches to it only show it again.
        if (!fragment.isAdded) {
            transaction.add(R.id.list_container, fragment, tag)
        }
        transaction.show(fragment)
        transaction.commit()
    }

    /**
     * 显示对应页面
     */
    private fun switchFragment() {

        when (getCurrentTab()) {
            "0" -> {
                showFragment(allFragment, "0")
            }

            "1" -> {
                showFragment(subjectFragment, "1")
            }

            "2" -> {
                showFragment(timeFragment, "2")
            }
        }
        // Posted instead of called directly, so the reset runs in a later message than this switch
        // and its queued commit.
        viewModel.handler.post {
            resetBottomData()
        }
    }
}
