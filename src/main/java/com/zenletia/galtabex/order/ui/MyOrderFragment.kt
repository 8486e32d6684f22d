/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, driven by LiveData
 * from a MyOrderViewModel shared at activity scope. The view model's order list, cancel result and
 * refund result streams each have an observer registered in delayInit, and each observer updates
 * the adapter or shows a message. When the adapter reports rows that carry a countdown, a view
 * model timer ticks and redraws only the visible countdown rows, and only while the list is not
 * scrolling. onResume restarts that timer and onPause stops it. Companion helpers let other
 * classes cancel an order and send tracking events.
 */
package com.zenletia.galtabex.order.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.order.bean.OrderItem
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import com.zenletia.galtabex.order.ui.adapter.MyOrderAdapter
import com.zenletia.galtabex.order.vm.MyOrderViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.SpUtils

import java.util.ArrayList

class MyOrderFragment : AbsPullLoadMoreFragment<OrderItem, String, String, MyOrderViewModel>() {

    override fun getDefaultHeaderData(): String {
        return ""
    }

    override fun getDefaultHeaderLayoutId(): Int {
        return -1
    }

    override fun createViewModel(): MyOrderViewModel {
        return createFragmentActivityViewModel(MyOrderViewModel::class.java)
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<OrderItem, String, String> {
        return MyOrderAdapter(this)
    }

    /**
     * Sends a seeMoreClick event with the order id first, then switches the main screen to the
     * mall tab.
     */
    fun gotoMain(orderItem: OrderItem) {
        trackerOrderBtn(requireActivity(), orderItem,AppEvent.seeMoreClick)
        Utils.gotoMain(activity, R.id.mallTab)
    }
    override fun getDefaultFooterData(): String {
        return ""
    }

    /**
     * Pull refresh also runs this. It resets the counter that loadHistoryOrderList builds on to 0
     * and always asks for page 1.
     */
    override fun initLoadMore() {
        viewModel.loadCompletedPageNumber = 0
        viewModel.loadOrderListByPageNumber(1)
    }

    override fun loadMoreCallBack() {
        viewModel.loadOrderListByPageNumber(viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    /**
     * Set by the scroll listener and read by the countdown observer. It starts true, so ticks
     * redraw rows before the user has scrolled at all.
     */
    var scrollStateIDLE = true

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Kept so the previous observer can be removed before a new one is attached. Without that,
     * each list delivery would add another observer and every tick would redraw rows more than
     * once.
     */
    private var countDownObserver: Observer<Long>? = null

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.run {
            // A null list means the load failed. An empty list counts as "no orders" only on the
            // first page, so an empty later page leaves the current rows in place. The first page
            // replaces the data with resetBindingDatas, and later pages go through
            // setBindingDatas.
            orderListLiveData.observe(this@MyOrderFragment as LifecycleOwner, Observer<ArrayList<OrderItem>?> {
                requireActivity().dismissLoadingDialog()
                if (it == null) {
                    showErrorPage()
                } else if (it.isEmpty() && isFirstPage()) {
                    showListEmptyView()
                } else {
                    if(isFirstPage()){
                        addOnScrollListener() // 分页第一页才注册滚动事件,倒计时刷新依赖滚动状态,分页加载更多时不需要
                        getRecyclerAdapter().resetBindingDatas(it)
                    } else {
                        getRecyclerAdapter().setBindingDatas(it)
                    }

                    // Inside run, contains checks the adapter's countdown position set. For
                    // example, if positions 3 to 7 are visible and the set is {4, 9}, a tick
                    // notifies only row 4, and only while scrollStateIDLE is true.
                    getRecyclerAdapter().getCountDownSet().takeIf { it.size > 0 }?.run {
                        countDownObserver?.let { viewModel.countDownTimerLiveData.removeObserver(it) }
                        countDownObserver = Observer<Long> {
                            // Both casts assume the RecyclerView uses a LinearLayoutManager. Only
                            // rows on screen are checked, so off-screen countdowns update when
                            // they are bound again.
                            var startPosition = (getRecyclerView().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            var endPosition = (getRecyclerView().layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            while (startPosition <= endPosition) {
                                if (contains(startPosition) && scrollStateIDLE) {
                                    getRecyclerAdapter().notifyItemChanged(startPosition)
                                }
                                startPosition++
                            }
                        }.also { viewModel.countDownTimerLiveData.observe(this@MyOrderFragment as LifecycleOwner, it) }
                        viewModel.startCountDownTimer()
                    }
                }
            })
            // Success needs a non-null result whose isOrderSwitchSuccess is exactly true, so a
            // null flag counts as failure. When msg is null, a fixed cancel-failed text is shown.
            userCancelResultLiveData.observe(this@MyOrderFragment as LifecycleOwner, Observer<SwitchOrderStatus> {
                if (it != null && true == it.isOrderSwitchSuccess) {
                    requireActivity().showSuccess(it.msg)
                    getRecyclerAdapter().switchOrderStatus(it)
                } else {
                    requireActivity().showError((it?.msg ?: "订单取消失败"))
                }
            })
            userRefundResultLiveData.observe(this@MyOrderFragment as LifecycleOwner, Observer<SwitchOrderStatus> {
                if (it != null && true == it.isOrderSwitchSuccess) {
                    // Before the dialog and the adapter update, the saved express info is cleared
                    // for each goodsId in the refund details.
                    it.data?.details?.let {
                        for (item in it) {
                            SpUtils.clearExpressInfo(item.goodsId)
                        }
                    }
                    ReturnSuccessDialogUtils().showReturnSuccessDialog()
                    getRecyclerAdapter().switchOrderStatus(it)
                } else {
                    requireActivity().showError((it?.msg ?: "退款失败，请稍后重试"))
                }
            })
        }
    }

    override fun getRecyclerAdapter(): MyOrderAdapter {
        return super.getRecyclerAdapter() as MyOrderAdapter
    }

    private fun addOnScrollListener() {
        // The old listener is removed first, so repeated first-page loads such as refreshes never
        // stack listeners.
        scrollListener?.let { getRecyclerView().removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            private var offsetY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                offsetY += dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both count as not idle, so countdown redraws pause during
                // any scroll motion.
                scrollStateIDLE = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        }.also { getRecyclerView().addOnScrollListener(it) }
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts only if the adapter still holds countdown rows. onPause below stops
        // it whatever the case.
        getRecyclerAdapter().getCountDownSet().takeIf { it.size > 0 }?.run {
            viewModel.startCountDownTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopCountDownTimer()
    }

    override fun showListEmptyView() {
        super.showListEmptyView()
        // After the base empty view is shown, its background is recoloured and its button becomes
        // a shortcut to the mall tab. The button sends orderClick and closes the host, which it
        // casts to MyOrderActivity.
        showEmptyPage(arrayListOf("没有订单的日子心里空落落的"), R.drawable.img_offlinedownload_nocourse)
        rootViewGroup.findViewById<NestedScrollView>(R.id.bank_error_view)?.run {
            setBackgroundColor(context.getColorCompat(R.color.gray_f8))
        }
        rootViewGroup.findViewById<TextView>(R.id.bank_error_btn)?.run {
            text = "速速下单"
            setViewVisible()
            setFilterClickListener {
                Tracker.tracker((activity as MyOrderActivity).pageInfo(),AppEvent.orderClick)
                Utils.gotoMain(activity, R.id.mallTab)
                requireActivity().finish()
            }
        }
    }
    override fun showSelfDialog() {
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }
    /**
     * This asks for the page after loadCompletedPageNumber, so right after initLoadMore it
     * requests page 1. notifyDataSetChanged runs at once, before the request's result comes back
     * through orderListLiveData. When isSupportCompletedLoadMore is false, it does nothing.
     */
    fun loadHistoryOrderList() {
        if (viewModel.isSupportCompletedLoadMore) {
            viewModel.loadOrderListByPageNumber(viewModel.loadCompletedPageNumber + 1)
            getRecyclerAdapter().notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * 取消订单
         * 同时需要上报埋点
         */
        fun userCancelOrder(viewModel: MyOrderViewModel, orderItem: OrderItem, position: Int = 0) {
            // The helper works from ActivityStack's top activity, not from a fragment. It does
            // nothing when there is no top activity or the network is off, and in that case no
            // tracking event is sent either. The position defaults to 0.
            ActivityStack.getTopActivity()?.run {
                if (NetUtils.isNetEnable(this)) {
                    trackerOrderBtn(this, orderItem, AppEvent.cancelOrderClick)
                    viewModel.userCancelOrder(orderItem.orderId, position)
                }
            }
        }

        /**
         * Tracking is silently skipped when the activity does not implement PageInfoInterface or
         * when pageInfo() returns null. Otherwise the event carries the order id.
         */
        fun trackerOrderBtn(activity: Activity, orderItem: OrderItem, event: AppEvent) {
            (activity as? PageInfoInterface)?.run {
                Tracker.tracker(pageInfo() ?: return, event, createTrackerHashMap(orderId = orderItem.orderId))
            }
        }
    }
}
