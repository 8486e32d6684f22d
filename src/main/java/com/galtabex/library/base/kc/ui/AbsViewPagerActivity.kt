/*
 * Hosts a ViewPager of fragments with a "current / total" counter, restores the selected page
 * after recreation and reports swipe direction to subclasses. mFragments is the list the lazily
 * built adapter shows, and initViewPager registers this activity as the page listener.
 * onPageSelected updates the counter and, through moveEvent, calls the tracking hook. switchPager
 * clears isTouchMoveEvent so that jumps made in code are not reported as swipes.
 * currentViewpagerPosition is the shared state: it is written on each selection, saved in
 * onSaveInstanceState and read back in onCreate.
 */
package com.galtabex.library.base.kc.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.common.AbsTabViewPagerAdapter
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.viewmodel.BaseViewModel

abstract class AbsViewPagerActivity<V : BaseViewModel> : AbsGaltaBexActivity<V>(), ViewPager.OnPageChangeListener {

    companion object {
        const val PRE_QUESTIONS_POSITION = "pre_questions_position"

        //切换方式 滑动 左
        var MOVE_EVENT_LEFT = 1
        //切换方式 滑动 右
        var MOVE_EVENT_RIGHT = 2
    }

    /**
     * Returns the saved index, 0 if the bundle lacks the key, or -1 when there is no bundle;
     * onCreate only calls it with a non-null bundle.
     */
    fun getPrePosition(savedInstanceState: Bundle?): Int = savedInstanceState?.getInt(PRE_QUESTIONS_POSITION, 0) ?: -1

    val mFragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }
    /**
     * Passed to the adapter as its title list; nothing here adds titles, and its capacity comes
     * from mFragments.size at first access.
     */
    private val mTitleLsts by lazy { ArrayList<String>(mFragments.size) }
    val viewPagerAdapter: AbsTabViewPagerAdapter by lazy {
        AbsTabViewPagerAdapter(supportFragmentManager, mTitleLsts, mFragments)
    }

    override fun getContentId(): Int  = R.layout.bank_viewpager_layout
    private var currentViewpagerPosition: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.run {
            val prePosition = getPrePosition(this)
            switchPager(prePosition)
            // The counter is one-based, so a restored index 2 shows "3".
            currentCountTextView.text = (prePosition + 1).toString()
        }?:run {
            currentCountTextView.text = "1"

        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Produces "/N", for example "/5" for five fragments, shown beside the current-page
        // counter.
        totalCountTextView.text = String.format("/"+mFragments.size.toString()).toString()
    }

    abstract fun initFragments()

    open fun initViewPager() {
        viewPagerView?.apply {
            adapter = viewPagerAdapter
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            addOnPageChangeListener(this@AbsViewPagerActivity)
        }
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // moveEvent must run before currentViewpagerPosition is updated, because it compares the
        // new position against the previous one.
        moveEvent(position)
        currentViewpagerPosition = position
        currentCountTextView.text = (position + 1).toString()
        currentCountTextView.setViewVisibleOrGone()
        totalCountTextView.setViewVisibleOrGone()
    }

    private var isTouchMoveEvent = true
    /**
     * 切换试题
     */
    open fun switchPager(position: Int) {
        // Suppresses tracking for this jump; if setCurrentItem also fires onPageSelected, the
        // later direct call sees an unchanged position and tracks nothing.
        isTouchMoveEvent = false
        viewPagerView.setCurrentItem(position, true)
        onPageSelected(position)
    }

    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    val viewPagerView: ViewPager get() = findViewById(R.id.template_viewpager)
    val totalCountTextView: TextView get() = findViewById(R.id.view_pager_totalCount)
    protected val currentCountTextView: TextView get() = findViewById(R.id.view_pager_currentCount)
    protected val typeNameTextView: TextView get() = findViewById(R.id.view_pager_type_name)

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the position is in the bundle that getPrePosition reads on
        // recreation.
        outState.putInt(PRE_QUESTIONS_POSITION, currentViewpagerPosition)
        super.onSaveInstanceState(outState)
    }

    private fun moveEvent(position: Int) {
        if (isTouchMoveEvent) {
            when {
                // Moving to a lower index counts as MOVE_EVENT_RIGHT, so page 3 to 2 reports 2 and
                // page 3 to 4 reports 1; equal positions report nothing.
                position < currentViewpagerPosition -> trackerEvent(MOVE_EVENT_RIGHT)
                position > currentViewpagerPosition -> trackerEvent(MOVE_EVENT_LEFT)
                else -> {
                }
            }
        }
        // Reset after every call, so only the selection that follows switchPager goes untracked.
        isTouchMoveEvent = true
    }

    /**
     * 滑动切换时回调，子类可做统计
     */
    open fun trackerEvent(event: Int) {
    }
}
