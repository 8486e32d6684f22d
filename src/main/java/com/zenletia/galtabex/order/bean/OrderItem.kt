/*
 * Holds one order as parsed by Gson and supplies the group-book order parameters through
 * GroupBookOrderParams. The integer status codes 0 to 8 drive the labels and yes/no checks.
 * Several checks compare ServerTime.get() with the server timestamps closeTime, cutOffTime and
 * ctime, so their answers change over time while the object stays the same. cancelOrder changes
 * status only in memory, which changes what the status-based checks and labels return.
 * setGoodsRealPrice renders the price summary into a TextView through the spannable text builder.
 */
package com.zenletia.galtabex.order.bean

import android.text.TextUtils
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.order.GroupBookOrderParams
import com.zenletia.galtabex.utils.KCPriceUtils
import java.io.Serializable

data class OrderItem(@SerializedName("couponAmount") val couponAmount: Int, //优惠额
                     @SerializedName("details") val details: ArrayList<Detail>, //商品列表
                     @SerializedName("goodsCount") val goodsCount: Int, //商品数量
                     @SerializedName("orderId") val orderId: String, //订单号
                     @SerializedName("payAmount") val payAmount: Int, //支付额
                     @SerializedName("payFailedReason") val payFailedReason: String, //支付失败原因
                     @SerializedName("payType") val payType:Int,
                     @SerializedName("payTime") val payTime: Long, //支付时间
                     @SerializedName("status") var status: Int, //订单状态
                     @SerializedName("totalAmount") val totalAmount: Int, //总额
                     @SerializedName("tradeNo") val tradeNo: String, //流水号
                     @SerializedName("ctime") val ctime: Long, //订单创建时间戳
                     @SerializedName("closeTime") val closeTime: Long, //未支付:待付款订单关闭的倒数时间戳
                     @SerializedName("cutOffTime") val cutOffTime: Long, //退款截止时间
                     @SerializedName("refundable") var refundable: Boolean, //课程是否支持无忧退款 true支持
                     @SerializedName("needAddress") var needAddress: Boolean, //是否需要填写地址
                     @SerializedName("cancelReason") val cancelReason: Int, //取消原因，1超时取消
                     @SerializedName("courseChangeHistory") val changeHistory: ArrayList<ChangeHistory>, //替换历史
                     @SerializedName("couponList") val couponList: ArrayList<Coupon>,
                     @SerializedName("isRmb") val isRmb: Boolean, //是否支持人民币支付
                     @SerializedName("payTypeDesc") val payTypeDesc: String,//付款方式描述
                    @SerializedName("refundTime") val refundTime: Long, //申请无忧退款的时间
                     @SerializedName("discountList") val discountList: ArrayList<Discount>,
                     @SerializedName("plusUrl") val plusUrl:String
) : GroupBookOrderParams, Serializable {

    //冷启动码,用来区分本地数据和服务器数据
    var coldData = "0"
    /**
     * 是否含有plus服务
     */
    fun hasPlus(): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so a missing plusUrl means no plus service.
        return !TextUtils.isEmpty(plusUrl)
    }

    override val orderIdParam: String get() {
        return orderId
    }

    // Joins each detail's goodsId with commas and then cuts the trailing comma, so ids 3 and 5
    // give "3,5" and empty details give "". getGoodsIds builds the same string.
    override val goodsIdsParams: String get() {
        var result: String = ""
        details.forEach { result += "${it.goodsId}," }
        if (result.isNotEmpty()) result = result.substring(0, result.length - 1)
        return result
    }

    override val orderMoneyParam: String get() {
        return "$payAmount"
    }

    // Status 7 makes isCancelOrder and isOrderFinished true and makes getDescTip return "应付".
    // cancelReason is left as it was, so isOvertimeCancelOrder still depends on the server value.
    fun cancelOrder() {
        status = 7
    }

    // payType 3 marks a gift course, which hides both the pay time and the pay type.
    private fun isGiftCourse(): Boolean = payType == 3

    fun getOrderPayPrice() = KCPriceUtils.formatPrice(payAmount.toDouble())

    fun isShowPayTime() = !isGiftCourse() && payTime > 0

    // The pay type is shown only when the pay time is shown and a description exists.
    fun isShowPayType() = isShowPayTime() && payTypeDesc.isNotEmpty()

    /**
     * 订单是否已结束
     */
    fun isOrderFinished(): Boolean {
        // Any status other than 0, 1, 2 or 4 counts as finished, and that includes unknown codes
        // such as 9.
        return status != 0 && status != 1 && status != 2 && status != 4
    }

    /**
     * 待支付状态和需要填写订单，状态，需要商品展示倒计时
     */
    fun isGoodsNeedCountDown(): Boolean = isNoPay() || isEditAddress()

    fun getOrderStatusStr(): String {
        return when(status) {
            0 -> "待支付"
            1 -> "待发货"
            2 -> "待收货"
            3 -> "已完成"
            4 -> "退款中"
            5 -> "申请部分退款成功"
            6 -> "申请退款成功"
            7 -> "已取消"
            8 -> "已关闭"
            else -> "未知状态"
        }
    }

    /**
     * 待支付
     */
    fun isNoPay(): Boolean = isNoPayStatus() && ServerTime.get() < closeTime

    // This checks only the status. isNoPay also requires server time to be before closeTime, so an
    // expired unpaid order passes this check but fails isNoPay.
    fun isNoPayStatus() = status == 0

    /**
     * 需要填写地址
     */
    fun isEditAddress(): Boolean = needAddress && ServerTime.get() < cutOffTime

    /**
     * 已被退款
     */
    fun isOrderRefunded()= status == 6 || status == 5

    fun isOrderCompleted() = status == 3

    // Sums only positive coupon amounts as a Long. For example, coupons of 500, 0 and 300 give
    // 800. A total of 0 becomes null, so getAllCouponList adds no coupon entry.
    private fun getCouponListAmount() = couponList.fold(0.toLong(), { total, next ->
        if (next.couponAmount > 0) total + next.couponAmount else total
    }).let { if (it > 0) it else null }

    // Copies discountList into a new list and then appends one summary Discount labelled "优惠券".
    // discountList itself is not changed.
    fun getAllCouponList(): ArrayList<Discount> {
        val retList = arrayListOf<Discount>()
        discountList.forEach {
            retList.add(it)
        }
        getCouponListAmount()?.let {
            retList.add(Discount(discountAmount = it, shortTypeName = "优惠券"))
        }
        return retList
    }

    /**
     * 被取消
     */
    fun isCancelOrder() = status == 7

    /**
     * 超时取消
     */
    fun isOvertimeCancelOrder() = isCancelOrder() && cancelReason == 1

    /**
     * 获取商品id的字符串
     */
    fun getGoodsIds(): String {
        var goodsIds = ""
        details.forEach {
            goodsIds += it.goodsId.toString() + ","
        }
        if (goodsIds.isNotEmpty()) goodsIds = goodsIds.substring(0, goodsIds.length - 1)
        return goodsIds
    }

    fun setGoodsRealPrice(textView: TextView) {
        // When totalAmount is above 0, couponAmount is shown as a deduction; otherwise the text is
        // the plain "0".
        val totalAmountStr = if (totalAmount > 0) "  - ¥ ${KCPriceUtils.formatPrice(couponAmount.toDouble())}" else "0"

        // Builds the text in this order: the label, the red deduction, the 应付 or 实付 tip, then
        // payAmount in bold at 18 dip.
        textView.setSpannableText {
            add("已优惠")
            addColor(textView.context.getColorCompat(R.color.red_FF4C4C), totalAmountStr)
            add("    " + getDescTip() + "  ¥ ")
            addSizedInDipWithBold(18, KCPriceUtils.formatPrice(payAmount.toDouble()))
        }
    }

    fun getDescTip(): String {
        return when (status) {
            // Unpaid, cancelled and closed orders show the amount due; every other status shows
            // the amount paid.
            0, 7, 8 -> "应付"
            else -> "实付"
        }
    }

    /**
     * 课程是否支持无忧退款且后台支持申退
     */
    fun isSupportRefundMoney(): Boolean {
        // Both the refundable flag and server time before cutOffTime are needed.
        return refundable && ServerTime.get() < cutOffTime
    }

    /**
     * 是否支持关联课的退款
     * 添加条件,含有跟读课的课程ctime + 30天内
     */
    fun isSupportRelatedRefundMoney(): Boolean {
        var isRelated = false
        details.forEach {
            // A single detail of type 1 is enough to make the order related.
            if (it.type == 1) {
                isRelated = true
            }
        }
        // The window is 30 × 86400 × 1000 = 2,592,000,000 ms after ctime. This is larger than
        // Int.MAX_VALUE, so the 30L keeps the multiplication in Long.
        return isRelated && (ServerTime.get() < ctime+30L* 86400 * 1000)
    }

}
