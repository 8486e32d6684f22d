/*
 * Shows a pull-to-refresh, paged list of recommendation cards below a collapsible header holding
 * banners, a tool grid with tag tabs, a channel row and a challenge entry. Refresh, tab refresh
 * and login changes all request page 1 through the view model. When a first page of cards arrives,
 * the list is reset and the banner data is requested. When that arrives, the header is bound, the
 * channel list is reloaded and the challenge data is observed. Analytics go through tracker, which
 * needs the fragment to be attached to a MainActivity.
 */
package com.zenletia.galtabex.hole.worm

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.hole.HoleChannelAdapter
import com.zenletia.galtabex.hole.HoleToolTagsAdapter
import com.zenletia.galtabex.hole.HoleToolsAdapter
import com.zenletia.galtabex.hole.entity.HoleActivityEntity
import com.zenletia.galtabex.hole.entity.HoleRecommendEntity
import com.zenletia.galtabex.hole.entity.MyChallengeEntity
import com.zenletia.galtabex.main.view.BannerImageAdapter
import com.zenletia.galtabex.mall.model.ResourceItem
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.youth.banner.Banner
import com.youth.banner.transformer.AlphaPageTransformer
import com.zenletia.galtabex.R

/**
 * description: 虫洞
 */
class WormHoleFragment :
    AbsPullLoadMoreFragment<HoleRecommendEntity, HoleActivityEntity, String, WormHoleViewModel>() {


    override fun createViewModel(): WormHoleViewModel {
        return createFragmentViewModel(this, WormHoleViewModel::class.java)
    }

    override fun getListLayoutId(): Int {
        return R.layout.fragment_hole_layout
    }


    //列表底部的文案
    override fun getDefaultFooterData(): String {
        return "你已抵达虫洞的尽头"
    }

    /**
     * 创建recyclerviewadapter
     */
    override fun createRecyclerAdapter()
            : AbsLoadMoreAdapter<HoleRecommendEntity, HoleActivityEntity, String> {
        return WormHoleAdapter(this, getRecyclerView())
    }


    override fun getDefaultHeaderData(): HoleActivityEntity {
        return HoleActivityEntity()
    }

    override fun getDefaultHeaderLayoutId(): Int {
        return R.layout.header_hole_layout
    }

    override fun initLoadMore() {
        // Every full reload goes through page 1; isFirstPage in the observers below decides
        // whether incoming cards replace or extend the list.
        viewModel.loadRecommendListByPageNumber(1)
    }

    fun tabRefresh() {
        // The event is recorded before the reload, so it is sent even if the request later fails.
        tracker(AppEvent.wormholeTabRefresh)
        initLoadMore()


    }

    fun scrollToTop() {
        // Throws if the view has not been created yet, so call this only while the fragment has a
        // view.
        val layoutParam = requireView().findViewById<AppBarLayout>(R.id.appBar)
            .layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParam.behavior
        if (behavior is AppBarLayout.Behavior) {
            val topAndBottomOffset = behavior.topAndBottomOffset
            // A zero offset means the header is already fully expanded, so the write is skipped.
            if (topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    override fun pullRefreshCallBack() {
        tracker(AppEvent.pullDownToRefresh)
        initLoadMore()
    }

    override fun loadMoreCallBack() {
        // getNextPageNumber is read at call time, so the page requested depends on what the view
        // model has already loaded.
        viewModel.loadRecommendListByPageNumber(viewModel.getNextPageNumber())
    }

    /**
     * Lazy so that onCreate and onDestroy register and remove the same Observer instance.
     */
    private val loginObserver by lazy {
        Observer<Boolean> {
            // A login state change in either direction reloads page 1, so the card list matches
            // the current account.
            viewModel.loadRecommendListByPageNumber(1)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the activity as owner, so it can outlive this fragment's view; onDestroy
        // removes it explicitly.
        Global.getLoginStateLiveData().observe(requireActivity(), loginObserver)
    }


    /**
     * Stays null until bindTools first runs, so channel results delivered before then are dropped
     * by the safe call below.
     */
    var channelAdapter: HoleChannelAdapter? = null

    /**
     * Holds the current challenge LiveData so the banner observer can detach from it before
     * subscribing to a new one.
     */
    private var myChallengeLiveData: LiveData<MyChallengeEntity>? = null


    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.run {
            resultStudyUtilListLiveData.observe(this@WormHoleFragment, Observer {
                // Updates only reach the row once the adapter exists; the reload at the banner
                // step makes sure fresh data follows.
                channelAdapter?.updateData(it)
            })

            bannerTopLiveData.observe(this@WormHoleFragment, Observer {
                it ?: return@Observer
                bindTopBanner(it)
                bindTools(it)

                // Called after bindTools so that channelAdapter exists when
                // resultStudyUtilListLiveData delivers.
                viewModel.reloadUtilsList()

                // Registered only once top banner data has arrived, so challenge updates are not
                // shown before the header is bound.
                // getMyChallenge returns a new LiveData each time, so the previous one is dropped.
                myChallengeLiveData?.removeObservers(this@WormHoleFragment)
                myChallengeLiveData = viewModel.getMyChallenge()
                myChallengeLiveData?.observe(this@WormHoleFragment, Observer { myChallenge ->
                    updateChallenge(myChallenge)
                })
            })
            // Observed with the fragment as owner. On the first page this reloads page 1 even when
            // the value is null, because the null check comes after.
            wormHoleIndexResultLiveData.observe(this@WormHoleFragment, Observer {

                if (viewModel.isFirstPage()) {
                    this@WormHoleFragment.initLoadMore()

                }
                it ?: return@Observer
            })

            recommendCardListLiveData.observe(this@WormHoleFragment, Observer {
                it ?: return@Observer
                // An empty page leaves the list, header and scroll position unchanged.
                if (it.isEmpty()) {
                    return@Observer
                }
                //如果是第一页
                if (viewModel.isFirstPage()) {

                    if (!viewModel.isLoadComplete()) {
                        // On the first page the next page is requested right away unless the view
                        // model reports the list as complete.
                        loadMoreCallBack()
                    }

                    // resetBindingDatas replaces the list for page 1, while setBindingDatas below
                    // is used for later pages.
                    getRecyclerAdapter().resetBindingDatas(it)

                    // Header data is reloaded only after a non-empty first page, so each refresh
                    // also refreshes the banners and tools.
                    viewModel.loadBannerTop()

                    // Expands the app bar so a refreshed list is shown with its header open.
                    scrollToTop()

                } else {
                    getRecyclerAdapter().setBindingDatas(it)
                }
            })


        }

    }

    fun updateChallenge(myChallengeEntity:MyChallengeEntity?) {
        // With no enroll URL, both challenge views are hidden. With a URL but an empty list, the
        // text view is hidden.
        if(myChallengeEntity ==null || TextUtils.isEmpty(myChallengeEntity.enrollUrl)){
            requireView().findViewById<ImageView>(R.id.iv_myChallenge)
                ?.setViewVisibleOrGone(false)

            requireView().findViewById<TextView>(R.id.tv_MyChallenge)
                ?.setViewVisibleOrGone(false)

        }else{
            requireView().findViewById<ImageView>(R.id.iv_myChallenge)
                ?.setViewVisibleOrGone()

            requireView().findViewById<ImageView>(R.id.iv_myChallenge)
                ?.setOnClickListener {
                    toActivityPage(myChallengeEntity)
                }
            // The count shown is the list size, so a list of 3 entries puts 3 into the text.
            if(myChallengeEntity.list.isNotEmpty()){
                requireView().findViewById<TextView>(R.id.tv_MyChallenge)
                    ?.setViewVisibleOrGone()
                requireView().findViewById<TextView>(R.id.tv_MyChallenge)
                    ?.kcText("正在参与${myChallengeEntity.list.size}个活动")
                requireView().findViewById<TextView>(R.id.tv_MyChallenge)
                    ?.setOnClickListener {
                        toActivityPage(myChallengeEntity)
                    }
            } else {
                requireView().findViewById<TextView>(R.id.tv_MyChallenge)
                    ?.setViewVisibleOrGone(false)
            }


        }
    }

    private fun toActivityPage(myChallengeEntity: MyChallengeEntity) {
        // A null enroll URL skips navigation but the click is still tracked.
        myChallengeEntity.enrollUrl?.launchUriAction(requireActivity())
        tracker(AppEvent.activityClick)
    }

    fun bindTopBanner(data: HoleActivityEntity) {
        val scrollBanner = data.scrollBanner
        scrollBanner?.let { banners ->
            val scrollBannerView: Banner<ResourceItem, BannerImageAdapter> = requireView().findViewById(R.id.bannerTop)
            // An empty list returns from the let block only, so the stage banner below is still
            // processed.
            if (banners.isEmpty()) return@let

            scrollBannerView.setViewVisibleOrGone()
            scrollBannerView.setAdapter(BannerImageAdapter(banners) { bean, pos ->
                bean.appTargetUrl?.launchUriAction(requireActivity())
                // The banner's id is sent as a string along with its type for the ad click event.
                tracker(AppEvent.aADClick,createTrackerHashMap(cbEnterType = bean.type,cbId = bean.id.toString()))
            })
            scrollBannerView.setBannerGalleryEffect(10, 5)
            scrollBannerView.addPageTransformer(AlphaPageTransformer())
        }
        val stageBanner = data.stageBanner
        stageBanner?.let { banners ->
            val scrollBannerView: Banner<ResourceItem, BannerImageAdapter> = requireView().findViewById(R.id.bannerMid)
            // This return leaves bindTopBanner itself, which has no further work after this block.
            if (banners.isEmpty()) return

            scrollBannerView.setViewVisibleOrGone()
            scrollBannerView.setAdapter(
                BannerImageAdapter(
                    banners,
                    ImageView.ScaleType.CENTER_INSIDE
                ) { bean, pos ->
                    bean.appTargetUrl?.launchUriAction(requireActivity())
                    tracker(AppEvent.bADClick,createTrackerHashMap(cbEnterType = bean.type,cbId = bean.id.toString()))
                })
            // Swiping is disabled on the stage banner.
            scrollBannerView.setUserInputEnabled(false)
        }


    }

    fun bindTools(data: HoleActivityEntity) {

        // With no tool item, the tools title, grid and tag tabs are not touched, but the channel
        // row below is still bound.
        val holeTool = data.getHoleToolItem()
        holeTool?.let { item ->
            requireView().findViewById<TextView>(R.id.tv_toolsTitle).kcText(item.name)

            val holeToolsAdapter = HoleToolsAdapter(this, item.getHoleToolList()) {
                tracker(
                    AppEvent.practiceToolClick,
                    createTrackerHashMap(cbEnterType = item.tagType,cbId = it.id, cbName = if (it.isShowTag) "0" else "1")
                )
                // Tool use is reported to the server only for a logged-in user; the click is
                // tracked either way.
                if (LoginModel.getInstance().hasLogin()) {
                    viewModel.postToolUse(it.id)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rvTools).layoutManager =
                GridLayoutManager(context, 2)
            requireView().findViewById<RecyclerView>(R.id.rvTools).adapter = holeToolsAdapter

            val holeToolTagsAdapter =
                HoleToolTagsAdapter(requireContext(), item.list) { pos, name ->
                    holeToolsAdapter.updateData(item.getHoleToolList(pos))

                    // Tags with an empty name change the grid but send no tab event.
                    if (!TextUtils.isEmpty(name)) {
                        tracker(AppEvent.tabClick,createTrackerHashMap(cbId = name))
                    }
                }
            requireView().findViewById<RecyclerView>(R.id.rvToolTags)
                .layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            requireView().findViewById<RecyclerView>(R.id.rvToolTags)
                .adapter = holeToolTagsAdapter
        }


        val rvChannel = requireView().findViewById<RecyclerView>(R.id.rv_channel)
        rvChannel.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The channel adapter is created once and reused on every header rebind, which keeps the
        // instance the channel observer updates.
        if (channelAdapter == null)
            channelAdapter = HoleChannelAdapter(this) {
                tracker(AppEvent.followColumnClick,createTrackerHashMap(cbEnterType = it.type.toString(),cbId = it.channelName,cbPosition = it.channelId,cbName = if(it.isShowRed) "0" else "1"))
            }
        requireView().findViewById<RecyclerView>(R.id.rv_channel).adapter = channelAdapter

        // Listeners are cleared first because bindTools runs on every banner update; without this
        // each rebind would add another listener and send duplicate scroll events.
        requireView().findViewById<RecyclerView>(R.id.rv_channel).clearOnScrollListeners()

        requireView().findViewById<RecyclerView>(R.id.rv_channel).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // One scroll event is sent each time the channel row comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tracker(AppEvent.followColumnScroll)
                }
            }

        })


    }

    /**
     * 重写没得卡片显示空界面  以显示空数据视图
     */
    override fun showListEmptyView() {
        super.showListEmptyView()
        // Switches to the content page after the empty view is shown, so the header stays visible
        // when there are no cards.
        showContentPage()
    }


    fun tracker(event: AppEvent,map:HashMap<String,String>?=null) {
        // Requires the host to be MainActivity; any other host, or a detached fragment, makes this
        // cast throw.
        val activity = activity as MainActivity
        Tracker.tracker(activity.pageInfo,event,map)
    }
    private fun trackerStart() {
        val activity = activity as MainActivity
        // Unlike onStart, this path also sets the page name on the activity's shared pageInfo
        // before starting the page-view event.
        activity.pageInfo.pageName = com.zenletia.galtabex.tracker.config.PageNameConfig.get(javaClass)
        Tracker.onStart(activity,com.zenletia.galtabex.tracker.config.AppEvent.wormholePageView)
    }
    override fun onStart() {
        super.onStart()
        val activity = requireActivity() as MainActivity
        Tracker.onStart(activity,com.zenletia.galtabex.tracker.config.AppEvent.wormholePageView)
        // A non-null adapter means the header has been bound at least once, so returning to the
        // page refreshes the channel list.
        if (channelAdapter != null)
            viewModel.reloadUtilsList()

    }

    override fun onStop() {
        super.onStop()
        val activity = requireActivity() as MainActivity
        Tracker.onStop(activity,com.zenletia.galtabex.tracker.config.AppEvent.wormholePageView)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing via fragment transactions does not call onStop or onStart, so the
        // page-view event is ended and restarted here.
        if (hidden) {
            val activity = activity as MainActivity
            Tracker.onStop(activity,com.zenletia.galtabex.tracker.config.AppEvent.wormholePageView)
        } else {
            trackerStart()
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy because the observer's owner is the activity, which may
        // outlive this fragment.
        Global.getLoginStateLiveData().removeObserver(loginObserver)
        super.onDestroy()
    }
}
