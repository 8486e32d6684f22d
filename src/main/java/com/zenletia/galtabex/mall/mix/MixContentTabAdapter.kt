/*
 * Builds the tab title strip for the mall ViewPager. Each title is a ColorFlipPagerTitleView
 * labelled from the tab data held by the pager's AbsTabFragmentAdapter. Tapping a title switches
 * to its page and reports that tab's wsType through trackEvent. No indicator is drawn, and
 * updateLine can add divider lines between the titles.
 */
package com.zenletia.galtabex.mall.mix

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.utils.getDrawableCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter
import com.zenletia.galtabex.main.view.HomeTabAdapter
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

// 商城頂部Tab adapter
class MixContentTabAdapter(val viewPager: ViewPager, private val trackEvent: (Int) -> Unit) : HomeTabAdapter(viewPager) {

    fun updateLine(mTitleContainer: LinearLayout) {
        // Dividers go only between titles, not before the first or after the last. They are inset
        // by 18dp, converted to pixels for the container's context.
        mTitleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        mTitleContainer.dividerPadding = UIUtil.dip2px(mTitleContainer.context, (18).toDouble())
        mTitleContainer.dividerDrawable = mTitleContainer.context.getDrawableCompat(R.drawable.line_rectangle_d8d8d8)
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ColorFlipPagerTitleView(context, index)
        // The pager's adapter must be an AbsTabFragmentAdapter, otherwise this cast throws
        // ClassCastException.
        val homeTab = (viewPager.adapter as AbsTabFragmentAdapter).getItemData(index)
        simplePagerTitleView.textSize = 16.0f
        simplePagerTitleView.kcText(homeTab.title, true)
        simplePagerTitleView.normalColor = Color.parseColor("#A8A8A8")
        simplePagerTitleView.selectedColor = Color.parseColor("#222111")
        simplePagerTitleView.setOnClickListener {
            // The page is switched before the tracking call, using the wsType captured for this
            // index.
            viewPager.currentItem = index
            trackEvent.invoke(homeTab.wsType)
        }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        // Returning null means no indicator is drawn under the selected title.
        return null
    }
}
