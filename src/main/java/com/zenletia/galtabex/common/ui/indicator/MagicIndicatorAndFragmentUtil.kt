/*
 * Binds a MagicIndicator tab strip to a set of child fragments that share one container and are
 * switched by hiding and showing them, with no pager behind the strip. setData copies the tab list
 * and installs a CommonNavigator whose title views read that list, so setData must run before
 * showIndex. A title tap calls showIndex, which hides the other added fragments, adds the chosen
 * one on first use, shows it and moves the indicator. fragmentList and currentIndex are the shared
 * state that currentFragment reads.
 */
package com.zenletia.galtabex.common.ui.indicator

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.galtabex.library.base.utils.getDrawableCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.dp
import com.zenletia.galtabex.lesson.purchased.ui.tab.PurchasedTitleView
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 *  MagicIndicator 与多个 Fragment 混合使用
 */
class MagicIndicatorAndFragmentUtil(val fragment: Fragment, val magicIndicator: MagicIndicator) {
    /**
     * Own copy of the tabs; positions here are the indices used by the navigator titles and by
     * showIndex.
     */
    val fragmentList = arrayListOf<FragmentTabEntity>()
    /**
     * Last index passed to showIndex, kept even when out of range; starts at 0.
     */
    var currentIndex = 0

    // 分割线
    val d8Line: Drawable by lazy {
        // Built on first use by a title view and needs the fragment attached; bounds are set to
        // the intrinsic size because setCompoundDrawables draws nothing without explicit bounds.
        val context = fragment.requireContext()
        val line = getDrawableCompat(context, R.drawable.line_rectangle_d8d8d8)
        line.setBounds(0, 0, line.minimumWidth, line.minimumHeight)
        line
    }

    /**
     * Clears and refills the list and builds a new navigator on each call; apply returns this for
     * chaining.
     */
    fun setData(list: ArrayList<FragmentTabEntity>) = apply {
        fragmentList.clear()
        fragmentList.addAll(list)
        val navigator = CommonNavigator(fragment.requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = PurchasedTitleView(context = fragment.requireContext(), sTextSize =  14f, nTextSize = 14f)
                titleView.setPadding(20.dp, 0, 0, 0)
                titleView.text = fragmentList[index].title
                // Only the first three titles get the trailing divider, e.g. with five tabs
                // dividers follow tabs 0, 1 and 2.
                if (index < 3) {
                    titleView.setCompoundDrawables(null, null, d8Line, null)
                    titleView.compoundDrawablePadding = 15f.dp.toInt()
                }
                titleView.setOnClickListener {
                    showIndex(index)
                    // With no pager to drive the indicator, a click reports the page as selected
                    // and fully scrolled to it with offset 0.
                    magicIndicator.onPageSelected(index)
                    magicIndicator.onPageScrolled(index, 0f, 0)
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(fragment.requireContext())
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // A zero line height draws no underline.
                indicator.lineHeight = 0f
                return indicator
            }
        }
        magicIndicator.navigator = navigator
    }

    fun showIndex(index: Int) {
        currentIndex = index
        val transaction = fragment.childFragmentManager.beginTransaction()
        // An index at or past the list size returns here, after currentIndex was set, so
        // currentFragment then yields null.
        if (index >= fragmentList.size) return
        val fragment = fragmentList[index].fragment
        val bundle = fragment.arguments ?: Bundle()
        // Writes the type into the fragment's existing arguments when present, otherwise into a
        // new Bundle that is assigned below.
        bundle.putInt("type", fragmentList[index].type)
        fragmentList.forEachIndexed { i, fragmentEntity ->
            if (i != index) {
                hideFragment(transaction, fragmentEntity.fragment)
            }
        }
        fragment.arguments = bundle
        // Adding only on the first show keeps one instance per tab, tagged by its title; later
        // visits just show it.
        if (!fragment.isAdded) {
            transaction.add(R.id.class_list_container, fragment, fragmentList[index].title)
        }
        transaction.show(fragment)
        transaction.commit()
        // Moves the indicator to the index. A tab-click event carrying the title is sent only when
        // the host is PurchasedLessonViewPager2Activity and its pageInfo is non-null.
        FragmentContainerHelper(magicIndicator).handlePageSelected(index)
        (this.fragment.requireActivity() as? PurchasedLessonViewPager2Activity)?.pageInfo()?.let {
            Tracker.tracker(it, AppEvent.tabclick,
                    createTrackerHashMap(
                            tabname = fragmentList[index].title))
        }
    }

    /**
     * Null when currentIndex is out of range or that tab's fragment has not been added yet.
     */
    val currentFragment: Fragment?
        get() =
            if (currentIndex >= fragmentList.size) null else {
                val fragment = fragmentList[currentIndex].fragment
                if (fragment.isAdded) fragment else null
            }

    private fun hideFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // Only fragments already added are hidden, so tabs that were never visited stay untouched.
        if (fragment.isAdded) transaction.hide(fragment)
    }
}
