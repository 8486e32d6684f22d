/*
 * Hosts two child fragments in one container and switches between a live-lesson list and a
 * playback container, using tab data passed in through the arguments. Tapping either tab label
 * calls switchFragment. That call bolds the chosen label and, through showFragment, hides the
 * other child, writes auto_expand and sort_type into the chosen child's arguments, adds it on
 * first use and then shows it. isLiveFragment records which child is visible, so a repeated tap
 * does nothing.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isStyleBold
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import java.io.Serializable

class PurchasedLiveAndPlaybackContainerFragment : AbsFragment<NullViewModel>() {

    /**
     * Read lazily from the "tabs" argument and null when absent, in which case isTabListAutoExpand
     * returns false.
     */
    private val mSortDisplayList: ArrayList<SortDisplay>? by lazy {
        arguments?.getSerializable("tabs") as ArrayList<SortDisplay>?
    }

    companion object {
        const val TAG_LIVE = "TAG_LIVE"
        const val TABS = "TABS"
    }


    private val liveFragment: PurchasedLiveLessonFragment by lazy {
        PurchasedLiveLessonFragment()
    }

    /**
     * Built once, on first access, so its arguments hold the tab list as it stood at that moment.
     */
    private val containerFragment: Fragment by lazy {
        createContainerFragment(
            "playback",
            mSortDisplayList
        )
    }

    /**
     * Starts false so that the first switchFragment(true) call in delayInit passes the equality
     * check and shows the live list.
     */
    var isLiveFragment = false

    override fun createViewModel(): NullViewModel =
        ViewModelProvider(this).get(NullViewModel::class.java)

    override fun getContentId(): Int =
        R.layout.frag_purchased_lessons_container

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()


        view!!.findViewById<TextView>(R.id.tv_classCourseTabLive).setOnClickListener {
            switchFragment(true)
        }
        view!!.findViewById<TextView>(R.id.tv_classCourseTabLocal).setOnClickListener {
            switchFragment(false)
        }

        switchFragment(true)
    }




    /**
     * Hides only fragments already added, so a child that was never shown is skipped.
     */
    private fun hideFragment(
        transaction: FragmentTransaction,
        fragment: Fragment
    ) {
        if (fragment.isAdded) {
            transaction.hide(fragment)
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().run {
            // Keeps any existing arguments, so the type and tabs set by createContainerFragment
            // survive when auto_expand and sort_type are added.
            val data = fragment.arguments ?: Bundle()
            data.putBoolean("auto_expand", isTabListAutoExpand(tag))
            if (fragment == liveFragment) {
                hideFragment(this, containerFragment)
            } else if (fragment == containerFragment) {
                hideFragment(this, liveFragment)
            }
            data.putString("sort_type", tag)
            fragment.arguments = data
            // The fragment is added only on its first show. Later shows unhide the same instance
            // and keep its state.
            if (!fragment.isAdded) {
                add(
                    R.id.list_container2,
                    fragment, tag
                )
            }
            show(fragment)
            commit()

        }
    }

    private fun switchFragment(isLive: Boolean) {
        // Tapping the tab that is already selected returns early, before any transaction.
        if (isLiveFragment == isLive) {
            return
        }
        isLiveFragment = isLive
        view!!.findViewById<TextView>(R.id.tv_classCourseTabLive)
            .isStyleBold(isLive)
        view!!.findViewById<TextView>(R.id.tv_classCourseTabLocal)
            .isStyleBold(!isLive)
        when (isLiveFragment) {
            true -> showFragment(liveFragment, TAG_LIVE)
            false -> showFragment(containerFragment, TABS)
        }

    }





    /**
     * Returns true if any entry's sortType equals tag and its expandDefault is 1. For example, tag
     * "TABS" matches only an entry whose sortType is "TABS".
     */
    private fun isTabListAutoExpand(tag: String): Boolean {
        mSortDisplayList?.forEach {
            if (it.sortType == tag) {
                if (it.expandDefault == 1) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Packs the type string and the tab list, which may be null, into the child's arguments.
     */
    private fun createContainerFragment(type: String, data: Serializable?): Fragment {
        val containerFragment = PurchasedLessonsContainerFragment()
        val args = Bundle()
        args.putSerializable("type", type)
        args.putSerializable("tabs", data)
        containerFragment.arguments = args
        return containerFragment
    }

}
