/*
 * Tab title for HomeTabAdapter. It starts at normalTextSize with 12dp side padding, switches to
 * selectTextSize with bold text and the Medium appearance when selected, and returns to the normal
 * size and weight when deselected. The same text color is set in both states.
 */
package com.zenletia.galtabex.main.view

import android.content.Context
import android.os.Build
import androidx.core.widget.TextViewCompat
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

open class HomeTabTitleView(
    context: Context,
    val selectTextSize: Float = 18f,
    val normalTextSize: Float = 16f
) :
    SimplePagerTitleView(context) {

    init {
        textSize = normalTextSize
        // dip2px converts dp to pixels for the screen density; on a density of 3, for example,
        // 12dp becomes 36px.
        val horizontalPadding = UIUtil.dip2px(context, 12.0)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // The library's selected handling runs first, so the color, size and appearance set below
        // take effect after it.
        super.onSelected(index, totalCount)
        isBold()
        // From KITKAT upward, size, fake bold and appearance all change; below that, only the
        // color is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textSize = selectTextSize
            paint.isFakeBoldText = true
            setTextColor(context.getColorCompat(R.color.black_ff323232))
            TextViewCompat.setTextAppearance(this, R.style.TextAppearanceCompat_Medium)
        } else {
            setTextColor(context.getColorCompat(R.color.black_ff323232))
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        // Mirrors onSelected and restores the normal size, the regular weight and the plain
        // TextAppearanceCompat style.
        super.onDeselected(index, totalCount)
        isBold()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textSize = normalTextSize
            paint.isFakeBoldText = false
            setTextColor(context.getColorCompat(R.color.black_ff323232))
            TextViewCompat.setTextAppearance(this, R.style.TextAppearanceCompat)
        } else {
            setTextColor(context.getColorCompat(R.color.black_ff323232))
        }
    }
}
