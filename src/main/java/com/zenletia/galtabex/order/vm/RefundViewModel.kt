/*
 * Exposes a refund's details and the result of submitting a refund as LiveData. Each output is
 * built from its own parameter LiveData, passed with pageLiveData to
 * transformSingleParamAndSplitLiveData. Callers start a detail load by setting an order id through
 * getOrderDetailById, and start a submission by posting a RefundCommitData to
 * commitParamsLiveData.
 */
package com.zenletia.galtabex.order.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.order.bean.RefundCommitData
import com.zenletia.galtabex.order.bean.RefundData
import com.zenletia.galtabex.order.bean.RefundReason
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import com.zenletia.galtabex.order.repository.RefundRepository

class RefundViewModel : BaseViewModel() {

    private val repository: RefundRepository by lazy {
        RefundRepository()
    }

    private val paramsLiveData = MutableLiveData<String>()
    val refundDetailLiveData: LiveData<RefundData>


    val commitParamsLiveData = MutableLiveData<RefundCommitData>()
    val refundCommitLiveData: LiveData<SwitchOrderStatus>

    init {
        // The lambda gets the order id held in paramsLiveData and passes it to
        // repository.loadRefundData.
        refundDetailLiveData = transformSingleParamAndSplitLiveData(paramsLiveData,
            pageLiveData) { repository.loadRefundData(it) }

        refundCommitLiveData = transformSingleParamAndSplitLiveData(commitParamsLiveData,
            pageLiveData) {
            // Only courseId and description from the posted commit data reach userRefundMoney.
            repository.userRefundMoney(it.courseId, it.description)
        }
    }

    fun getOrderDetailById(orderId: String) {
        // Assigning value must happen on the main thread, as MutableLiveData requires.
        paramsLiveData.value = orderId
    }

    /**
     * Keeps the order of refundReason and takes only each name, so [a, b] gives [a.name, b.name];
     * an empty list gives an empty list.
     */
    fun converOptionsData(refundReason: List<RefundReason>): ArrayList<String> {
        val refundOptionsList = ArrayList<String>()
        refundReason.forEach {
            refundOptionsList.add(it.name)
        }
        return refundOptionsList
    }
}
