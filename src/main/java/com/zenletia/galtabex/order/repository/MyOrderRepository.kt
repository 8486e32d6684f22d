/*
 * Turns order network calls into LiveData of DataWrap for the order view model. Each public
 * request method creates a fresh MutableLiveData, starts the call and returns it at once, so the
 * value arrives later. The order list runs as a coroutine in the scope passed in, while refund,
 * cancel and detail use KCSuperRetrofit listener callbacks. Refund and cancel read orderId and
 * position from a map built by createParamsMap with the same keys, and the position is copied onto
 * the response so each result carries the list position it was requested for.
 */
package com.zenletia.galtabex.order.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.PageRequestParams
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.order.bean.MyOrderListEntity
import com.zenletia.galtabex.order.bean.OrderItem
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import com.zenletia.galtabex.order.vm.MyOrderViewModel

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyOrderRepository(private val viewModelScope: CoroutineScope) {
    private val positionKey = "position"
    private val orderIdKey = "orderId"

    /**
     * The LiveData is returned before the coroutine finishes; any Exception thrown while fetching
     * or processing ends in an error wrap instead of propagating out of the scope.
     */
    fun loadOrderList(pageRequestParams: PageRequestParams): LiveData<DataWrap<MyOrderListEntity>> {
        val orderListWrapData = MutableLiveData<DataWrap<MyOrderListEntity>>()
        viewModelScope.launch {
            try {
                val orderList = KcNet.getCoroutineRequest().getOrderList(
                    pageRequestParams.pathUrl,
                    pageRequestParams.paramsHashMap
                )
                val orderEntity = KcNet.sendCoroutineRequestReturnData(this, orderList)
                // A null result ends the coroutine after posting an error, so observers leave the
                // loading state.
                if (orderEntity == null) {
                    orderListWrapData.postValue(DataWrap.error())
                    return@launch
                }
                // Orders not loaded from the regular order list endpoint are marked as cold data
                orderEntity.list.forEach {
                    // This is an exact string match: pathUrl
                    // "/kc-main-sale/api/order/r/getOrderList" gives "0", and any other path gives
                    // "1", even one that differs only by a trailing slash.
                    it.coldData = if (pageRequestParams.pathUrl != "/kc-main-sale/api/order/r/getOrderList")
                        "1"
                    else "0"
                }
                // Set before posting, so observers receive the entity already tagged with the
                // requested page.
                orderEntity.setCurrentPageNumber(pageRequestParams.pageNum)
                orderListWrapData.postValue(DataWrap.normal(orderEntity))
            } catch (e: Exception) {
                orderListWrapData.value = DataWrap.error()
            }
        }
        return orderListWrapData
    }

    /**
     * The orderId defaults to an empty string when it is missing from params; success and failure
     * both end in closeDialog, with the response on success and without data on failure.
     */
    fun userRefundMoney(params: Map<String, String>): MutableLiveData<DataWrap<SwitchOrderStatus>> {
        val userRefundMoneyWrapLiveData = MutableLiveData<DataWrap<SwitchOrderStatus>>()
        val requestObserver =
            KcNet.getCommonRequest().userRefundMoney(getOrderIdFromParamsMap(params), "")
        KCSuperRetrofit.sendKCRequest(requestObserver, object : RequestListener<SwitchOrderStatus> {
            override fun onSuccess(data: SwitchOrderStatus?) {
                // A null response skips the position stamp, and closeDialog then receives null.
                data?.position = getPositionFromParamsMap(params)
                userRefundMoneyWrapLiveData.value = DataWrap.closeDialog(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                userRefundMoneyWrapLiveData.value = DataWrap.closeDialog()
            }

        })
        return userRefundMoneyWrapLiveData
    }

    /**
     * Same shape as userRefundMoney, but the cancel call takes only the orderId.
     */
    fun userCancelOrder(params: Map<String, String>): MutableLiveData<DataWrap<SwitchOrderStatus>> {
        val userCancelOrderWrapLiveData = MutableLiveData<DataWrap<SwitchOrderStatus>>()
        val requestObserver =
            KcNet.getCommonRequest().userCancelOrder(getOrderIdFromParamsMap(params))
        KCSuperRetrofit.sendKCRequest(requestObserver, object : RequestListener<SwitchOrderStatus> {
            override fun onSuccess(data: SwitchOrderStatus?) {
                data?.position = getPositionFromParamsMap(params)
                userCancelOrderWrapLiveData.value = DataWrap.closeDialog(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                setFailed()
            }

            private fun setFailed() {
                userCancelOrderWrapLiveData.value = DataWrap.closeDialog()
            }
        })
        return userCancelOrderWrapLiveData
    }

    /**
     * Builds the map that userRefundMoney and userCancelOrder expect; for example, ("A1", 3) gives
     * orderId "A1" and position "3", which getPositionFromParamsMap reads back as 3.
     */
    fun createParamsMap(orderId: String, position: Int): HashMap<String, String> {
        val params = HashMap<String, String>()
        params[orderIdKey] = orderId
        params[positionKey] = position.toString()
        return params
    }

    /**
     * A missing position yields 0, while a present but non-numeric value makes toInt throw
     * NumberFormatException.
     */
    private fun getPositionFromParamsMap(params: Map<String, String>): Int {
        val positionStr = params[positionKey]
        return positionStr?.toInt() ?: 0
    }

    private fun getOrderIdFromParamsMap(params: Map<String, String>): String {
        val orderId = params[orderIdKey]
        return orderId ?: ""
    }

    /**
     * There are three outcomes: a non-null body becomes normal, a null body becomes empty, and a
     * failed request becomes error.
     */
    fun getOrderDetailById(params: MyOrderViewModel.OrderDetailRequestParams): LiveData<DataWrap<OrderItem>> {
        val orderDetailLiveData = MutableLiveData<DataWrap<OrderItem>>()
        val requestObserver =
            KcNet.getCommonRequest().getOrderDetail(params.createRequestMapParams())
        KCSuperRetrofit.sendKCRequest(requestObserver, object : RequestListener<OrderItem> {
            override fun onSuccess(data: OrderItem?) {
                orderDetailLiveData.value =
                    if (data == null) DataWrap.empty() else DataWrap.normal(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderDetailLiveData.value = DataWrap.error()
            }
        })
        return orderDetailLiveData
    }
}
