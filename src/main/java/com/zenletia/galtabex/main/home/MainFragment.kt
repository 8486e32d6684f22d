/*
 * Builds the home screen: a collapsing header of promotional resources above a sectioned course
 * list with a tab strip that follows the scroll. Refresh, the first delayed init and error retry
 * all call viewModel.loadTabs(); two LiveData streams then fill the UI. adLiveData fills the
 * header blocks and may queue a popup dialog, and homeInfoLiveData fills the list and tab strip.
 * The shared `map` links each section's first list position to its tab index, so scrolling moves
 * the tab and tapping a tab scrolls the list. The notice badge, the app bar listener and click
 * tracking (bannerTracker/tracker) run alongside.
 */
package com.zenletia.galtabex.main.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.view.MyCourseRefreshHeader
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.Global
import com.zenletia.common.visibleElseInvisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.notice.NoticeActivity
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.purchased.ui.tab.PurchasedTitleView
import com.zenletia.galtabex.main.HomeOverlayManager
import com.youth.banner.Banner
import com.zenletia.galtabex.main.view.BannerImageAdapter
import com.zenletia.galtabex.main.view.HomeTabAdDialog
import com.zenletia.galtabex.main.vm.HomeViewModel
import com.zenletia.galtabex.mall.model.ResourceItem
import com.zenletia.galtabex.mall.model.ResourceItemType
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.usercenter.UserCenterFragment
import com.zenletia.galtabex.utils.CacheUtils
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.fragment_main.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import kotlin.math.abs

class MainFragment : AbsFragment<HomeViewModel>() {

    /**
     * Null when the host activity does not implement PageInfoInterface; every tracker call in this
     * class passes it on.
     */
    private val pageInfo by lazy {
        (activity as? PageInfoInterface)?.pageInfo()
    }

    /**
     * Card show/click events from the list are turned into tracker calls here; the trailing lambda
     * reports "more" clicks with the section's URL and title.
     */
    val adapter by lazy {
        HomeMainAdapter(this, trackerEvent = { course, parentPosition, childPosition, appEvent ->
            when (appEvent) {
                AppEvent.spuCardShow -> {
                    //SPU卡片展示
                    tracker(AppEvent.spuCardShow, createTrackerHashMap(clickElement = course.spuTitle, spuId = course.spuId, spuType = course.type.toString(), area = childPosition.toString(), columnId = course.columnId))
                }
                AppEvent.spuCardClick -> {
                    //SPU卡片点击
                    Tracker.firstReferrer(requireActivity(), "spucard-首页")
                    // The click area is 1-based "section-card", so parentPosition 0 and
                    // childPosition 2 give "1-3", while the show event above sends the raw
                    // childPosition.
                    tracker(AppEvent.spuCardClick, createTrackerHashMap(
                            clickElement = course.spuTitle,
                            spuId = course.spuId,
                            spuType = course.type.toString(),
                            area = "${(parentPosition + 1)}-${childPosition + 1}",
                            columnId = course.columnId,
                            relationId = course.courseIds,
                            skuId = course.defaultSkuId
                    ))
                }
            }

        }) { entity ->
            tracker(AppEvent.moreClick, createTrackerHashMap(url = entity.urlApp, clickElement = entity.homeTitle))
        }
    }

    override fun createViewModel(): HomeViewModel {
        return createFragmentActivityViewModel(HomeViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.fragment_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observed value is ignored; the badge is always redrawn from
        // NoticeInfoUtil.unreadCount.
        NoticeInfoUtil.countLiveData.observe(this, Observer {
            updateNoticeNumber(NoticeInfoUtil.unreadCount)
        })
        // Only a login (true) triggers the objective upload and a badge refresh; logout emissions
        // do nothing here.
        Global.getLoginStateLiveData().observe(this, Observer {
            if (it) {
                ObjectiveManager.uploadObjectives()
                updateNoticeNumber(NoticeInfoUtil.unreadCount)
            }
        })
        // Overlay setup and the new-user package prompt run through UiActionQueue rather than
        // directly in onCreate.
        UiActionQueue.addAction("observeData") {
            HomeOverlayManager.addOverlayToLayout()
            showNewPackage()
        }
    }

    /**
     * Shows the new-user package overlay only when the cached "is_show_newpackage" flag is true
     * and the request neither fails nor returns null data; the tip's amount is passed as the
     * coupon count.
     */
    private fun showNewPackage() {
        val canShow = CacheUtils.readBooleanData("is_show_newpackage")
        if (!canShow) {
            return
        }
        viewModel.loadInstallTip().observe(this, Observer {
            if (it?.state == PageLiveData.ERROR) {
                return@Observer
            }
            it?.data?.let { installTip ->
                val couponCount = installTip.amount
                HomeOverlayManager.showNewPackage(couponCount)
            }
        })

    }


    override fun onResume() {
        super.onResume()
        // Page view start/stop are paired with onPause, and the app bar listener is only attached
        // while the fragment is resumed.
        Tracker.onStart(activity as? PageInfoInterface, AppEvent.homePageView)
        abl_main.addOnOffsetChangedListener(offsetChangedListener)
    }

    override fun onPause() {
        super.onPause()
        Tracker.onStop(activity as? PageInfoInterface, AppEvent.homePageView)
        abl_main.removeOnOffsetChangedListener(offsetChangedListener)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        updateNoticeNumber(0)
        default_pull_refresh_layout.setRefreshHeader(MyCourseRefreshHeader(default_pull_refresh_layout.rootView.context, null))
        // The refresh header is dismissed at once and the reload happens in the background, so the
        // spinner does not wait for the network.
        default_pull_refresh_layout.setOnRefreshListener {
            default_pull_refresh_layout.finishRefresh()
            viewModel.loadTabs()

            tracker(AppEvent.pulldownToRefresh)
        }

        rv_bannerTransformers.layoutManager = GridLayoutManager(requireContext(), 5)
        rv_bannerTransformers.adapter = transformersAdapter
        // Each header block is shown only when its data is non-empty; a block that was shown stays
        // visible if a later emission has no data for it.
        viewModel.adLiveData.observe(this, Observer {
            if (it != null) {
                with(it.banners) {
                    if (isNotEmpty()) {
                        setViewVisibleOrGone(banner_homeTop)
                        // The "k/N" counter appears only with two or more banners; alpha 76 of 255
                        // makes its background about 30% opaque.
                        setViewVisibleOrGone(tv_topBannerIndex, this.size > 1)
                        tv_topBannerIndex.background.alpha = 76
                        banner_homeTop.addBannerLifecycleObserver(this@MainFragment)
                        (banner_homeTop as Banner<ResourceItem, BannerImageAdapter>).setAdapter(BannerImageAdapter(this) { item, position ->
                            bannerTracker(item, position, ResourceItemType.Banner)
                        })
                        tv_topBannerIndex.kcText("1/${it.banners.size}")
                        banner_homeTop.addOnPageChangeListener(object : OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {

                            }

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            }

                            // Position 2 of 5 banners shows "3/5"; the size check keeps the lookup
                            // in range before a bannerShow is tracked, with the banner id sent
                            // under the "count" key.
                            override fun onPageSelected(position: Int) {
                                tv_topBannerIndex.kcText((position + 1).toString() + "/" + it.banners.size)
                                if (this@with.size > position) {
                                    val info = this@with[position]
                                    var map = hashMapOf("title" to info.title.toString(), "position" to (position + 1).toString(), "count" to info.id.toString(), "content" to info.appTargetUrl.toString())
                                    tracker(AppEvent.bannerShow, map)
                                }
                            }
                        })
                    }
                }

                with(it.getTransformerList()) {
                    if (isNotEmpty()) {
                        setViewVisibleOrGone(rv_bannerTransformers)
                        transformersAdapter.resetBindingDatas(this.toMutableList())
                    }
                }

                with(it.capsuleAd) {
                    if (isNotEmpty()) {
                        setViewVisibleOrGone(banner_homeBottom)
                        banner_homeBottom.addBannerLifecycleObserver(this@MainFragment)
                        (banner_homeBottom as Banner<ResourceItem, BannerImageAdapter>).setAdapter(BannerImageAdapter(this) { item, position ->
                            bannerTracker(item, position, ResourceItemType.AD)
                        })
                    }
                }

                // bannerTracker adds 1 to the position it receives, so the left card is tracked as
                // "2" and the right card as "3".
                it.getLeftRecommend()?.apply {
                    setViewVisibleOrGone(cl_homeLeftRecommend)
                    tv_homeLeftRecommend.kcText(this.title)
                    tv_homeLeftRecommendDesc.kcText(this.subTitle)
                    iv_homeLeftRecommend.loadImageWebp(this.imgUrl)
                    cl_homeLeftRecommend.setOnClickListener {
                        bannerTracker(this, 1, ResourceItemType.Promotion)
                    }
                }

                it.getRightRecommend()?.apply {
                    setViewVisibleOrGone(cl_homeRightRecommend)
                    tv_homeRightRecommend.kcText(this.title)
                    tv_homeRightRecommendDesc.kcText(this.subTitle)
                    iv_homeRightRecommend.loadImageWebp(this.imgUrl)
                    cl_homeRightRecommend.setOnClickListener {
                        bannerTracker(this, 2, ResourceItemType.Promotion)
                    }
                }
                // The popup is queued rather than shown at once; if the activity is destroyed or
                // the fragment state is saved, onActionDone() is called so the queue can move on
                // instead of stalling.
                it.popup?.apply {
                    UiActionQueue.addAction("HomeTabAdDialog", 10) {
                        if (activity?.isDestroyed == false && !childFragmentManager.isStateSaved) {
                            HomeTabAdDialog.launch(this).setEvent {
                                Tracker.tracker(pageInfo, it)
                            }.show(childFragmentManager, "HomeTabAdDialog")
                        } else {
                            UiActionQueue.onActionDone()
                        }
                    }
                }
            }
        })
        common_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Lets the adapter know whether the list is in motion (dragging or settling); only
                // SCROLL_STATE_IDLE clears the flag.
                adapter.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScheduleScrolled()
            }
        })
        common_recyclerview.adapter = adapter
        // Maps each section's flat start position to its index, with one extra row per section
        // beyond its items. Sizes 3, 2, 4 give {0→0, 4→1, 7→2}.
        viewModel.homeInfoLiveData.observe(this, Observer {
            if (it != null) {
                it.list?.run {
                    adapter.setParentList(this, false)
                    setupTabIndicatorLayout(this)
                    var position = 0
                    // Cleared first so keys from an older, longer list cannot point at sections
                    // that no longer exist.
                    map.clear()
                    this.forEachIndexed { index, entity ->
                        map.put(position + index, index)
                        position += entity.list.size
                    }
                }
            }
        })
        viewModel.loadTabs()
    }



    /**
     * Counts over 99 show "···". The badge is visible only when the count is positive and the user
     * is logged in. Width is 13dp below 10, 20dp for 10–99 and 23dp from 100 up. Both click
     * listeners are set again on every call.
     */
    private fun updateNoticeNumber(no: Long) {
        ucenter_notice_number_tv.text = if (no > 99) "···" else no.toString()
        setViewVisibleOrGone(ucenter_notice_number_tv, no > 0 && LoginModel.getInstance().hasLogin())
        val layoutParams = ucenter_notice_number_tv.layoutParams

        when {
            no < 10 -> layoutParams.width = DensityUtil.dip2px(requireActivity(), 13f)
            no < 100 -> layoutParams.width = DensityUtil.dip2px(requireActivity(), 20f)
            else -> layoutParams.width = DensityUtil.dip2px(requireActivity(), 23f)
        }

        ucenter_notice_number_tv.layoutParams = layoutParams
        ucenter_notice_number_tv.setOnClickListener(noticeClick)
        ucenter_notice_iv.setOnClickListener(noticeClick)
    }

    val offsetChangedListener by lazy {
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val top = abs(verticalOffset) - abl_main.totalScrollRange == 0
            toolbar.visibleElseInvisible(top)

            // currentColor holds a color resource id, not a color value; it stays -1 until the
            // first offset callback.
            currentColor = if (top) R.color.white else R.color.gray_f8
            requireActivity().setStatusBarColor(currentColor)
        }
    }
    var currentColor: Int = -1

    private val noticeClick by lazy {
        View.OnClickListener {
            // Opens notices only after the login check passes; readStatus is "0" when unread
            // messages exist and "1" otherwise.
            if (UserCenterFragment.checkLogin(requireActivity(), "18") && context != null) {
                NoticeActivity.launch(context!!)
                val msgNum = NoticeInfoUtil.unreadCount
                Tracker.tracker(pageInfo, AppEvent.myMessageClick, createTrackerHashMap(readStatus = if (msgNum > 0L) "0" else "1", msgCount = msgNum.toString()))
            }
        }
    }

    /**
     * Key is the adapter position where a section starts; value is that section's tab index. It is
     * rebuilt on each homeInfo emission.
     */
    val map = HashMap<Int, Int>()
    private val fragmentContainerHelper by lazy {
        FragmentContainerHelper(mi_home)
    }

    /**
     * The tab changes only when the first visible row is exactly a section start; rows inside a
     * section leave the tab unchanged. An empty list gives -1, which returns early.
     */
    fun onScheduleScrolled() {
        val layoutManager = common_recyclerview.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        if (firstVisibleItem < 0) {
            return
        }
        map[firstVisibleItem]?.apply {
            fragmentContainerHelper.handlePageSelected(this)
        }
    }


    /**
     * A new navigator is built on each data emission, so tab titles always match the current
     * section list.
     */
    private fun setupTabIndicatorLayout(list: ArrayList<HomeMainEntity>) {
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                //顶部tablayout
                val colorTransitionPagerTitleView = PurchasedTitleView(requireContext(), 17f, 17f)
                colorTransitionPagerTitleView.kcText(list[index].homeTitle)
                // Finds the start position mapped to this tab and scrolls it to the top with
                // offset 0; the tabClick area is 1-based.
                colorTransitionPagerTitleView.setOnClickListener {
                    for (entry in map) {
                        if (entry.value == index) {
                            val layoutManager = common_recyclerview.layoutManager as LinearLayoutManager
                            layoutManager.scrollToPositionWithOffset(entry.key, 0)
                        }
                    }
                    tracker(AppEvent.tabClick, createTrackerHashMap(area = (index + 1).toString(), columnId = list[index].columnId.toString(), clickElement = list[index].homeTitle))
                }
                return colorTransitionPagerTitleView
            }

            // Uses a fixed-width yellow bar, 15dp wide, 4dp high with 2dp corners. The
            // accelerate/decelerate pair makes its ends move at different speeds during a switch.
            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(requireContext())
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
                linePagerIndicator.setColors(Color.parseColor("#FFDD00"))
                return linePagerIndicator
            }
        }
        mi_home.navigator = commonNavigator
    }

    /**
     * Bound lazily to rv_bannerTransformers; each cell loads its image and title, and a tap goes
     * through bannerTracker as an Icon item.
     */
    private val transformersAdapter by lazy {
        SimpleRecyclerViewAdapter<ResourceItem>(rv_bannerTransformers, R.layout.item_home_transformers) { _, view, bean, position ->
            view.findViewById<ImageView>(R.id.iv_itemTransformers).loadImageWebp(bean.imgUrl)
            view.findViewById<TextView>(R.id.tv_itemTransformers).let {
                it.kcText(bean.title)
            }
            view.setOnClickListener {
                bannerTracker(bean, position, ResourceItemType.Icon)
            }
        }
    }

    /**
     * The passed listener is replaced: retry shows the loading page and reloads the tabs.
     */
    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            viewModel.loadTabs()
        }, errorMsgs, errorImgRes)
    }

    /**
     * Navigation to appTargetUrl happens before tracking, whatever the type. The position is sent
     * 1-based, and the type selects both the first-referrer tag and the click event.
     */
    private fun bannerTracker(item: ResourceItem, position: Int, type: ResourceItemType) {
        item.appTargetUrl?.also { PushDispatcher.pushFromJson(it, StartActivityDelegate(fragment = this)) }
        val map = hashMapOf("title" to item.title.toString(), "position" to (position + 1).toString(),
                "count" to item.id.toString(), "content" to item.appTargetUrl.toString())
        val appEvent = when (type) {
            ResourceItemType.AD -> {
                Tracker.firstReferrer(requireActivity(), "capsule-首页")
                AppEvent.capsuleClick
            }
            ResourceItemType.Banner -> {
                Tracker.firstReferrer(requireActivity(), "banner-首页")
                AppEvent.bannerClick
            }
            ResourceItemType.Icon -> {
                Tracker.firstReferrer(requireActivity(), "icon-首页")
                AppEvent.iconClick
            }
            ResourceItemType.Promotion -> {
                Tracker.firstReferrer(requireActivity(), "promotion-首页")
                AppEvent.promotionClick
            }
            else -> null
        }
        appEvent?.run {
            tracker(this, map)
        }
    }

    /**
     * Routes every event through the host page's info; a null map sends the event without extra
     * fields.
     */
    private fun tracker(appEvent: AppEvent, map: HashMap<String, String>? = null) {
        Tracker.tracker(pageInfo, appEvent, map)
    }
}
