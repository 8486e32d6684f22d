/*
 * Builds a tab title for the purchased-lesson strip. It wraps a PurchasedTitleView and can
 * optionally show a red-dot image badge. The badge is created only when isShowRedPoint is true.
 */
package com.zenletia.galtabex.lesson.purchased.ui.tab

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class PurchasedLessonTabTitleView(context: Context,
                                  val selectTextSize: Float = 16f,
                                  val normalTextSize: Float = 16f,
                                  val isShowRedPoint: Boolean) : BadgePagerTitleView(context) {

    init {
        PurchasedTitleView(context, selectTextSize,normalTextSize).also {
            innerPagerTitleView = it
        }

        // Without a red point, no badge view or badge rules are set.
        if (isShowRedPoint) {
            ImageView(context).also {
                val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setImageResource(R.drawable.badge_red)
                it.layoutParams = layoutParams
                badgeView = it
            }
            // The badge sits 13dp inside the title's right edge (negative offset) and 10dp below
            // its top.
            xBadgeRule = BadgeRule(BadgeAnchor.RIGHT, DensityUtil.dip2px(context, -13f))
            yBadgeRule = BadgeRule(BadgeAnchor.TOP, DensityUtil.dip2px(context, 10f))
            // In MagicIndicator's BadgePagerTitleView, auto-cancel removes the badge when the tab
            // becomes selected, so the red dot disappears after the first visit.
            isAutoCancelBadge = true
        }
    }

    /**
     * Relies on init having set innerPagerTitleView to a PurchasedTitleView, which must be a
     * TextView for this cast to succeed.
     */
    fun getTextView(): TextView {
        return innerPagerTitleView as TextView
    }
}
