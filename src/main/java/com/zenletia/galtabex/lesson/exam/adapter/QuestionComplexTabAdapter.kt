/*
 * Supplies a tab strip with one title view per page of the given ViewPager and a single underline
 * indicator. The tab count is read from the pager's adapter on each call, so it follows that
 * adapter, and clicking a title sets the pager's current page.
 */
package com.zenletia.galtabex.lesson.exam.adapter

import android.content.Context

import androidx.viewpager.widget.ViewPager

import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.view.QuestionComplexTabTextView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * One tab per sub-question page of viewPager, numbered from 1; a tab shows its page.
 */
class QuestionComplexTabAdapter(private val viewPager: ViewPager) : CommonNavigatorAdapter() {

    /**
     * When the pager has no adapter yet, there are no tabs.
     */
    override fun getCount(): Int = viewPager.adapter?.count ?: 0

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return QuestionComplexTabTextView(context).apply {
            // Titles count from 1, so the view at index 0 is given 1 in the string.
            text = context.getString(R.string.feature_exam_sub_question_tab, index + 1)
            setOnClickListener { viewPager.currentItem = index }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_WRAP_CONTENT
            lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            // Half the line height makes the ends fully round; if 2 dp converts to 6 px, the
            // radius is 3 px.
            roundRadius = lineHeight / 2
            setColors(context.getColorCompat(R.color.orange1))
        }
    }
}
