/*
 * Decides, when a nested scroll starts, whether touches should stay with the list shown on the
 * current ViewPager page, based on how many items that list holds. The scrolling child's parent is
 * found by first looking up the ViewPager by id. Its adapter then supplies the primary fragment,
 * and the shared RecyclerView id is looked up inside that fragment's view. Only scrolls whose
 * target is that list change touch interception.
 */
package com.zenletia.galtabex.main.mycourse.course

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.common.AbsTabViewPagerAdapter
import com.galtabex.library.base.kc.limit.AppbarHeaderBehavior
import com.zenletia.galtabex.R

class MyCourseBehavior : AppbarHeaderBehavior {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // The superclass's answer is discarded, and every nested scroll on any axis is accepted.
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        // Keep the parent from intercepting touches while the current list has more than two lessons
        if (target == findCurrentRecyclerView(coordinatorLayout)) {
            (directTargetChild as? ViewGroup)?.requestDisallowInterceptTouchEvent(
                getTodayLessonSize(coordinatorLayout) > 2
            )
        }
        return true
    }

    private fun getTodayLessonSize(parent: CoordinatorLayout): Int {
        // A missing pager, adapter, fragment, view or list counts as 0 items, so interception
        // stays allowed. For example, 3 items gives true and 2 gives false.
        return (findCurrentRecyclerView(parent) as? RecyclerView)?.adapter?.itemCount
            ?: 0
    }

    private fun findViewPagerView(parent: CoordinatorLayout?): ViewPager? {
        return parent?.findViewById(R.id.template_viewpager)
    }

    /**
     * Gives null when the pager adapter is not an AbsTabViewPagerAdapter or the primary fragment
     * has no view yet. A non-null target then never matches.
     */
    private fun findCurrentRecyclerView(parent: CoordinatorLayout): View? {
        return findViewPagerView(parent)?.let { viewPager ->
            (viewPager.adapter as? AbsTabViewPagerAdapter)?.getPrimaryItem()?.let { fragment ->
                fragment.view?.findViewById<RecyclerView>(com.kc.base.R.id.common_recyclerview)
            }
        }
    }
}
