/*
 * Wraps two network calls in LiveData that carries DataWrap page states. Each method creates a
 * fresh MutableLiveData, sends the request through KCSuperRetrofit.sendKCRequest, and sets the
 * value from the listener callbacks. getOrderInfo reports NORMAL with data or ERROR. createOrder
 * checks connectivity first and uses CLOSE_DIALOG to tell callers to dismiss a loading dialog.
 */
package com.zenletia.galtabex.lesson.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.common.toast
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

class OrderLessonRepository {

    fun getOrderInfo(orderExtra: ConfirmOrderExtra): LiveData<DataWrap<OrderInfo>> {
        val result = MutableLiveData<DataWrap<OrderInfo>>()
        val observable = KcNet.commonRequest.getOrderInfo(orderExtra)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<OrderInfo> {
            override fun onSuccess(data: OrderInfo) {
                result.value = DataWrap(PageLiveData.NORMAL, data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The error code and message are dropped, so observers only see the ERROR state,
                // with null data.
                result.value = DataWrap(PageLiveData.ERROR)
            }
        })
        return result
    }

    fun createOrder(createOrder: CreateOrder): LiveData<DataWrap<CreateOrderResults>> {
        val result = MutableLiveData<DataWrap<CreateOrderResults>>()
        // When offline, no request is sent, and the returned LiveData already holds CLOSE_DIALOG.
        if (!NetUtils.isNetEnable(KcApplicationDelegate.sApp.application)) {
            toast(R.drawable.ic_kc_toast_warn, R.string.net_error)
            result.value = DataWrap(PageLiveData.CLOSE_DIALOG)
            return result
        }
        val observable = KcNet.commonRequest.createOrder(createOrder)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CreateOrderResults> {
            override fun onSuccess(data: CreateOrderResults) {
                // An active observer receives CLOSE_DIALOG first and then NORMAL with data; an
                // inactive one keeps only the last value.
                result.value = DataWrap(PageLiveData.CLOSE_DIALOG)
                result.value = DataWrap(PageLiveData.NORMAL, data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The server message is shown when present; otherwise a fixed failure text is
                // shown.
                toast(R.drawable.ic_kc_toast_warn, message ?: "创建订单失败")
                result.value = DataWrap(PageLiveData.CLOSE_DIALOG)
            }
        })
        return result
    }
}
