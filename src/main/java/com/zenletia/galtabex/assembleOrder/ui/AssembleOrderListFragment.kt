/*
 * Shows a paged, pull-to-refresh list of group-buy orders, backed by an AssembleOrderViewModel
 * obtained through the hosting activity. Loads go through loadOrderListByPageNumber: page 1 on
 * first load and refresh, the next page on load-more, and the current page on error retry. Results
 * from orderListLiveData replace or append adapter data, depending on isFirstPage. When the
 * adapter reports countdown rows, timer ticks redraw the visible ones while the list is idle; the
 * timer stops on pause and restarts on resume. Item clicks open a web page or order detail and
 * send tracking events through the host AssembleOrderListActivity.
 */
package com.zenletia.galtabex.assembleOrder.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.createLoadMoreFailedView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.assembleOrder.bean.AssembleOrder
import com.zenletia.galtabex.order.ui.OrderDetailActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.webview.WebViewActivity
import kotlin.math.abs

//拼团订单页面
class AssembleOrderListFragment : AbsPullLoadMoreFragment<AssembleOrder, String, String, AssembleOrderViewModel>() {
    /**
     * Read lazily on the first onScrolled call and then cached, so later changes to the header's
     * size are not picked up.
     */
    private val headerViewHeight: Int by lazy {
        rootViewGroup.findViewById<TextView>(R.id.page_header_title_tv).measuredHeight
    }

    /**
     * Passed to the empty and error views; it is null whenever the host is not an
     * AssembleOrderListActivity.
     */
    private val titleStr: String?
        get() = if (activity is AssembleOrderListActivity) {
            (activity as AssembleOrderListActivity).getTitleStr()
        } else {
            null
        }

    /**
     * Set by the scroll listener; the countdown observer skips notifyItemChanged while this is
     * false, so rows are not rebound mid-scroll.
     */
    var scrollStateIDLE = true//是否滚动 false 滚动  true 闲置

    /**
     * Keeps the registered listener so addOnScrollListener can remove it before adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun getDefaultHeaderData(): String {
        return ""
    }

    override fun getDefaultHeaderLayoutId(): Int {
        return R.layout.page_contract_header_layout
    }

    override fun createViewModel(): AssembleOrderViewModel {
        return createFragmentActivityViewModel(this,AssembleOrderViewModel::class.java)
    }

    override fun createRecyclerAdapter(): AssembleOrderAdapter {
        // The first callback opens assembleUrl in the web view, then tracks inviteClick for
        // ASSEMBLE_ING orders and groupBuyDetailClick for all others, with the same parameters;
        // "count" carries assembleActivityId.
        return AssembleOrderAdapter(this, { assembleOrder, position ->
            WebViewActivity.gotoPinTuanActivity(requireActivity(), assembleOrder.assembleUrl)
            if (assembleOrder.assembleStatus == AssembleOrder.ASSEMBLE_ING) {
                val pageInfo = (activity as AssembleOrderListActivity).pageInfo()
                Tracker.tracker(pageInfo, AppEvent.inviteClick, mapOf(
                        "orderid" to (assembleOrder.orderId ?: ""),
                        "skuid" to (assembleOrder.skuId ?: ""),
                        "count" to assembleOrder.assembleActivityId.toString(),
                        "type" to assembleOrder.assembleStatus.toString()
                ))
            }else{
                val pageInfo = (activity as AssembleOrderListActivity).pageInfo()
                Tracker.tracker(pageInfo, AppEvent.groupBuyDetailClick, mapOf(
                        "orderid" to (assembleOrder.orderId ?: ""),
                        "skuid" to (assembleOrder.skuId ?: ""),
                        "count" to assembleOrder.assembleActivityId.toString(),
                        "type" to assembleOrder.assembleStatus.toString()
                ))
            }
        }, { assembleOrder, position ->
            if (!TextUtils.isEmpty(assembleOrder.orderId)) {
                OrderDetailActivity.gotoOrderDetail((assembleOrder.orderId ?:"0"))
                val pageInfo = (activity as AssembleOrderListActivity).pageInfo()
                Tracker.tracker(pageInfo, AppEvent.orderDetailClick, mapOf(
                        "orderid" to (assembleOrder.orderId ?: ""),
                        "skuid" to (assembleOrder.skuId ?: ""),
                        "type" to assembleOrder.assembleStatus.toString(),
                        "count" to assembleOrder.assembleActivityId.toString()
                ))
            }
        })

    }

    override fun getDefaultFooterData(): String {
        return ""
    }

    override fun initLoadMore() {
        viewModel.loadOrderListByPageNumber(1)
    }

    override fun loadMoreCallBack() {
        // The view model derives the next page number from its own paging state.
        viewModel.loadOrderListByPageNumber(viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // A first-page result installs a fresh scroll listener and replaces the data; any later
        // page goes through setBindingDatas.
        viewModel.orderListLiveData.observe(this, Observer {
            if (it != null) {
                if (viewModel.isFirstPage()) {
                    addOnScrollListener()
                    getRecyclerAdapter().resetBindingDatas(it)
                } else {
                    getRecyclerAdapter().setBindingDatas(it)
                }
                // The set holds adapter positions of rows that show a countdown and is captured as
                // it is at this emission.
                val countDownSet = getRecyclerAdapter().getCountDownSet()
                if (countDownSet.size > 0) {
                    viewModel.countDownTimerLiveData.observe(this, Observer {
                        val startPosition = (getRecyclerView().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val endPosition = (getRecyclerView().layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        // Only the positions both visible and in the set are refreshed: with rows
                        // 3..7 visible and the set {2, 5}, only row 5 is rebound.
                        for (position in startPosition..endPosition) {
                            if (countDownSet.contains(position)) {
                                if (scrollStateIDLE) {
                                    getRecyclerAdapter().notifyItemChanged(position)
                                }
                            }
                        }

                    })
                    viewModel.startCountDownTimer()
                }
            }
        })
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding and showing the fragment stops and starts the page-view timing for
            // myGroupBuyPageView.
            Tracker.onStop((getActivity() as AssembleOrderListActivity),AppEvent.myGroupBuyPageView)
        }else{
            Tracker.onStart((getActivity() as AssembleOrderListActivity),AppEvent.myGroupBuyPageView)
        }
    }

    override fun getRecyclerAdapter(): AssembleOrderAdapter {
        return super.getRecyclerAdapter() as AssembleOrderAdapter
    }

    private fun addOnScrollListener() {
        // Prevents listeners from piling up across refreshes; each new listener starts with
        // offsetY at 0.
        scrollListener?.let { getRecyclerView().removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            private var offsetY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // offsetY sums every dy since this listener was added. With a header 120 px high,
                // a net scroll of 150 px shows the title, and scrolling back to 100 px hides it.
                offsetY += dy
                viewModel.showTitle(abs(offsetY) > headerViewHeight)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollStateIDLE = (newState == RecyclerView.SCROLL_STATE_IDLE)
            }
        }
        scrollListener = listener
        getRecyclerView().addOnScrollListener(listener)
    }

    override fun onResume() {
        super.onResume()
        // The timer is restarted only when the adapter still has countdown rows.
        if (getRecyclerAdapter().getCountDownSet().size > 0) {
            viewModel.startCountDownTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping here means no ticks arrive while the fragment is paused.
        viewModel.stopCountDownTimer()
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        // The emptyMsgs and imgResId arguments are ignored in favour of a fixed message and
        // drawable.
        return rootViewGroup.createLoadMoreFailedView(titleStr, "暂无拼团详情", R.drawable.img_offlinedownload_nocourse)
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // An empty list is passed because the message comes from createEmptyView.
        showEmptyPage(ArrayList())
    }


    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {

        return rootViewGroup.createLoadMoreFailedView(titleStr) {
            // On retry, the page state is set to LOADING before the current page number, not page
            // 1, is fetched again.
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadOrderListByPageNumber(viewModel.getCurrentPageNumber())
        }
    }

    override fun showSelfDialog() {
        showKCLoadingDialog(requireActivity(), R.string.dialog_loading_message)
    }

}
