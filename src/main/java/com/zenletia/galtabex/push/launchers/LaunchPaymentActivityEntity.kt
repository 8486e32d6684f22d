package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

/**
 * 拉起 paymentActivity 参数实体
 *
 * LaunchPaymentActivityEntity
 */
data class LaunchPaymentActivityEntity(

    /**
     * 当前push的参数
     */
    @SerializedName("callback")
    val callback: String? = null,

    /**
     * 订单的id
     */
    @SerializedName("orderId")
    val orderId: String? = null,

    /**
     * 团圈的id
     */
    @SerializedName("assembleOrderId")
    val assembleOrderId: String? = null,

    /**
     * 团圈的活动id
     */
    @SerializedName("assembleActivityId")
    val assembleActivityId: Int? = null,

    /**
     * 订单支付金额
     */
    @SerializedName("totalMoney")
    val totalMoney: String? = null,

    /**
     * 表示是否在订单页还是在购买页开团，1，表示在订单页开团，0表示在购买页开团
     */
    @SerializedName("popRootVc")
    val popRootVc: Int? = null

) {
    /**
     * 开始拼团的页面是否是在订单页
     */
    val isFromMyOrder: Boolean
        get() = popRootVc != null && popRootVc == 1
}
