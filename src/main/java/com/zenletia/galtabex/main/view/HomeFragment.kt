/*
 * Hosts the home screen's tab pager. Tabs come from HomeViewModel, go into HomeTabFragmentAdapter,
 * and are shown by a ViewPager with a MagicIndicator. onViewCreated wires the pager and the edit
 * button, sets up the indicator, then observes and loads the tabs. Tabs reload when
 * EditObjectiveActivity returns RESULT_OK or the error view is retried. Each tab update keeps the
 * user on the same WsType, then queues the overlay and new-package prompt through UiActionQueue.
 * Scroll state goes to the current HomeTabFragment, with page 0 driven by offsets instead of state
 * changes.
 */
package com.zenletia.galtabex.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.main.HomeOverlayManager
import com.zenletia.galtabex.main.VerticalOffsetYListener
import com.zenletia.galtabex.main.vm.HomeViewModel
import com.zenletia.galtabex.objective.view.EditObjectiveActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.utils.CacheUtils

import kotlinx.android.synthetic.main.main_home_fragment.view.*

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 *
 * 主页
 */

class HomeFragment : AbsFragment<HomeViewModel>(), VerticalOffsetYListener {

    /**
     * Backing store for the VerticalOffsetYListener size accessors; it stays null until setPreSize
     * is called.
     */
    private var preSize: Float? = null
    override fun getPreSize(): Float? = preSize
    override fun setPreSize(size: Float?) { preSize = size }
    val adapter: HomeTabFragmentAdapter by lazy {
        HomeTabFragmentAdapter(childFragmentManager)
    }

    /**
     * The host activity must implement PageInfoInterface, or the cast throws. The click is tracked
     * only when pageInfo is non-null. It then opens EditObjectiveActivity, and a RESULT_OK return
     * reloads the tabs in onActivityResult.
     */
    private val editObjectiveClick: View.OnClickListener by lazy {
        View.OnClickListener {
            (activity as PageInfoInterface).pageInfo()?.apply {
                Tracker.tracker(this, AppEvent.channelSettingClick, null)
            }
            HomeOverlayManager.onEditObjectiveTipClicked()
            startActivityForResult(
                Intent(activity, EditObjectiveActivity::class.java),
                REQUEST_CODE_EDIT_OBJECTIVE
            )
        }
    }

    // 第0页的滑动状态：1 滑动中，2 静止
    private var page0State: Int = 2

    override fun getContentId(): Int =
        R.layout.main_home_fragment

    override fun createViewModel(): HomeViewModel =
        createFragmentActivityViewModel(this, HomeViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView attaches the adapter first, so the pager already has it when the indicator is
        // set up and when tab data arrives in observeData.
        initView()
        setupTabLayout()
        observeData()
    }

    private fun observeData() {
        viewModel.tabsLiveData.observe(this, Observer {
            // Null emissions are ignored and leave the current tabs untouched.
            it ?: return@Observer
            //先保存当前选中页面以及该页面对应的WsType
            val currIndex = view!!.viewPager.currentItem
            val currWsType = adapter.getWsTypeByPosition(currIndex)
            //再通过WsType的值，绑定到现在最新的数据中，找到新的位置
            val newIndex = it.indexOfFirst { item -> item.wsType == currWsType }

            adapter.setData(it)
            view!!.viewPager.setCurrentItem(newIndex)

            // This runs after every tab update and hands the overlay and the new-package prompt to
            // UiActionQueue under the key observeData instead of running them directly.
            UiActionQueue.addAction("observeData") {
                HomeOverlayManager.addOverlayToLayout()
                showNewPackage()
            }
        })
        viewModel.loadTabs()
    }


    fun resortTab() {
        viewModel.resortTab()
    }


    fun showNewPackage() {
        // The install tip is requested only when the cached flag is set. A null result or an ERROR
        // state shows nothing; otherwise the amount from its data goes to HomeOverlayManager.
        val isShowNewPackage: Boolean = CacheUtils.readBooleanData("is_show_newpackage")
        if (!isShowNewPackage) return
        viewModel.loadInstallTip().observe(this, Observer {
            when {
                it == null -> {
                }
                it.state == PageLiveData.ERROR -> {
                }
                else -> it.data?.let { p -> HomeOverlayManager.showNewPackage(p.amount) }
            }
        })
    }

    private fun setupTabLayout() {
        setupTabIndicatorLayout(24f)
    }

    /**
     * These three views feed setupTabIndicatorLayout, and each getter needs the fragment view to
     * exist.
     */
    override val magicIndicator: MagicIndicator
        get() = view!!.magicIndicator2
    override val viewPager: ViewPager
        get() = view!!.viewPager
    override val tabViewParentView: ViewGroup
        get() = view!!.homeTabLl

    /**
     * 将ViewPager的滑动状态分发给对应的HomeTabFragment
     */
    private fun viewPageScrollEvent(cur: Int, state: Int) {
        // Only HomeTabFragment pages receive the state; other fragment types are skipped.
        var any = adapter.getItem(cur)
        if (any is HomeTabFragment) any.viewPageScroll(state)
    }

    private fun initView() {
        // Keeps every tab page alive instead of destroying pages that are off screen.
        view!!.viewPager.offscreenPageLimit = Int.MAX_VALUE
        view!!.viewPager.adapter = adapter
        view!!.editObjectiveImageView2.setOnClickListener(editObjectiveClick)
        view!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                view!!.viewPager?.let {
                    val cur = it.currentItem
                    // Page 0 is left out here because onPageScrolled reports its state instead.
                    if (cur < adapter.count && cur > 0) viewPageScrollEvent(cur, state)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                view!!.viewPager?.let {
                    val cur = it.currentItem
                    // For page 0, a 1/2 state is derived from the offsets and sent only when it
                    // changes. An offset of 0.3 while page0State is 2 sends 1 once. Later nonzero
                    // offsets send nothing until the offset returns to 0, which sends 2.
                    if (cur < adapter.count && cur == 0) {
                        when {
                            //状态改变 才调用
                            positionOffset > 0 && page0State != 1 -> {
                                page0State = 1
                                viewPageScrollEvent(cur, page0State)
                            }
                            // positionOffset=0 一般都是静止状态
                            positionOffset == 0.0f && page0State != 2 -> {
                                page0State = 2
                                viewPageScrollEvent(cur, page0State)
                            }
                            else -> {
                            }
                        }
                    }
                }

            }

            override fun onPageSelected(position: Int) {

            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        view!!.viewPager?.let {
            val cur = it.currentItem
            // The fragment's hidden state is mirrored onto the current tab page only.
            if (cur < adapter.count) adapter.getItem(cur).userVisibleHint = !hidden
        }
    }

    /**
     *  还需要请求一遍Tabs数据
     */
    override fun createErrorView(listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The caller's listener is ignored, so retry always reloads the tabs.
        return super.createErrorView(View.OnClickListener {
            viewModel.loadTabs()
        }, errorMsgs, errorImgRes)

    }


    /**
     * 重置主页tab显示第一个元素
     */
    internal fun resetCurrentTab() {
        //获取当前的viewPager
        view!!.viewPager?.run {
            currentItem = 0
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_EDIT_OBJECTIVE && resultCode == Activity.RESULT_OK) {
            viewModel.loadTabs()
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the EditObjectiveActivity launch.
         */
        const val REQUEST_CODE_EDIT_OBJECTIVE = 0x3C79
    }
}
