/*
 * Shows a user's challenge study data as a list of sign-in entries under a header built from
 * ActivityUserInfo, with a transparent top bar that fades in as the list scrolls. After delayInit,
 * the arrival of user info adds the list header, requests the first entries and starts page-view
 * tracking. Each list result then attaches the scroll listener once and replaces the adapter's
 * data. onStop and onRestart stop and restart the same tracking event, and onDestroy detaches
 * scroll listeners and clears the adapter's like-click messages.
 */
package com.zenletia.galtabex.challenge.activitydata

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.R
import com.zenletia.galtabex.challenge.ActivityUserInfo
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.medal.MyMedalActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class ChallengeDataActivity : AbsPullLoadMoreActivity<DaySignListBean, ActivityUserInfo, String, ChallengeSignViewModel>(), PageInfoInterface {

    /**
     * Running sum of vertical scroll deltas, from which the top bar's alpha is derived.
     */
    var offsetY = 0
    private var scrollListenerAdded = false
    private lateinit var headerView: View
    private val pageInfo: PageInfo by lazy {
        PageInfo(PageNameConfig.get(javaClass))
    }

    override fun getViewModelClazz(): Class<ChallengeSignViewModel> {
        return ChallengeSignViewModel::class.java
    }

    override fun pullRefreshCallBack() {
        // Refresh asks for the same page size of three as the first load in the user-info
        // observer.
        viewModel.loadStudyDataMarkMessageList(pageSize = "3")
    }

    override fun createTitleBarWrapper(): BarViewInterface {

        // Supplies no bar layout of its own (id -1, empty init). The close button comes from the
        // view inflated in initTopView.
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(view: View) {
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTopView()
    }

    private fun initTopView() {
        // The stub's layout must be set before inflate. The inflated view becomes headerView,
        // which the scroll listener later fades.
        getMongoliaViewStub().layoutResource = R.layout.activity_study_data_appbar_layout
        val inflate = getMongoliaViewStub().inflate()
        headerView = inflate
        inflate.findViewById<ImageView>(R.id.study_data_header_close_iv).setFilterClickListener {
            finish()
        }
        // Alpha 0 makes the bar fully transparent at first, so it only shows once scrolling raises
        // its alpha.
        headerView.setBackgroundColor(Color.argb(0, 255, 255, 255))
        val lps = headerView.layoutParams as RelativeLayout.LayoutParams
        lps.width = ViewGroup.LayoutParams.MATCH_PARENT

        lps.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lps.addRule(RelativeLayout.ALIGN_PARENT_TOP)

        headerView.layoutParams = lps
    }

    override fun getTitleStr(): String {
        return "学习数据"
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.apply {
            // Each non-null user info adds the header and then requests the list, so the list
            // request follows the header insert.
            activityUserInfoLiveData.observe(this@ChallengeDataActivity, Observer {
                it?.let {
                    listAdapter?.addHeaderView(it, R.layout.activity_study_data_header_layout)
                    this.loadStudyDataMarkMessageList(pageSize = "3")

                    Tracker.onStart(
                        this@ChallengeDataActivity, AppEvent.challengeDataPageView, createTrackerHashMap(
                            challengeDays = it.challengeDays.toString(),
                            childActivityId = activityId.toString()
                        )
                    )
                }
            })
            signListLiveData.observe(this@ChallengeDataActivity, Observer {
                showContentPage()
                it?.let {
                    // The observer fires on every list result, and the flag keeps a single
                    // listener attached.
                    if (!scrollListenerAdded) getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val headerImageView = rootViewGroup.findViewById<ImageView>(R.id.study_data_header_bg_iv)
                            // When the header image isn't found, dy is not added, so offsetY
                            // counts only scrolling while it exists. For example, a dy of 30 and
                            // then 20 gives offsetY 50, which is passed with the image's measured
                            // height to set the bar alpha.
                            if (headerImageView != null) {

                                offsetY += dy
                                MyMedalActivity.offsetYChangeAlpha(offsetY, headerView, headerImageView.measuredHeight)

                            }
                        }
                    })
                    scrollListenerAdded = true
                    setLoadCompleted()
                    viewModel.footerCompletedStr = ""
                    listAdapter?.resetBindingDatas(it.list as MutableList<DaySignListBean>)
                }
            })
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs only once user info has loaded, matching the start call in the observer.
        viewModel.activityUserInfoLiveData.value?.let {
            Tracker.onStop(
                this@ChallengeDataActivity, AppEvent.challengeDataPageView, createTrackerHashMap(
                    challengeDays = it.challengeDays.toString(),
                    childActivityId = viewModel.activityId.toString()
                )
            )
        }
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.activityUserInfoLiveData.value?.let {
            Tracker.onStart(
                this@ChallengeDataActivity, AppEvent.challengeDataPageView, createTrackerHashMap(
                    challengeDays = it.challengeDays.toString(),
                    childActivityId = viewModel.activityId.toString()
                )
            )
        }
    }

    override fun onDestroy() {
        // Removes the scroll listener added in the list observer and the adapter's pending
        // like-click messages.
        getRecyclerView().clearOnScrollListeners()
        listAdapter?.removeAllMessage()
        super.onDestroy()
    }

    override fun loadMoreCallBack() {

    }

    override fun getDefaultFooterData(): String {
        return "您已到达虫洞尽头"
    }

    val listAdapter: ChallengeDataAdapter?
        get() = getRecyclerView().adapter as? ChallengeDataAdapter

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<DaySignListBean, ActivityUserInfo, String> {
        // The adapter's load-more callback routes to loadMoreCallBack, which is empty here, so
        // entries come only from the user-info observer and pull refresh.
        return ChallengeDataAdapter(getRecyclerView(), this) {
            loadMoreCallBack()
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

}
