/*
 * Sets the selected and unselected look of a purchased-lesson tab title: weight, text size and
 * colour. selectTextSize and normalTextSize here are properties from HomeTabTitleView, which
 * receives sTextSize and nTextSize.
 */
package com.zenletia.galtabex.lesson.purchased.ui.tab

import android.content.Context
import android.os.Build

import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.main.view.HomeTabTitleView

class PurchasedTitleView(context: Context,
                         sTextSize: Float = 16f,
                         nTextSize: Float = 16f) : HomeTabTitleView(context, sTextSize,nTextSize) {

    override fun onSelected(index: Int, totalCount: Int) {
        isBold()
        // Below KitKat only the colour changes and the size is left as it is. From KitKat on, both
        // size and colour switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textSize = selectTextSize
            setTextColor(getColorCompat(context, R.color.black_ff323232))
        } else {
            setTextColor(getColorCompat(context, R.color.black_ff323232))
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isBold(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textSize = normalTextSize
            setTextColor(getColorCompat(context, R.color.gray_6d))
        } else {
            setTextColor(getColorCompat(context, R.color.gray_6d))
        }
    }
}
