/*
 * Serves a ViewPager from a fixed list of fragments and tab titles, on top of the state-saving
 * fragment pager adapter. The page count comes only from the fragment list. The fragment most
 * recently made primary is cached, so getPrimaryItem returns the visible page.
 */
package com.galtabex.library.base.common

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class AbsTabViewPagerAdapter(fm: FragmentManager, private val mTitles: ArrayList<String>, private val mFragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {

    /**
     * 缓存setPrimaryItem传入的当前fragment
     */
    private var mCurrentFragment: Fragment? = null

    override fun getPageTitle(position: Int): CharSequence? {
        // There may be fewer titles than fragments, so any missing position falls back to a fixed
        // default title.
        return if (position < mTitles.size) {
            mTitles[position]
        } else {
            "默认"
        }
    }

    override fun getItem(position: Int): Fragment {
        return if (position < mFragments.size) {
            mFragments[position]
        } else {
            Fragment()
        }
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed, so it rebuilds them all
     * on notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        mCurrentFragment = obj as? Fragment
    }

    fun getPrimaryItem(): Fragment? {
        return mCurrentFragment
    }

}
