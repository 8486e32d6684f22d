/*
 * Hosts a ViewPager with three SimpleFragment pages and no title. delayInit shows the content
 * page, fills the fragment and title lists, then builds the adapter from them. The activity
 * registers itself as the page-change listener, but its callbacks do nothing.
 */
package com.galtabex.library.qbank

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.common.AbsTabViewPagerAdapter
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity

class TestPagerActivity : AbsGaltaBexActivity<TestPagerViewModel>(), ViewPager.OnPageChangeListener {

    private val mFragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Assigned in initFragments. It must be set before initViewPager reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTitleLsts: ArrayList<String>

    override fun getTitleStr(): String? {
        return null
    }

    override fun getContentId(): Int
        = R.layout.template_viewpager_layout

    override fun getViewModelClazz(): Class<TestPagerViewModel> = TestPagerViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        showContentPage()
        // Must run before initViewPager, because the adapter is built from mTitleLsts and
        // mFragments.
        initFragments()
        initViewPager()
        val emptyRange = 100L..1L
        Log.i("aaa", emptyRange.toString());
    }

    private fun initViewPager() {
        val viewPagerAdapter = AbsTabViewPagerAdapter(supportFragmentManager, mTitleLsts, mFragments)
        viewPagerView.adapter = viewPagerAdapter
        // With only three pages, a limit of 3 keeps every page created once it has been built.
        viewPagerView.offscreenPageLimit = 3
        viewPagerView.addOnPageChangeListener(this)
    }

    /**
     * The getter looks the pager up in rootViewGroup on every access instead of caching it.
     */
    private val viewPagerView: ViewPager
        get() = rootViewGroup.findViewById<ViewPager>(R.id.template_viewpager)

    private fun initFragments() {
        mTitleLsts = ArrayList(3)
        //先初始化，否则空指针
        mFragments.add(SimpleFragment())
        mFragments.add(SimpleFragment())
        mFragments.add(SimpleFragment())
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
    }
}
