/*
 * Pager adapter that keeps a tab list and a parallel fragment list, which setData rebuilds
 * together before calling notifyDataSetChanged. getItemPosition reports a fragment's index in the
 * new list, or POSITION_NONE so the pager drops fragments no longer listed. getItem and
 * getPageTitle read the two lists by the same index.
 */
package com.zenletia.galtabex.main.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenletia.galtabex.main.model.HomeTab

abstract class AbsTabFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Keyed by HomeTab equality, and entries are never removed here, so a tab that comes back
     * later gets its earlier fragment again.
     */
    private val fragmentCache = hashMapOf<HomeTab, Fragment>()
    private val fragments = mutableListOf<Fragment>()
    private val data = mutableListOf<HomeTab>()

    override fun getCount(): Int = fragments.size

    override fun getItemPosition(item: Any): Int {
        if (item is Fragment) {
            val index = fragments.indexOf(item)
            if (index >= 0) {
                return index
            }
        }
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): String? {
        return data[position].title
    }

    abstract fun createNewFragment(tab: HomeTab): Fragment

    override fun isViewFromObject(view: View, o: Any): Boolean {
        if (o is Fragment) {
            return o.view == view
        }
        return false
    }

    /**
     * @param isSuperCache 为true时复用缓存中的Fragment，并把结果放入缓存
     */
    fun setData(list: List<HomeTab>, isSuperCache: Boolean = true) {
        fragments.clear()
        data.clear()
        list.forEach { tab ->
            data.add(tab)
            // With isSuperCache false, a fresh fragment is made and the cache is left untouched.
            val fragment: Fragment = if (!isSuperCache) {
                createNewFragment(tab)
            } else {
                val cached = fragmentCache[tab] ?: createNewFragment(tab)
                fragmentCache[tab] = cached
                cached
            }
            fragments.add(fragment)
        }
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): HomeTab = data[position]

    /**
     * 位置越界时返回0
     */
    fun getWsTypeByPosition(position: Int): Int {
        // The bounds check keeps out-of-range positions from throwing, unlike getItem and
        // getItemData.
        return if (position in 0 until data.size) data[position].wsType else 0
    }
}
