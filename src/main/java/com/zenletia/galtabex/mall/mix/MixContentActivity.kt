/*
 * Hosts a tabbed pager of MixContentFragment pages whose tabs come from the view model's menu
 * data, starting with the title passed in through launch. onCreate first wires a CommonNavigator
 * tab strip and the pager adapter together. It then observes menuLiveData, rebuilds tabFragments,
 * pushes them to the pager and the tab strip, and hides the strip unless there are at least two
 * tabs. Finally it asks the view model to refresh. Tab clicks and page show and hide events go to
 * Tracker under this page's PageInfo, and the error view's retry repeats the same refresh.
 */
package com.zenletia.galtabex.mall.mix

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter
import com.zenletia.galtabex.mall.view.MixContentViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

import kotlinx.android.synthetic.main.acty_mix_content_layout.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MixContentActivity :
    AbsGaltaBexActivity<MixContentViewModel>(),
    PageInfoInterface {
    private val pageInfo = PageInfo("specialListPage", "专题列表页")

    override fun pageInfo(): PageInfo = pageInfo

    override fun getViewModelClazz(): Class<MixContentViewModel> =
        MixContentViewModel::class.java

    /**
     * Cleared and refilled on every menu emission, then handed to the pager adapter in updateData.
     */
    private val tabFragments = arrayListOf<HomeTab>()

    override fun getTitleStr(): String? = pageTitle
    
    private val viewPageAdapter: MixContentViewPageAdapter by lazy {
        MixContentViewPageAdapter(supportFragmentManager)
    }
    
    private val tabAdapter: MixContentTabAdapter by lazy {
        // The callback receives the clicked tab's wsType and logs it as the column id.
        MixContentTabAdapter(viewPage) { wsType ->
            tracker(
                AppEvent.tabClick,
                createTrackerHashMap(
                    column_id = wsType.toString()
                ))
        }
    }

    private val commonNavigator by lazy {
        CommonNavigator(this)
    }

    /**
     * Reads the extra written by launch; it is null when the activity is started without it.
     */
    private val pageTitle by lazy { intent.getStringExtra("title") }

    override fun getContentId(): Int {
        return R.layout.acty_mix_content_layout
    }

    /**
     * The navigator gets its adapter before it is attached to the indicator. The indicator is
     * bound to viewPage so that swipes and tab taps stay in step.
     */
    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        commonNavigator.adapter = tabAdapter
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, viewPage)
        viewPage.adapter = viewPageAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNewTitle(pageTitle)
        val indicator = findViewById<MagicIndicator>(R.id.tabSegment)
        // This is the first use of the lazy navigator and adapters, which touch viewPage, so it
        // has to come after super.onCreate.
        setupTabIndicatorLayout(indicator)
        viewModel.menuLiveData.observe(this, Observer {
            tabFragments.clear()
            if (!TextUtils.isEmpty(it?.name)) {
                setNewTitle(it?.name ?: null)
            }
            // A missing or empty list falls back to one fixed tab built with zero values, so the
            // pager is never given an empty tab list.
            if (it?.list.isNullOrEmpty()) {
                val start = HomeTab("精选", 0, index = 0)
                tabFragments.add(start)
            } else {
                tabFragments.addAll(it.list)
            }
            updateData()
            val indicator = findViewById<MagicIndicator>(R.id.tabSegment)
            // Checks the menu list size, not tabFragments. A null list counts as 0 and a one-item
            // list as 1, and both hide the strip, while 2 or more shows it, so the fallback tab
            // appears without a strip.
            indicator.setViewVisibleOrGone(it?.list?.size ?: 0 > 1)
        })
        viewModel.refresh(0, true)
    }

    override fun onStart() {
        super.onStart()
        // onStop sends the same event and value_id, so the start and stop calls match.
        Tracker.onStart(
            this, AppEvent.specialListPageShow,
            createTrackerHashMap(
                value_id = viewModel.id.toString()
            ))
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(
            this, AppEvent.specialListPageShow,
            createTrackerHashMap(
                value_id = viewModel.id.toString()
            ))
    }

    override fun createEmptyMsgs(): ArrayList<String> {
        return arrayListOf(
            "敬请期待"
        )
    }

    /**
     * The caller's listener is discarded, and retry always reruns the initial refresh(0, true).
     */
    override fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        imgResId: Int
    ): View {
        return super.createErrorView(
            View.OnClickListener {
                viewModel.refresh(0, true)
            },
            errorMsgs,
            imgResId
        )
    }

    private fun updateData() {
        viewPageAdapter.setData(tabFragments)
        tabAdapter.updateLine(commonNavigator.titleContainer)
    }

    private inner class MixContentViewPageAdapter(fm: FragmentManager) :
        AbsTabFragmentAdapter(fm) {

        /**
         * Each page receives its tab's wsType, title and index as fragment arguments under those
         * same keys.
         */
        override fun createNewFragment(tab: HomeTab): Fragment {
            val fragment = MixContentFragment()
            val bundle = Bundle().apply {
                putInt("wsType", tab.wsType)
                putString("title", tab.title)
                putInt("index", tab.index)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    fun tracker(event: AppEvent, map: Map<String, String>? = null) {
        Tracker.tracker(pageInfo, event, map)
    }
    companion object {
        /**
         * Stores the title under "title", which pageTitle reads back, and the column id under
         * "id".
         */
        fun launch(activity: Activity, title: String?, columnId: Int) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putInt("id", columnId)
            Utils.goTo(activity, MixContentActivity::class.java, bundle)
        }
    }
}
