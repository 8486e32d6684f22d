/*
 * Hosts a TabLayout above a ViewPager of fragments, with titles and fragments supplied by
 * subclasses. onCreate fills tabFragments, reusing fragments that FragmentManager restored when
 * caching is allowed. delayInit then wires up the adapter, tab mode and custom tab views, and
 * restores the selected tab. onPageSelected restyles every custom tab. onSaveInstanceState stores
 * the tab count, the selected index and each added fragment under index-based keys, which onCreate
 * reads back.
 */
package com.galtabex.library.base.kc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galtabex.library.base.common.AbsTabViewPagerAdapter
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.galtabex.library.base.viewmodel.BaseViewModel
import java.util.ArrayList

/**
 * TabLayout嵌套的ViewPager基类
 * 方便各个业务方进行扩展，字样：
 *      1. 自定义TabLayout展示的内容
 *      2. TabLayout的布局显示方式：可滑动、居中显示，支持扩展
 *      3. 自定义ViewPager的最大预加载页面数, 默认预加载2个
 *
 *      如果需要自定义Item的样式：可复写 {@link setCustomTabViewByPosition}
 *
 */
abstract class AbsTabActivity<V : BaseViewModel> : AbsVipActivity<V>(), ViewPager.OnPageChangeListener {

    /**
     * Assigned in onCreate. It must not be read before then, or lateinit throws.
     */
    protected lateinit var tabFragments: ArrayList<Fragment>

    /**
     * Because this is lazy, createTitleArray runs once, on first use in delayInit.
     */
    private val tabTitlesArr: ArrayList<String> by lazy { createTitleArray() }

    companion object {

        /** TabLayout的index下标 */
        const val PEDDING_REBUILD_TAB_INDEX = "tab_index"

        /** 重建时保存的Tab数量 */
        const val REBUILD_TAB_COUNT = "rebuild_tab_count"

    }

    abstract fun createTitleArray(): ArrayList<String>
    abstract fun createFragmentArray(): ArrayList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 如果是使用了Fragment 的缓存，则需要进行复写操作
        tabFragments = if (savedInstanceState != null && !isForbiddenCacheFragments()) { // 重建恢复销毁的Fragment类
            // This fresh set supplies a replacement for any index that has no saved fragment. It
            // must hold at least the saved count of items, or tmpFragments[it] goes out of range.
            val tmpFragments = createFragmentArray()
            ArrayList<Fragment>().apply {
                val count = savedInstanceState.getInt(REBUILD_TAB_COUNT, 0)
                repeat(count) {
                    // Only added fragments were saved, so the others come back null and take the
                    // fresh instance. For example, with a count of 3 and only tabs 0 and 2 saved,
                    // the list becomes restored 0, fresh 1, restored 2.
                    add(supportFragmentManager.getFragment(savedInstanceState, getRebuildFragmentKeyByIndex(it)).takeIf { it != null }
                        ?: tmpFragments[it])
                }
                // Empties the temporary list; fresh instances that were not chosen are dropped
                // with it.
                tmpFragments.clear()
            }
        } else {
            // On first launch, or when caching is forbidden, every tab gets a newly created
            // fragment.
            createFragmentArray()
        }
    }


    /**
     * 是否禁用缓存已创建的Fragment类
     */
    open fun isForbiddenCacheFragments(): Boolean {
        return false
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        getTabLayout().setViewVisible()
        getViewPager().adapter = AbsTabViewPagerAdapter(supportFragmentManager, tabTitlesArr, tabFragments)
        // Sets how many pages on each side stay alive, 2 by default.
        getViewPager().offscreenPageLimit = setMaxPageLimit()
        getViewPager().addOnPageChangeListener(this)

        getTabLayout().tabMode = setTabMode()

        // 建立TabLayout与ViewPager之间的联系
        getTabLayout().setupWithViewPager(getViewPager())

        // 取消默认的指示器效果绘制
        getTabLayout().setSelectedTabIndicatorHeight(0)
        // A zero height plus a transparent color hide the built-in indicator. The custom view's
        // tablayout_selected_view shows the selection instead.
        getTabLayout().setSelectedTabIndicatorColor(resources.getColor(R.color.transparent))

        // 自定义指示器的TabView
        var index = 0
        for (tabName in tabTitlesArr) {
            // This must follow setupWithViewPager, which creates the tabs from the adapter;
            // otherwise getTabAt returns null and no custom view is set.
            setCustomTabViewByPosition(index++, tabName)
        }

        // Runs last, so the custom tab views exist when onPageSelected styles them.
        rebuildRecoveryPageSelected(savedInstanceState)
    }

    /**
     * 重建
     */
    protected fun rebuildRecoveryPageSelected(savedInstanceState: Bundle?) {
        val index = getRebuildPageSelectedPosition(savedInstanceState)

        // Skips indexes outside the current tabs. For example, a saved index of 3 with only 2
        // tabs, or -1 when nothing was selected, leaves the default selection.
        if (index in 0..(getTabLayout().tabCount - 1)) {
            // 重建恢复
            getTabLayout().getTabAt(index)?.select()
            // Applies the selected styling directly, instead of relying on the ViewPager
            // dispatching a page change.
            onPageSelected(index)
            getViewPager().setCurrentItem(index)
        }
    }

    /**
     * 获取重建时，需要恢复选中的下标值
     */
    protected fun getRebuildPageSelectedPosition(savedInstanceState: Bundle?): Int {
        // With no saved state, or no saved key, this yields 0, the first tab.
        return if (savedInstanceState != null) savedInstanceState.getInt(PEDDING_REBUILD_TAB_INDEX) else 0
    }

    override fun getContentId(): Int {
        return R.layout.template_viewpager_layout
    }

    protected fun getTabLayout() = findViewById<TabLayout>(R.id.template_body_tablayout)

    open fun setTabMode(): Int {
        return TabLayout.MODE_SCROLLABLE
    }

    open fun setMaxPageLimit(): Int {
        return 2
    }

    protected fun getViewPager() = findViewById<ViewPager>(R.id.template_viewpager)

    /**
     * 需要自定义TabLayout子View时重写此方法
     * @param tabName 需要显示的文案内容
     * @param index 索引，不要与指示器index弄混
     */
    open fun setCustomTabViewByPosition(index: Int, tabName: String) {
        // Inflated without attaching to the TabLayout; the tab takes ownership through customView.
        val itemTabView = LayoutInflater.from(this).inflate(R.layout.template_tablayout_custom_layout, getTabLayout(), false)

        itemTabView.findViewById<TextView>(R.id.tablayout_custom_txt).run {
            text = tabName
        }

        getTabLayout().getTabAt(index)?.apply {
            // If no tab exists at this index, the view is discarded.
            customView = itemTabView
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Every tab is restyled on each selection. For position 1 of 3 tabs, only index 1 passes
        // true for the indicator view and gets the select text style; indexes 0 and 2 get the
        // non-select style.
        val tabCount = getTabLayout().tabCount
        //循环配置所有Tab的状态
        for (index in 0 until tabCount) {
            getTabLayout().getTabAt(index)?.customView?.findViewById<View>(R.id.tablayout_selected_view)?.run {
                // Tab或其自定义视图可能不存在，这里做空保护
                setViewVisibleOrInvisible(index == position)
            }
            getTabLayout().getTabAt(index)?.customView?.findViewById<TextView>(R.id.tablayout_custom_txt)?.run {
                setTextAppearance(this@AbsTabActivity, if (index == position) {
                    R.style.TabLayoutTextSelectStyle
                } else {
                    R.style.TabLayoutTextNonSelectStyle
                })
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Flushes pending transactions so that isAdded reflects every committed fragment before
        // saving.
        supportFragmentManager.executePendingTransactions()

        outState.putInt(REBUILD_TAB_COUNT, tabFragments.size)
        // selectedTabPosition is -1 when no tab is selected, and rebuildRecoveryPageSelected then
        // skips restoring.
        outState.putInt(PEDDING_REBUILD_TAB_INDEX, getTabLayout().selectedTabPosition)
        var index = 0
        for (fragment in tabFragments) {
            // FragmentManager can only store fragments that are added, so the others are skipped
            // and recreated fresh in onCreate.
            if (fragment.isAdded) {
                supportFragmentManager.putFragment(outState, getRebuildFragmentKeyByIndex(index), fragment)
            }
            // The index advances for every fragment, so the saved keys match tab positions even
            // when some fragments are skipped.
            index++
        }

        super.onSaveInstanceState(outState)
    }

    private fun getRebuildFragmentKeyByIndex(index: Int): String {
        // Produces keys such as tab_index_0 and tab_index_1, shared by saving and restoring.
        return String.format("tab_index_%s", index)
    }
}
