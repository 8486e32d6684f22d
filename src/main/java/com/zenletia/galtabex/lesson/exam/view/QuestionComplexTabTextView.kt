/*
 * Pager tab title with two looks: a selected tab gets 17sp orange1 text in the medium text
 * appearance, and a deselected tab gets 15sp black_ff323232 text in the plain appearance.
 */
package com.zenletia.galtabex.lesson.exam.view

import android.content.Context

import androidx.core.widget.TextViewCompat

import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class QuestionComplexTabTextView(context: Context) : SimplePagerTitleView(context) {
    init {
        // The 12dp value is converted to pixels for the screen density and applied on the left and
        // right only, with zero vertical padding.
        val padding = UIUtil.dip2px(context, 12.0)
        setPadding(padding, 0, padding, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTextSize(17f)
        setTextColor(context.getColorCompat(R.color.orange1))
        // This runs after the size and colour calls, so if the style defines a text size or
        // colour, the style's value replaces the one just set; onDeselected works the same way.
        TextViewCompat.setTextAppearance(this, R.style.TextAppearanceCompat_Medium)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTextSize(15f)
        setTextColor(context.getColorCompat(R.color.black_ff323232))
        TextViewCompat.setTextAppearance(this, R.style.TextAppearanceCompat)
    }
}
