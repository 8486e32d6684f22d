/*
 * Each method starts one network request for an order's refund and returns a new LiveData that the
 * request's callbacks fill in later, so callers should observe the result rather than read it at
 * once. No state is shared between calls. Setting the value directly requires the callbacks to run
 * on the main thread.
 */
package com.zenletia.galtabex.order.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.order.bean.RefundData
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import io.reactivex.Observable

class RefundRepository {
    fun loadRefundData(orderId: String): LiveData<DataWrap<RefundData>> {
        val refundWrapData = MutableLiveData<DataWrap<RefundData>>()
        val observable: Observable<ForegroundResponse<RefundData>> = KcNet.commonRequest.getRefundData(orderId)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<RefundData> {
            // A successful reply with null data sets nothing, so observers then receive no value
            // at all.
            override fun onSuccess(data: RefundData?) {
                data?.let {
                    refundWrapData.value = DataWrap.normal(it)
                }
            }

            // The error code and message are dropped, and observers only get the error state.
            override fun onFail(errorcode: Int, message: String?) {
                refundWrapData.value = DataWrap.error()
            }

        })

        return refundWrapData
    }

    fun userRefundMoney(orderId: String, description: String): MutableLiveData<DataWrap<SwitchOrderStatus>> {
        val userRefundMoneyWrapLiveData = MutableLiveData<DataWrap<SwitchOrderStatus>>()
        val observable: Observable<ForegroundResponse<SwitchOrderStatus>> = KcNet.commonRequest.userRefundMoney(orderId, description)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<SwitchOrderStatus> {
            // Success and failure both end in a close-dialog state, and only success carries the
            // returned status, which may be null.
            override fun onSuccess(data: SwitchOrderStatus?) {
                userRefundMoneyWrapLiveData.value = DataWrap.closeDialog(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                userRefundMoneyWrapLiveData.value = DataWrap.closeDialog()
            }

        })

        return userRefundMoneyWrapLiveData
    }
}
