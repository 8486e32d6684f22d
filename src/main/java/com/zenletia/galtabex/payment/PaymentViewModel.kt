/*
 * Runs a payment screen's requests. Each public method writes a key into a private action
 * LiveData, and switchMap or transform helpers turn that key into a repository call whose result
 * is exposed as observable LiveData. Pay-info results and order-state checks both feed
 * paymentDialogLiveData. Results reported by the payment side either trigger a server-side state
 * check or post a failed result directly. Instalment lists are cached by code, so asking again for
 * a code already loaded skips the request.
 */
package com.zenletia.galtabex.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.common.pay.PayUtil.PAY_STATE
import com.zenletia.galtabex.common.network.base.KcErrorException
import com.zenletia.galtabex.lesson.buy.model.bean.JDPayResult
import com.zenletia.galtabex.payment.model.Instalment
import com.zenletia.galtabex.payment.model.OrderExtra
import com.zenletia.galtabex.payment.model.PayRequestParams
import com.zenletia.galtabex.payment.model.PaymentParams
import com.zenletia.galtabex.payment.model.PaymentResult
import com.zenletia.galtabex.usercenter.model.LessonCalendarSyncManager

class PaymentViewModel : BaseViewModel() {
    private val repository: PaymentRepository by lazy { PaymentRepository() }

    // 错误信息
    val serverErrorMessages = SingleLiveEvent<String>()

    /**
     * Each intent extra is read once, on first access, and then kept.
     */
    private val assembleActivityId by lazy {
        intent?.getIntExtra("assembleActivityId", 0)
                .let { if (it != 0) it.toString() else null }
    }
    private val assembleOrderId by lazy {
        intent?.getStringExtra("assembleOrderId")
    }
    private val orderMoney by lazy {
        intent?.getStringExtra("orderMoney")
    }
    private val goodsIds by lazy {
        intent?.getStringExtra("goodsIds") ?: ""
    }

    /**
     * 获取支持的支付类型
     */
    private val getPayTypesAction = SingleLiveEvent<String>()
    val supportPayTypes: LiveData<OrderExtra> = transformSingleParamAndSplitLiveData(getPayTypesAction, pageLiveData) {
        repository.getPayType(it)
    }

    /**
     * 获取支付Info
     */
    private val getPayParamsAction = SingleLiveEvent<PayRequestParams>()
    /**
     * switchMap observes only the repository LiveData of the latest request; payInfo and
     * paymentDialogLiveData both observe this one stream.
     */
    private val statefulPayParams = Transformations.switchMap(getPayParamsAction) {
        repository.getPayInfo(it)
    }

    /**
     * Runs only while payInfo is observed: it copies the state into pageLiveData, forwards a
     * KcErrorException message to serverErrorMessages, and then emits just the data, which may be
     * null.
     */
    val payInfo: LiveData<PaymentParams> = Transformations.map(statefulPayParams) {
        pageLiveData.value = it.state
        (it.throwable as? KcErrorException)?.errorMessage?.let { errorMsg ->
            serverErrorMessages.value = errorMsg
        }
        it.data
    }

    /**
     * 检测支付结果
     */
    private val checkOderSateAction = SingleLiveEvent<String>()
    /**
     * Merges two sources: every order-state check result, and a failed PaymentResult whenever pay
     * params arrive with a null or empty payInfo.
     */
    val paymentDialogLiveData = MediatorLiveData<PaymentResult>().apply {
        addSource(Transformations.switchMap(checkOderSateAction) {
            repository.checkPayState(it)
        }) { this.value = it }
        addSource(statefulPayParams) {
            it?.data?.let { data ->
                if (data.payInfo.isNullOrEmpty()) this.value = PaymentResult(null, false, null, null)
            }
        }
    }

    /*---分期项目的逻辑---*/
    private val cacheInstalmentMap by lazy { hashMapOf<Int, ArrayList<Instalment>>() }
    // 请求分期数据的参数map
    private val instalmentTypeParamsLiveData = MutableLiveData<Map<String, String>>()
    // 分期列表数据
    val instalmentListLiveData = transformMultipleParamAndSplitLiveData(
        instalmentTypeParamsLiveData,
        pageLiveData,
        { repository.getInstalmentType(it) },
        { instalmentTypeParamsLiveData.value?.let { map -> map["code"]?.let { code -> cacheInstalmentMap.put(code.toInt(), it) } } }
    )

    /**
     * 请求支持的支付方式
     */
    fun loadSupportPayTypes(orderId: String) {
        // The order ID kept in this action is read back by getInstalmentType as its orderId
        // parameter.
        getPayTypesAction.value = orderId
    }

    /**
     * 请求对应支付方式的订单数据
     */
    fun getPayParams(orderId: String, assembleOrderId: String?, assembleActivityId: String?, payType: Int, fqNum: Int?) {
        getPayParamsAction.value = PayRequestParams(orderId, null, null, null, fqNum, payType)
    }

    /*
    同步课程表
     */
    fun syncLessonCalendar() {
        LessonCalendarSyncManager.syncLessonCalendarData(true, true)
    }

    /*--检索支付结果--*/
    fun checkOrderSate(orderId: String) {
        // postValue lets this be called off the main thread. The switchMap above sees the ID only
        // once the value is delivered on the main thread.
        checkOderSateAction.postValue(orderId)
    }

    fun handleJdResult(payResultListener: (state: PAY_STATE, orderId: String) -> Unit, result: String?, orderId: String) {
        val gson = Gson()
        // Statuses FAIL, CANCEL and NOTHING map to PAY_STATE.FAIL, and SUCCESS maps to
        // PAY_STATE.SUCCESS. Any other status string calls no listener.
        val res = gson.fromJson(result, JDPayResult::class.java)
        when (res.payStatus) {
            "JDP_PAY_FAIL", "JDP_PAY_CANCEL" -> {
                payResultListener.invoke(PAY_STATE.FAIL, orderId)
            }
            "JDP_PAY_NOTHING" -> {
                payResultListener.invoke(PAY_STATE.FAIL, orderId)
            }
            "JDP_PAY_SUCCESS" -> {
                payResultListener.invoke(PAY_STATE.SUCCESS, orderId)
            }
        }
    }

    fun handlePayResult(state: PAY_STATE, orderId: String) {
        when (state) {
            // Success and pending are both confirmed through a server state check. Failure posts a
            // failed result straight to the dialog, and all other states do nothing.
            PAY_STATE.SUCCESS, PAY_STATE.PENDING -> {
                checkOrderSate(orderId)
            }
            PAY_STATE.FAIL -> {
                paymentDialogLiveData.postValue(PaymentResult(null, false, null, null))
            }
            else -> {
            }
        }
    }

    /*---分期类的接口逻辑---*/
    fun getInstalmentType(code: Int) {
        // On a cache hit it closes the dialog state and posts the cached list with no request. For
        // example, a second call with code 3 reuses the list stored by the first. The cache is
        // filled by the second lambda given to transformMultipleParamAndSplitLiveData, keyed by
        // the code in the current params map.
        if (cacheInstalmentMap.keys.contains(code)) {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
            (instalmentListLiveData as MutableLiveData<ArrayList<Instalment>>).postValue(cacheInstalmentMap[code])
            return
        }
        val params = hashMapOf<String, String>().apply {
            put("code", code.toString())
            // Missing values are sent as empty strings. orderId is whatever loadSupportPayTypes
            // set last, or empty if it has not been called.
            put("payAmount", orderMoney ?: "")
            put("orderId", getPayTypesAction.value ?: "")
        }
        // Setting this map starts the repository request through instalmentListLiveData.
        instalmentTypeParamsLiveData.value = params
    }
}
