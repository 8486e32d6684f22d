/*
 * Wraps the payment API in LiveData so screens can observe each request. Every public method
 * creates a fresh LiveData and sends a Retrofit observable from apiService through
 * KCSuperRetrofit.sendKCRequest. The listener callbacks then set the value, so results arrive
 * after the method returns. The order-state check passes its own retry counter through a private
 * helper that re-sends the same observable after a delay.
 */
package com.zenletia.galtabex.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.KcErrorException
import com.zenletia.galtabex.common.network.base.Request
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.payment.model.Instalment
import com.zenletia.galtabex.payment.model.OrderExtra
import com.zenletia.galtabex.payment.model.PayRequestParams
import com.zenletia.galtabex.payment.model.PaymentParams
import com.zenletia.galtabex.payment.model.PaymentResult

import io.reactivex.Observable

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class PaymentRepository {

    /**
     * Built on first use from KcNet's Retrofit instance, then shared by every request in this
     * class.
     */
    private val apiService by lazy {
        KcNet.getRetrofit().create(Request.Payment::class.java)
    }

    fun getPayType(orderId: String): MutableLiveData<DataWrap<OrderExtra>> {
        // Loading comes first, then normal with the order extra or error; the error state drops
        // the error code and message.
        val result = MutableLiveData<DataWrap<OrderExtra>>().apply {
            value = DataWrap.loading()
        }

        val payType = apiService.getPayType(orderId)

        KCSuperRetrofit.sendKCRequest(
                payType,
                object : RequestListener<OrderExtra> {
                    override fun onSuccess(data: OrderExtra) {
                        result.value = DataWrap.normal(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        result.value = DataWrap.error()
                    }
                }
        )
        return result
    }


    fun getPayInfo(params: PayRequestParams): LiveData<DataWrap<PaymentParams>> {
        val result = MutableLiveData<DataWrap<PaymentParams>>().apply {
            // OPEN_DIALOG comes first and CLOSE_DIALOG follows on either outcome. On failure the
            // data is null and the server's code and message are kept in a KcErrorException.
            value = DataWrap(PageLiveData.OPEN_DIALOG)
        }
        val observable = apiService.pay(params)
        KCSuperRetrofit.sendKCRequest(
                observable,
                object : RequestListener<PaymentParams> {
                    override fun onSuccess(data: PaymentParams) {
                        result.value = DataWrap.closeDialog(data)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        result.value = DataWrap(PageLiveData.CLOSE_DIALOG, null, KcErrorException(errorcode, message, null))
                    }
                }
        )
        return result
    }

    /**
     * 检查支付结果
     */
    fun checkPayState(orderId: String): LiveData<PaymentResult> {
        // Gets at most one value, set only when polling ends.
        val result = MutableLiveData<PaymentResult>()
        val observable = apiService.getOrderState(orderId)
        // One counter is shared by all attempts and drops once per response. Attempts one and two
        // that fail or come back unpaid schedule a retry, and the third publishes whatever came
        // back, so the state is requested at most three times.
        val retryTimes = AtomicInteger(3)
        checkOrderSate(observable, result, retryTimes)
        return result
    }

    private fun checkOrderSate(observable: Observable<ForegroundResponse<PaymentResult>>, result: MutableLiveData<PaymentResult>, retryTimes: AtomicInteger) {
        KCSuperRetrofit.sendKCRequest(
                observable,
                object : RequestListener<PaymentResult> {
                    override fun onSuccess(data: PaymentResult) {
                        // A successful result is published at once, and short-circuiting skips the
                        // decrement.
                        if (data.isSuccess || retryTimes.decrementAndGet() <= 0) {
                            result.value = data
                        } else {
                            // If nothing observes the result any more, polling stops and no value
                            // is ever set.
                            if (result.hasObservers()) {
                                // Re-sends the same observable after 1500 ms for an unpaid answer,
                                // and after 1000 ms below for a failed request.
                                MainHandler.postDelayed({
                                    checkOrderSate(observable, result, retryTimes)
                                }, 1500)
                            }
                        }

                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        if (retryTimes.decrementAndGet() <= 0) {
                            // A final request failure is reported as an unsuccessful result, so
                            // observers cannot tell it apart from an unpaid order.
                            result.value = PaymentResult(isSuccess = false)
                        } else {
                            if (result.hasObservers()) {
                                MainHandler.postDelayed({
                                    checkOrderSate(observable, result, retryTimes)
                                }, 1000)
                            }
                        }
                    }
                }
        )
    }

    fun getInstalmentType(params: Map<String, String>): LiveData<DataWrap<ArrayList<Instalment>>> {
        // Has no initial value, unlike the other methods.
        val resultLiveData = MutableLiveData<DataWrap<ArrayList<Instalment>>>()

        val observable = apiService.getInstalmentType(params)
        KCSuperRetrofit.sendKCRequest(
                observable,
                object : RequestListener<CommonListEntity<Instalment>> {
                    override fun onSuccess(data: CommonListEntity<Instalment>?) {
                        val list = data?.list
                        // Only a non-empty list becomes data. A null entity, an empty list and a
                        // failed request all give closeDialog() with no data.
                        if (!list.isNullOrEmpty()) {
                            resultLiveData.value = DataWrap.closeDialog(list)
                        } else {
                            resultLiveData.value = DataWrap.closeDialog()
                        }
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        resultLiveData.value = DataWrap.closeDialog()
                    }
                }
        )
        return resultLiveData
    }
}
