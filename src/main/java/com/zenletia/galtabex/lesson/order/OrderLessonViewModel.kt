/*
 * Drives an order-confirmation screen. Setting confirmOrderExtra fetches the order into orderInfo,
 * and setting createOrder submits it into createOrderResult; both maps copy the DataWrap state
 * into pageLiveData. OPEN_DIALOG in pageLiveData marks a request in flight, and createOrder()
 * refuses to submit while it is set. The other helpers turn the cached OrderInfo into display
 * strings and amounts in cents. delayIndex and delayInfoList track the chosen shipping date.
 */
package com.zenletia.galtabex.lesson.order

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.orElse
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.coupon.CouponDetail
import com.zenletia.galtabex.usercenter.model.LessonCalendarSyncManager
import com.zenletia.galtabex.utils.KCPriceUtils
import kotlin.math.max

class OrderLessonViewModel : BaseViewModel() {
    val repository = OrderLessonRepository()
    private val confirmOrderExtra = MutableLiveData<ConfirmOrderExtra>()

    /**
     * switchMap starts a new request for each confirmExtra value and drops results from the
     * previous source; the map block's side effects run only while orderInfo is observed.
     */
    val orderInfo: LiveData<OrderInfo?> = Transformations.map(Transformations.switchMap(confirmOrderExtra) {
        repository.getOrderInfo(it)
    }) {
        // Replacing the page state here clears the OPEN_DIALOG set by refreshOrder once a NORMAL
        // or ERROR result arrives.
        pageLiveData.value = it.state
        if (it.state == PageLiveData.NORMAL) {
            // The list is rebuilt on each successful load, so its indices match
            // info.delayInfoList, which createOrder reads with the same delayIndex.
            delayInfoList.clear()
            it.data?.info?.delayInfoList?.forEach {
                delayInfoList.add(it.expectDate)
            }
            it.data?.coupon?.let {
                // This auto-selects the first coupon when none is chosen and at least one exists,
                // mutating the response object in place.
                if ((it.selected < 0) && (!isEmpty(it.couponList))) {
                    it.selected = 0
                }
            }
        }
        // On ERROR, data is null, so orderInfo emits null.
        it.data
    }

    private val createOrder = MutableLiveData<CreateOrder>()
    val createOrderResult: LiveData<CreateOrderResults?> = Transformations.map(Transformations.switchMap(createOrder) {
        repository.createOrder(it)
    }) {
        // Only a NORMAL state yields the result; CLOSE_DIALOG and every other state emit null.
        pageLiveData.value = it.state
        if (it.state == PageLiveData.NORMAL) {
            it.data
        } else {
            null
        }
    }

    /**
     * Read once, on first access; null when the intent or the extra is missing.
     */
    val orderExtra: ConfirmOrderExtra? by lazy {
        intent?.getParcelableExtra<ConfirmOrderExtra>("confirmOrderExtraKey")
    }

    // 是否展示收货地址的底部
    val isVisibleAddressBottom = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun syncLessonCalendar() {
        LessonCalendarSyncManager.syncLessonCalendarData(true, true)
    }

    fun initData() {
        confirmOrderExtra.value = orderExtra
    }

    /**
     * -1 means no shipping date chosen yet; getDelayInfoStr sets it to 0 when only one date
     * exists.
     */
    var delayIndex = -1

    private val delayInfoList = arrayListOf<String>()

    fun refreshOrder(params: ConfirmOrderExtra) {
        // OPEN_DIALOG is set before the reload so createOrder() will not submit until the new
        // result replaces it.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        confirmOrderExtra.value = params
    }

    fun getName(address: Express?): String? {
        return address?.getName()
    }

    fun getPhone(address: Express?): String? {
        return address?.getPhoneTel()
    }

    fun getAddressStr(address: Address): String {
        // All three parts must be non-empty, or the result is "". Otherwise they are joined by
        // single spaces, as "province city area".
        return if (!TextUtils.isEmpty(address.provinceName) && !TextUtils.isEmpty(address.cityName) && !TextUtils.isEmpty(address.areaName)) {
            address.provinceName + " " + address.cityName + " " + address.areaName
        } else {
            ""
        }
    }

    fun getAddressDetailStr(address: Address): String {
        return if (!TextUtils.isEmpty(address.address)) {
            address.address.orEmpty()
        } else {
            ""
        }
    }

    fun getGoodsAmount(goods: Goods): String {
        return KCPriceUtils.formatCent2Yuan(goods.totalAmount)
    }

    fun getCouponAmount(coupon: Coupon): String {
        // Returns "0" when no coupon is selected or the list is empty; otherwise it returns the
        // selected coupon's amount in yuan.
        return if (coupon.selected < 0 || coupon.couponList.isNullOrEmpty()) {
            "0"
        } else {
            KCPriceUtils.formatCent2Yuan(coupon.couponList[coupon.selected].couponAmount).toString()
        }
    }

    /**
     * @param info 订单信息，如果该变量为空，该默认返回 0
     * @param isYuan 是否以元形式返回
     */
    fun getFinalPayAmount(info: OrderInfo?, isYuan: Boolean = true): String {
        info?.let {
            // Amounts are in cents. Example: a total of 1000 with discounts of 300 and a coupon of
            // 800 gives -100. The yuan form clamps this to 0, while isYuan = false returns "-100".
            val finalAmount = it.goods.totalAmount - getTotalDiscount(it)
            // 以元返回时金额不小于 0
            return if (isYuan) {
                KCPriceUtils.formatCent2Yuan(max(0, finalAmount))
            } else {
                "$finalAmount"
            }
        }
        return "0"
    }

    fun getTotalDiscount(info: OrderInfo?): Int {
        if (info == null) return 0
        return getDiscountAmount(info) + getCouponAmount(info)
    }

    private fun getCouponAmount(info: OrderInfo): Int {
        return if (info.coupon.selected < 0
            || info.coupon.couponList.isNullOrEmpty()
        )
            // Returns 0 when no coupon is selected.
            0 else info.coupon.couponList[info.coupon.selected].couponAmount
    }

    private fun getDiscountAmount(info: OrderInfo?): Int {
        var count = 0
        info?.discountList?.forEach {
            // A null discountAmount counts as 0, and a null discountList gives a total of 0.
            count += it.discountAmount.orElse(0)
        }
        return count
    }


    fun getCouponStr(coupon: Coupon): String {
        // There are three cases: no coupons gives ""; coupons with none selected gives the count
        // available; a selected coupon gives the reduced amount.
        return if (isEmpty(coupon.couponList)) {
            ""
        } else if (coupon.selected < 0 || coupon.couponList.isNullOrEmpty()) {
            "${coupon.couponList.size}张可选"
        } else {
            "已减 ¥ ${KCPriceUtils.formatCent2Yuan(coupon.couponList[coupon.selected].couponAmount)}"
        }
    }

    fun getDelayInfoStr(): String {

        // A single date is auto-selected by setting delayIndex to 0. createOrder relies on this
        // side effect to send that date; otherwise delayDate stays 0. With several dates, only a
        // valid chosen index returns text.
        if (delayInfoList.isEmpty()) {
            return ""
        } else if (delayInfoList.size == 1) {
            delayIndex = 0
            return delayInfoList[0]
        } else if (delayInfoList.size > 1) {
            return if (delayIndex >= 0 && delayInfoList.size > delayIndex) {
                delayInfoList[delayIndex]
            } else {
                ""
            }
        }
        return ""
    }

    /**
     * Returns a validation message for the user, or "" when nothing is wrong or the request was
     * sent.
     */
    fun createOrder(): String {

        // Returns early with no message while a request is in flight, so repeated taps do not
        // submit twice.
        if (pageLiveData.value == PageLiveData.OPEN_DIALOG) {
            return ""
        }
        orderInfo.value?.let {
            var delayDate = 0L
            if (it.info.needAddress) {
                if (it.address == null) {
                    return "请填写收货信息"
                }
                if (it.address?.isAddressEmpty() == true) {
                    return "请填写收货信息"
                }
                // With several dates the user must choose one. With exactly one, it counts as
                // chosen only if getDelayInfoStr has run.
                if (delayIndex == -1 && it.info.delayInfoList.size > 1) {
                    return "请选择发货时间"
                }
                if (delayIndex >= 0 && it.info.delayInfoList.size > delayIndex) {
                    delayDate = it.info.delayInfoList[delayIndex].delayTime
                }
            }
            val couponOrderStr = arrayListOf<String>()
            val coupon = it.coupon
            // The selected coupon's couponNo is sent only when its index is within the list;
            // otherwise the list stays empty.
            if (!isEmpty(coupon.couponList) && (coupon.selected >= 0) && (coupon.couponList.size > coupon.selected)) {
                couponOrderStr.add(coupon.couponList[coupon.selected].couponNo)
            }
            // Set before posting, so a second call returns early until the result state replaces
            // it.
            pageLiveData.value = PageLiveData.OPEN_DIALOG
            // Comma-separated ids from the intent; non-numeric entries are dropped, so "3,a,5"
            // gives [3, 5].
            val discountIds = orderExtra?.discountIds?.split(",")
                ?.mapNotNull { discountId -> discountId.toIntOrNull() }
            createOrder.value = CreateOrder(
                it.address?.createAddressParams(),
                discountIds?: emptyList(),
                couponOrderStr,
                 // 优惠券
                delayDate,
                it.goods.goodsList,
                0, it.assembleActivityId, it.assembleOrderId, it.orderId
            )
        }
        return ""
    }

    fun updateAddress(address: Express) {
        // This mutates the cached object in place, so orderInfo observers are not notified.
        orderInfo.value?.address = address
    }

    fun updateOrderInfo(tempOrderInfo: OrderInfo) {
        // Does nothing if no order is loaded. Fields not copied here, such as discountList and
        // orderId, keep their old values.
        orderInfo.value?.let {
            it.address = tempOrderInfo.address
            it.coupon = tempOrderInfo.coupon
            it.goods = tempOrderInfo.goods
            it.info = tempOrderInfo.info
            it.stime = tempOrderInfo.stime
        }
    }


    private fun isEmpty(couponList: ArrayList<CouponDetail>?): Boolean {
        return couponList.isNullOrEmpty()
    }

    fun hasAddress(): Boolean {
        // Whether an address exists is judged by buyerRealName alone.
        return !this.orderInfo.value?.address?.buyerRealName.isNullOrEmpty()
    }

    val goodsId: String get() {
        // Joins the intent's goods ids; for example, ids 7 and 9 give "7,9". Returns "" when there
        // is no extra.
        return orderExtra?.goodsList?.map {
            it.goodsId
        }?.joinToString(",")?: ""
    }

    fun setVisibleAddressBottomValue(visible: Boolean) {
        isVisibleAddressBottom.value = visible
    }

    val courseIds: String get() {
        orderInfo.value?.let { orderInfo ->
            orderInfo.goods?.goodsList?.forEach { goodsDetail ->
                if ("${goodsDetail.goodsId}" == this.goodsId)
                    return goodsDetail.courseIds ?: ""
            }
        }

        return ""
    }
}
