/*
 * Builds the MagicIndicator tab strip for a ViewPager: one title per page and one line indicator,
 * with the tab count taken from the pager's adapter. A DataSetObserver passes the pager adapter's
 * change and invalidation events on to this navigator adapter, so the strip rebuilds when the page
 * list changes. An adapter-change listener moves that observer from the old pager adapter to the
 * new one. Each title is read through AbsTabFragmentAdapter.getItemData, so the pager must hold
 * that adapter type whenever titles are built. Clicking a title selects its page.
 */
package com.zenletia.galtabex.main.view

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenletia.common.orElse
import com.zenletia.galtabex.common.text.kcText
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

open class HomeTabAdapter(
    private val viewPager: ViewPager,
    private val selectTextSize: Float = 18f,
    private val normalTextSize: Float = 16f
) : CommonNavigatorAdapter() {

    /**
     * Forwards pager adapter events to this adapter's own observers, so the indicator refreshes
     * its titles whenever the pages change.
     */
    private val pagerAdapterDataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            notifyDataSetInvalidated()
        }
    }

    init {
        // Registers only with an adapter that is already set at construction; adapters set later
        // are registered by the listener below.
        viewPager.adapter?.registerDataSetObserver(pagerAdapterDataSetObserver)
        viewPager.addOnAdapterChangeListener(object : ViewPager.OnAdapterChangeListener {
            override fun onAdapterChanged(
                viewPager: ViewPager,
                oldAdapter: PagerAdapter?,
                newAdapter: PagerAdapter?
            ) {
                // Unregistering an observer the adapter does not hold throws
                // IllegalStateException, which is swallowed so that swapping adapters does not
                // crash.
                oldAdapter?.let {
                    try {
                        it.unregisterDataSetObserver(pagerAdapterDataSetObserver)
                    } catch (e: IllegalArgumentException) {
                    } catch (e: IllegalStateException) {
                    }
                }
                // Registering the same observer twice throws IllegalStateException, which is
                // likewise ignored.
                newAdapter?.let {
                    try {
                        it.registerDataSetObserver(pagerAdapterDataSetObserver)
                    } catch (e: IllegalArgumentException) {
                    } catch (e: IllegalStateException) {
                    }
                }
            }
        })
    }

    /**
     * Gives zero tabs while the pager has no adapter.
     */
    override fun getCount(): Int = viewPager.adapter?.count.orElse(0)

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView =
            HomeTabTitleView(context, selectTextSize, normalTextSize)
        // The pager's adapter must be an AbsTabFragmentAdapter, because any other type throws
        // ClassCastException at this cast.
        val homeTab =
            (viewPager.adapter as AbsTabFragmentAdapter).getItemData(index)

        val title = homeTab.title

        simplePagerTitleView.kcText(title, true)
        // A click only moves the pager; the indicator then follows the pager's scroll.
        simplePagerTitleView.setOnClickListener {
            viewPager.currentItem = index
        }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at the fixed 20dp lineWidth instead of the title's
            // width. A 5dp radius on a 5dp-high line gives fully rounded ends.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
            lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 5.0).toFloat()
            // The front and back edges of the line use different interpolators, so they move at
            // different rates during a swipe and the line stretches between tabs.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#FFDD00"))
        }
    }

}
