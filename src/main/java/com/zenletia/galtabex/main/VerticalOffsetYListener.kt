/*
 * Interface whose default methods shrink the home tab strip as content scrolls vertically.
 * `onScrolled` maps scrollY across a 69 dp buffer to a selected-tab font size from 24 to 16. It
 * also maps it to a tab height from 49 dp down to a 40 dp floor. Implementers supply the
 * `ViewPager`, the indicator, the tab parent view and storage for the last applied size.
 */
package com.zenletia.galtabex.main

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.main.view.HomeTabAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.math.abs

/**
 * 滑动的listenter
 * */
interface VerticalOffsetYListener{
    companion object{
        const val TAG = "VerticalOffsetYListener"
        /*滑动到Y有阻尼效果*/
        private val BUFFER_HEIGHT = DensityUtil.dip2px(KcApplicationDelegate.sApp, 69f).toFloat()
        private var MAX_FONT_SIZE =  24f
        private var MIN_FONT_SIZE = 16f
        private val MAX_TAB_HEIGHT = 49.dp2Pixels()
        private val MIN_TAB_HEIGHT = 40.dp2Pixels()
    }

    val viewPager:ViewPager

    val magicIndicator:MagicIndicator

    /**
     * With this default of null, the down-scroll skip check in `onScrolled` never triggers.
     */
    fun getPreSize(): Float? = null
    fun setPreSize(size:Float?)
    val tabViewParentView:ViewGroup

    /**
     * onScrolled
     * @param scrollY 垂直的距离
     * @param dy 滑动的距离，向下为正，向上为负
     * */
    fun onScrolled(scrollY:Int, dy:Int) {
        // At the top, only an upward scroll (dy < 0) restores full height and the 24 font size;
        // scrollY 0 with dy ≥ 0 changes nothing.
        if (scrollY == 0) {
            if (dy < 0) {
                resizeTabHeight(0f)
                setupTabIndicatorLayout(MAX_FONT_SIZE)
                setPreSize(MAX_FONT_SIZE)

            }
            return
        }
        val curFontSize:Float
        // Example: scrollY at half of `BUFFER_HEIGHT` gives ratio 0.5 and font 24 − 8×0.5 = 20. A
        // scrollY at or past the buffer, or a negative one, gives font 16 and ratio 1.
        val lessRatio = if (scrollY > 0 && scrollY < BUFFER_HEIGHT) {
                val fontSizeCanChange = MAX_FONT_SIZE - MIN_FONT_SIZE
                val ratio = abs(scrollY) / BUFFER_HEIGHT
                curFontSize = MAX_FONT_SIZE - fontSizeCanChange * ratio
                ratio
            } else {
                curFontSize = MIN_FONT_SIZE
                1f
            }
        val preSize = getPreSize()
        // 过域的时候 超过滑动阈值的时候，不做渲染
        if((dy > 0 && (preSize != null && preSize < curFontSize)))return
        resizeTabHeight(lessRatio)
        setupTabIndicatorLayout(curFontSize)
        // 重置字号
        setPreSize(curFontSize)
    }

    /**
     * ratio 需要减少的ratio
     * */
    fun resizeTabHeight(ratio:Float){
        // Height is max(40 dp, 49 dp × (1 − ratio)) in pixels. Ratio 0.1 gives about 44 dp, and
        // any ratio above about 0.18 hits the 40 dp floor.
        val resultTabHeight = Math.max(MIN_TAB_HEIGHT.toInt(),( MAX_TAB_HEIGHT * (1f - ratio)).toInt())
        val layoutParams = tabViewParentView.layoutParams
        layoutParams.height = resultTabHeight
        tabViewParentView.layoutParams = layoutParams
    }


    fun setupTabIndicatorLayout(selectedTextSize: Float) {
        // Read before the adapter is replaced, so the same page is reselected afterward.
        val currentItem: Int = viewPager.currentItem
        // Every call builds a new adapter; the navigator is built and bound only once.
        // onPageSelected then keeps the current page selected.
        val existingNavigator = magicIndicator.navigator as? CommonNavigator
        if (existingNavigator != null) {
            existingNavigator.adapter = HomeTabAdapter(viewPager, selectedTextSize)
            magicIndicator.onPageSelected(currentItem)
            return
        }
        val commonNavigator = CommonNavigator(KcApplicationDelegate.sApp)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = HomeTabAdapter(viewPager, selectedTextSize)

        // 绑定起来让 viewpager 来联动
        magicIndicator.navigator = commonNavigator
        // Links the indicator to the pager's page changes. It runs only on this first-build path,
        // so the listener is bound only once.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // 处理二次进入，默认显示 第一个 tab 问题
        magicIndicator.onPageSelected(currentItem)
    }
}
