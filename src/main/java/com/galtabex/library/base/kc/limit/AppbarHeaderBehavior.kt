/*
 * Watches nested scrolls of the view it is attached to and tells the hosting context to show or
 * hide its title as the app bar crosses a threshold. Each scroll start, scroll step and scroll
 * stop recomputes the state. changeFlag holds the last state reported, so the context is called
 * only when the state changes.
 */
package com.galtabex.library.base.kc.limit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

open class AppbarHeaderBehavior : AppBarLayout.ScrollingViewBehavior {
    private var lastRefreshTime: Long = 0
    private var changeFlag = false
    private var context: Context? = null

    constructor() : super()

    /**
     * Only this constructor stores the context; with the no-argument constructor it stays null,
     * and no title change ever happens.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        fixHeaderTop(context, coordinatorLayout)
        // Accepts every nested scroll on any axis, so the scroll and stop callbacks below are
        // always reached.
        return true
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        fixHeaderTop(context, coordinatorLayout)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, type
        )
        fixHeaderTop(context, coordinatorLayout)
    }

    private fun fixHeaderTop(context: Context?, coordinatorLayout: CoordinatorLayout) {
        if (context != null) {
            if (context is CoordinatorLayoutTitleInterface) {
                // Assumes the first child is an AppBarLayout. For example, with a threshold of 200
                // and an app bar top of -250, 250 >= 200, so the title is shown.
                val result = Math.abs((coordinatorLayout.getChildAt(0) as AppBarLayout).top) >= getTopViewTop(context, coordinatorLayout)
                if (result != changeFlag) {
                    changeFlag = result
                    if (result) {
                        context.showTitle()
                    } else {
                        context.hideTitle()
                    }
                }
            } else {
                // A stored context that does not implement the interface throws on its first
                // scroll event.
                throw Exception("Must let " + context.toString() + " extends CoordinatorLayoutTitleInterface")
            }

        }
    }

    private fun getTopViewTop(context: Context?, coordinatorLayout: CoordinatorLayout): Int {
        if (context != null) {
            if (context is CoordinatorLayoutTitleInterface) {
                val top = context.getTop()
                // The default getTop returns -1, which is not positive, so the coordinator's own
                // top is used as the threshold instead.
                if (top > 0) {
                    return top
                }
            }
        }
        return coordinatorLayout.top
    }
}
