/*
 * Drives a paged order list that, once a response signals history orders, sends later pages to a
 * history endpoint with page numbers continuing after the ones already shown. Each request is
 * issued by setting a parameter LiveData (list page, cancel, refund, detail), which the transform
 * helpers turn into a repository call that also reports to pageLiveData. The
 * loadCompletedPageNumber offset ties the two directions together: loadOrderListByPageNumber
 * subtracts it to get the server page, and the orderListLiveData mapping adds it back. A
 * handler-driven runnable publishes server time every second for countdowns.
 */
package com.zenletia.galtabex.order.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.kc.loadmore.entity.Page
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.PageRequestParams
import com.zenletia.galtabex.order.bean.MyOrderListEntity
import com.zenletia.galtabex.order.bean.OrderItem
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import com.zenletia.galtabex.order.repository.MyOrderRepository

class MyOrderViewModel : LoadMoreViewModel() {

    private val repository: MyOrderRepository by lazy { MyOrderRepository(viewModelScope) }

    var isSupportCompletedLoadMore = false

    /**
     * Count of pages loaded from the regular list before switching to history; zero means the
     * regular list is still in use, and showNeedAddress resets it to zero.
     */
    var loadCompletedPageNumber = 0
    /**
     * Holds the last regular page after the switch so the next request can mark it as having a
     * next page; cleared on every successful load.
     */
    private var loadCompletedPage: Page? = null
    private var showNeedAddress = false

    private val pageRequestParamsLiveData: MutableLiveData<PageRequestParams> by lazy { MutableLiveData<PageRequestParams>() }

    private val myOrderListEntityLiveData: LiveData<MyOrderListEntity> = transformSingleParamAndSplitLiveData(pageRequestParamsLiveData, pageLiveData) { params: PageRequestParams -> repository.loadOrderList(params) }

    private val defaultFooterStr by lazy {
        KcApplicationDelegate.sApp.getString(R.string.default_footer_load_more_completed)
    }

    /**
     * Replaced by the response's historyUrl when one is given, otherwise reset to the regular list
     * path.
     */
    private var historyUrl = "/kc-main-sale/api/order/r/getOrderList"

    val orderListLiveData: LiveData<ArrayList<OrderItem>?> = Transformations.map(myOrderListEntityLiveData) {
        it?.let {

            // 完成一次成功的加载
            loadCompletedPage = null
            // Example: a switch after regular page 2 sets the offset to 2, and the first history
            // response reports pageNum 1, so it is recorded as page 3.
            val actualPageNumber = loadCompletedPageNumber + it.page.pageNum
            onRequestSuccess(it.page, actualPageNumber)

            // A history signal keeps load-more enabled and uses the server's footer text;
            // otherwise the default footer text is used.
            footerCompletedStr = if (it.hasLoadHistoryOrder()) {
                // 后续分页改为加载历史订单，页码接在当前页之后
                isSupportCompletedLoadMore = true
                historyUrl = it.historyUrl ?: "/kc-main-sale/api/order/r/getOrderList"
                loadCompletedPageNumber = it.page.pageNum
                loadCompletedPage = it.page
                it.historyContent ?: defaultFooterStr
            } else {
                // An empty or null list in a non-history response ends paging.
                if (it.list.isNullOrEmpty()) {
                    setLoadCompleted()
                }
                isSupportCompletedLoadMore = false
                defaultFooterStr
            }
        }
        // A null entity maps to a null list.
        it?.list
    }

    val countDownTimerLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    internal val countDownTimerRunnable: Runnable by lazy {
        Runnable {
            countDownTimerLiveData.value = ServerTime.get()
            // Re-posts itself every second until stopCountDownTimer removes it from the handler.
            handler.postDelayed(countDownTimerRunnable, 1000)
        }
    }

    private val userCancelParamsLiveData: MutableLiveData<Map<String, String>> by lazy { MutableLiveData<Map<String, String>>() }
    val userCancelResultLiveData: LiveData<SwitchOrderStatus> = transformMultipleParamAndSplitLiveData(userCancelParamsLiveData, pageLiveData, { params: Map<String, String> -> repository.userCancelOrder(params) })

    private val userRefundParamsLiveData: MutableLiveData<Map<String, String>> by lazy { MutableLiveData<Map<String, String>>() }
    val userRefundResultLiveData: LiveData<SwitchOrderStatus> = transformMultipleParamAndSplitLiveData(userRefundParamsLiveData, pageLiveData, { params: Map<String, String> -> repository.userRefundMoney(params) })

    private val orderDetailParamsLiveData = MutableLiveData<OrderDetailRequestParams>()
    val orderDetailLiveData: LiveData<OrderItem> = transformSingleParamAndSplitLiveData(orderDetailParamsLiveData, pageLiveData) { params: OrderDetailRequestParams -> repository.getOrderDetailById(params) }

    fun loadOrderListByPageNumber(pageNumber: Int) {
        // Runs before the request so the held page reports a next page equal to the requested
        // number.
        loadCompletedPage?.let {
            it.hasNext = true
            it.nextPage = pageNumber
        }
        // The server page is the requested page minus the offset, so requesting page 3 with offset
        // 2 sends page 1 to historyUrl, and any non-zero offset selects the history URL.
        pageRequestParamsLiveData.value = PageRequestParams(pageNumber - loadCompletedPageNumber, getPageSize()).apply {
            url = if (loadCompletedPageNumber > 0) {
                historyUrl
            } else {
                "/kc-main-sale/api/order/r/getOrderList"
            }

            createRequestMap {
                // Sends "1" or "0" depending on the flag set by showNeedAddress.
                it.put("showAddress", if (showNeedAddress) "1" else "0")
            }
        }

    }

    fun startCountDownTimer() {
        // Removing first keeps a single chain running, so calling start twice does not double the
        // ticks.
        stopCountDownTimer()
        handler.post(countDownTimerRunnable)
    }

    fun userCancelOrder(orderId: String, position: Int) {
        // Opens the dialog state before the request is triggered; the result LiveData reports to
        // the same pageLiveData.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        userCancelParamsLiveData.value = repository.createParamsMap(orderId, position)
    }

    fun stopCountDownTimer() {
        handler.removeCallbacks(countDownTimerRunnable)
    }

    fun showNeedAddress(show: Boolean) {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        // Clears the offset so the reload starts at page 1 of the regular list with the new
        // address flag.
        loadCompletedPageNumber = 0
        showNeedAddress = show
        loadOrderListByPageNumber(1)
    }

    fun getOrderDetailById(orderId: String) {
        // coldData comes from the intent's "data" extra and stays null when that extra is absent.
        orderDetailParamsLiveData.value = OrderDetailRequestParams(orderId, intent?.getStringExtra("data"))
    }

    inner class OrderDetailRequestParams(val orderId: String?, val coldData: String? = null) {
        fun createRequestMapParams(): HashMap<String, String> {
            val params = HashMap<String, String>()
            // orderId is left out when null or empty, and coldData only when null.
            if (!orderId.isNullOrEmpty()){
                params["orderId"] = orderId
            }
            if (coldData != null) params["coldData"] = coldData.toString()
            return params
        }
    }
}
