/*
 * Shows one home-screen tab as a pull-to-refresh, load-more list whose data comes from
 * MainTabViewModel, keyed by the tab's wsType read from the fragment arguments. Refresh and
 * load-more requests go to the view model. Observers set up in initView push the first page and
 * later course lists into TabDataAdapter, and a separate page-state observer switches between
 * loading, empty, error and content pages. The refreshing and loadMore flags carry the kind of
 * request from the callbacks to that observer, which uses them to pick the tracker event. The
 * first load waits until the tab is visible, and the inflated view is cached in mView so that a
 * recreated view reuses it. Scroll offsets are forwarded to the parent fragment and to the
 * floating advisory button.
 */
package com.zenletia.galtabex.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.main.VerticalOffsetYListener
import com.zenletia.galtabex.main.advisory.AdvisoryUtil
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.model.TabHeader
import com.zenletia.galtabex.main.vm.MainTabViewModel
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.model.ItemType
import com.zenletia.galtabex.mall.model.ResourceItemType
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.CourseTracker
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * List items are typed as Any, and the header and footer data are plain Strings; every header and
 * footer hook below returns a fixed empty value.
 */
class HomeTabFragment : AbsPullLoadMoreFragment<Any,String, String, MainTabViewModel>() {
    /**
     * Stays null until the first non-null advice entrance arrives, so scroll and pager events sent
     * before then do nothing.
     */
    private var advisoryUtil: AdvisoryUtil? = null
    /**
     * Starts as null so that the first hint, whether true or false, always passes the duplicate
     * check and starts or stops the page-view tracker.
     */
    private var currentUserVisibleHint: Boolean? = null
    /**
     * Set by the pull and load-more callbacks, read by the page-state observer and dataLoadEvent,
     * and cleared once a terminal state arrives.
     */
    private var refreshing: Boolean = false
    private var loadMore: Boolean = false

    /**
     * Falls back to 0 when there are no arguments or the key is absent.
     */
    private val wsType: Int by lazy { arguments?.getInt(KEY_WS_TYPE, 0) ?: 0 }
    private val title: String by lazy { arguments?.getString(KEY_TITLE, "") ?: "" }
    /**
     * Is false when newInstance got a null needGroupList, because the key is then never written.
     */
    private val isGroup: Boolean by lazy { arguments?.getBoolean(KEY_NEED_GROUP) ?: false }

    /**
     * Makes the visibility-driven refresh happen at most once per fragment instance.
     */
    private var isFirstShow = true

    override fun getListLayoutId(): Int = R.layout.frag_home_tab_layout

    override fun getDefaultHeaderLayoutId(): Int = -1

    override fun getDefaultHeaderData(): String = ""

    override fun getDefaultFooterData(): String = ""

    /**
     * Setting refreshing first keeps the LOADING state from covering the list with a full loading
     * page during a pull.
     */
    override fun pullRefreshCallBack() {
        refreshing = true
        viewModel.refresh(wsType)
    }

    /**
     * Running total of every dy since the scroll listener was attached; for example, scrolls of 30
     * and then -10 leave it at 20.
     */
    private var scrollY = 0

    private var mView: View? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isFirstShow) {
                isFirstShow  =false
                // If the fragment is not yet CREATED, this refresh is skipped and isFirstShow is
                // still cleared; delayInit then refreshes because userVisibleHint is already true.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)){
                    viewModel.refresh(wsType)
                }
            }
        }
        // A repeated hint returns here, so Tracker.onStart and Tracker.onStop calls stay paired.
        if (isVisibleToUser == currentUserVisibleHint) {
            return
        }
        currentUserVisibleHint = isVisibleToUser
        // Renames the top activity's page to this class's configured page name, a hyphen, and the
        // tab title.
        if (isVisibleToUser) {
            (ActivityStack.topActivity as? PageInfoInterface)?.pageInfo()?.pageName =
                PageNameConfig.get(javaClass) + "-" + title
        }
        val tracker = activity as? PageInfoInterface
        if (isVisibleToUser) {
            Tracker.onStart(tracker, AppEvent.homePageView)
        } else {
            Tracker.onStop(tracker, AppEvent.homePageView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the cached view keeps the list and its scroll state across view recreation;
        // the base class inflates only the first time.
        if (mView != null){
            return mView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first view is stored; later calls keep the original.
        if (mView  != null){
            return
        }
        mView = view
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.isGroup = isGroup
        // A hidden tab shows the content page instead of loading, and its first load comes from
        // setUserVisibleHint.
        if (userVisibleHint){
            viewModel.refresh(wsType)
        }else{
            showContentPage()
        }
        // Observed here by hand because isAutoObservePageLiveData returns false.
        observePageLiveData()
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The parent receives both the accumulated offset and this step's delta, and only
                // when it implements VerticalOffsetYListener.
                scrollY += dy
                (parentFragment as? VerticalOffsetYListener)?.onScrolled(scrollY, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                advisoryUtil?.onScrollEvent(newState)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // the cached view is kept for reuse in onCreateView, only detached from its parent
        mView?.let {
            // Android refuses to add a view that still has a parent, so the cached view must be
            // detached before onCreateView hands it to a new container.
            if (it.parent != null){
                val parent = it.parent
                (parent as ViewGroup).removeView(it)
            }
        }
    }

    override fun initLoadMore() {
        // A load-more trigger only retries a full refresh when the page is in the ERROR state;
        // otherwise it does nothing.
        if (viewModel.pageLiveData.value == PageLiveData.ERROR) {
            viewModel.refresh(wsType)
        }
    }

    override fun loadMoreCallBack() {
        loadMore = true
        viewModel.loadMoreData(wsType)
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<Any,String, String> = tabDataAdapter

    override fun createViewModel(): MainTabViewModel = createFragmentViewModel(this, MainTabViewModel::class.java)

    override fun initView(mRootView: View) {
        super.initView(mRootView)
        // The first page goes through resetBindingDatas and later course lists through
        // setBindingDatas, each with a mutable copy of the emitted list.
        viewModel.firstPageLiveData.observe(this, Observer {
            if (it != null) {
                tabDataAdapter.resetBindingDatas(it.toMutableList())
            }
        })
        viewModel.courseListLiveData.observe(this, Observer {
            if (it != null) {
                tabDataAdapter.setBindingDatas(it.toMutableList())
            }
        })
        viewModel.adPopLiveData.observe(this, Observer {
            if (it != null) {
                // When the action runs and the activity is gone or already destroyed, or the state
                // is saved, it reports done without showing, since no dialog can be committed
                // then.
                UiActionQueue.addAction("HomeTabAdDialog", 10) {
                    if (activity == null || activity?.isDestroyed != false || childFragmentManager.isStateSaved) {
                        UiActionQueue.onActionDone()
                        return@addAction
                    }
                    HomeTabAdDialog.launch(it).setEvent { appEvent ->
                        tracker(appEvent)
                    }.show(childFragmentManager, "HomeTabAdDialog")
                }
                // The pop data is cleared right after queuing, not after the dialog is shown.
                viewModel.clearPopData()
            }
        })
        viewModel.adviceEntranceLiveData.observe(this, Observer {
            if (it != null) {
                // Built once from the first entrance data and the floating button in the current
                // view; later emissions only restart the animation.
                if (advisoryUtil == null) {
                    advisoryUtil = AdvisoryUtil(lifecycleScope, it, requireView().findViewById<ImageView>(R.id.iv_floatingBtn)) {
                        tracker(AppEvent.adFloatClick)
                    }
                }
                advisoryUtil?.launchAnimation()
            }
        })
    }

    /**
     * Read once from the hosting activity and stays null if that activity does not implement
     * PageInfoInterface.
     */
    private val pageInfo: PageInfo? by lazy {
        (activity as? PageInfoInterface)?.pageInfo()
    }

    /**
     * Forwards a pager scroll state from outside this fragment to the advisory button, if one
     * exists.
     */
    fun viewPageScroll(state: Int) {
        advisoryUtil?.viewPageScroll(state)
    }

    private val tabDataAdapter: TabDataAdapter by lazy {
        TabDataAdapter(
                this,
                { recommendData, position, resourceType ->
                    recommendData.appTargetUrl?.let { PushDispatcher.pushFromJson(it, StartActivityDelegate(fragment = this)) }
                    // Position is reported 1-based and "count" carries the item id, so a banner at
                    // index 0 in a tab titled "Math" records position "1" and referrer
                    // "banner-Math".
                    val map = hashMapOf<String, String>(
                            "title" to "${recommendData.name}",
                            "position" to "${position + 1}",
                            "count" to "${recommendData.id}",
                            "content" to "${recommendData.appTargetUrl}")
                    // Each branch yields the event to record, or null to record nothing, after
                    // setting the first referrer; featured items drop the position key.
                    when (resourceType) {
                        ResourceItemType.Banner -> {
                            Tracker.firstReferrer(requireActivity(), "banner-$title")
                            AppEvent.bannerClick
                        }
                        ResourceItemType.AD -> {
                            Tracker.firstReferrer(requireActivity(), "adspace-$title")
                            AppEvent.adSpaceClick
                        }
                        ResourceItemType.Recs -> {
                            Tracker.firstReferrer(requireActivity(), "featured-$title")
                            map.remove("position")
                            AppEvent.featuredClick
                        }
                        else -> null
                    }?.let { tracker(it, map) }

                },
                { recommendData, position, resourceType ->
                    if (!this.isResumed || !userVisibleHint) {
                        return@TabDataAdapter
                    }
                    // 埋点，轮播图曝光
                    if (resourceType != ResourceItemType.Recs) {
                        val map = hashMapOf<String, String>(
                                        "title" to "${recommendData.name}",
                                        "position" to "${position + 1}",
                                        "count" to "${recommendData.id}")
                        tracker(AppEvent.bannerShow, map)
                    }
                },
                { itemType, data, position ->
                    when (itemType) {
                        ItemType.Recommend -> {
                            (data as? TabHeader)?.recs.let {
                                if (it != null && it.isNotEmpty()) {
                                    val recommendData = it[0]
                                    val map = hashMapOf<String, String>(
                                            "title" to "${recommendData.name}",
                                            "count" to "${recommendData.id}")
                                    tracker(AppEvent.featuredShow, map)
                                }
                            }
                        }
                        ItemType.Course -> {
                            // The data is cast directly to Course, so this branch expects a Course
                            // for every Course item type.
                            CourseTracker.onCourseCardShow(requireActivity(), data as Course, position, null)
                        }
                    }
                },
                { course, position ->
                    Tracker.firstReferrer(requireActivity(), "spucard-$title")
                    // The click is tracked before the course performs its action.
                    CourseTracker.onCourseCardClicked(requireActivity(), course, position, null)
                    course.doAction(requireActivity())
                },
                wsType)
    }

    internal fun tracker(appEvent: AppEvent, map: HashMap<String, String>? = null) {
        Tracker.tracker(pageInfo, appEvent, map)
    }

    override fun isAutoObservePageLiveData(): Boolean = false

    private fun observePageLiveData() {
        viewModel.pageLiveData.observe(this, Observer {
            it?.let {
                when (it) {
                    PageLiveData.LOADING -> {
                        // During a pull refresh the existing list stays on screen; other loads
                        // show the loading page.
                        if (!refreshing)
                            showLoadingPage()
                    }
                    PageLiveData.EMPTY -> {
                        dataLoadEvent(true)
                        showEmptyView()
                    }
                    PageLiveData.ERROR -> {
                        dataLoadEvent(false)
                        showErrorPage()
                    }
                    PageLiveData.NORMAL -> {
                        dataLoadEvent(true)
                        showContentPage()
                    }
                    else -> {
                        refreshing = false
                        loadMore = false
                    }
                }
            }
        })
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Shows the fixed empty-page text with the offline-download no-course image.
        showEmptyPage(arrayListOf("暂无数据"), R.drawable.img_offlinedownload_nocourse)
    }

    private fun dataLoadEvent(success: Boolean) {
        // Refresh takes precedence, so when both flags are set only the pull-down event is
        // recorded; a load-more records "1" on success and "0" on error.
        if (refreshing) {
            tracker(AppEvent.pulldownToRefresh)
        } else if (loadMore) {
            val map = createTrackerHashMap(
                    result = if (success) "1" else "0",
            )
            tracker(AppEvent.spuLoadMore, map)
        }
        // Both flags are cleared on every call, whether or not an event was recorded.
        refreshing = false
        loadMore = false
    }

    companion object {
        const val KEY_WS_TYPE = "wsType"
        const val KEY_NEED_GROUP = "KEY_NEED_GROUP"
        const val KEY_TITLE = "title"
        const val KEY_INDEX = "index"
        fun newInstance(tab: HomeTab): HomeTabFragment {
            return HomeTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_WS_TYPE, tab.wsType)
                    putString(KEY_TITLE, tab.title)
                    // When needGroupList is null, KEY_NEED_GROUP is left out and isGroup later
                    // reads false.
                    tab.needGroupList?.let {
                        putBoolean(KEY_NEED_GROUP, it)
                    }
                }
            }
        }
    }

}
