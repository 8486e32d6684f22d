package com.zenletia.galtabex.assembleOrder.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.order.GroupBookOrderParams

/**
 * Exposes these response fields as GroupBookOrderParams.
 */
data class AssembleToPayment(
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("assembleOrderId")
    val assembleOrderId: String,
    @SerializedName("assembleActivityId")
    val assembleActivityId: Int,
    @SerializedName("totalMoney")
    val totalMoney: String,
) : GroupBookOrderParams {
    override fun getOrderIdParam(): String {
        return orderId
    }

    /**
     * Nullable in the interface, but always set here.
     */
    override fun getAssembleActivityIdParam(): Int? {
        return assembleActivityId
    }

    override fun getAssembleOrderIdParam(): String {
        return assembleOrderId
    }

    override fun getOrderMoneyParam(): String {
        return totalMoney
    }

    /**
     * Always empty, since this type holds no goods ids.
     */
    override fun getGoodsIdsParams(): String {
        return ""
    }

}
