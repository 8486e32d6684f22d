/*
 * Links a ViewPager to a MagicIndicator CommonNavigator. The tab count and titles come from the
 * pager's adapter, and tapping a title moves the pager to that page. One DataSetObserver stays
 * attached to whichever PagerAdapter the pager currently holds, so changes to that adapter reach
 * the navigator's own observers. The adapter-change listener moves the observer when the pager is
 * given a new adapter. Titles are PurchasedLessonTabTitleView instances built with the two text
 * sizes passed in here, and the indicator is a fixed-width rounded line.
 */
package com.zenletia.galtabex.lesson.purchased.ui.tab

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class PurchasedLessonTabAdapter(private val viewPager: ViewPager,
                                private val selectTextSize: Float = 16f,
                                private val normalTextSize: Float = 16f) : CommonNavigatorAdapter() {

    /**
     * Forwards the pager adapter's change and invalidation events to this navigator adapter, so
     * the title strip is rebuilt whenever the page list changes.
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
        // Covers an adapter set before this object was built. If the pager has no adapter yet,
        // nothing is registered until the listener below fires.
        viewPager.adapter?.registerDataSetObserver(pagerAdapterDataSetObserver)

        viewPager.addOnAdapterChangeListener { _: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter? ->
            if (oldAdapter != null) {
                // Android's DataSetObservable throws IllegalStateException when an observer is
                // unregistered without being registered, or registered twice, and
                // IllegalArgumentException on null. Those cases are ignored so that swapping
                // adapters never crashes.
                try {
                    oldAdapter.unregisterDataSetObserver(pagerAdapterDataSetObserver)
                } catch (ignore: IllegalArgumentException) {

                } catch (ignore: IllegalStateException) {

                }
            }
            if (newAdapter != null) {
                try {
                    newAdapter.registerDataSetObserver(pagerAdapterDataSetObserver)
                } catch (ignore: IllegalArgumentException) {

                } catch (ignore: IllegalStateException) {

                }
            }
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // Requires the pager's adapter to be an AbsTabFragmentAdapter. Any other adapter, or none,
        // makes this cast throw.
        val tagAdapter = viewPager.adapter as AbsTabFragmentAdapter
        val tabData = tagAdapter.getItemData(index)
        val title = tabData.title
        // A null showRedDot is treated as false, so the title is built without a badge.
        return PurchasedLessonTabTitleView(context, selectTextSize,normalTextSize, tabData.showRedDot ?: false).apply {

            getTextView().kcText(title, false)
            this.setOnClickListener {
                viewPager.currentItem = index
            }
        }
    }

    override fun getCount(): Int {
        // With no adapter the navigator shows zero tabs.
        return viewPager.adapter?.count ?: 0
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(context).apply {

            // MODE_EXACTLY keeps the line at lineWidth (20dp) whatever the title width. A
            // roundRadius equal to lineHeight (5dp) gives fully rounded ends.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
            lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 5.0).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#FFDD00"))
        }
    }

}
