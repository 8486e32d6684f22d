/*
 * Carries the order ids, group-buy activity id and total amount needed for payment, and exposes
 * them through GroupBookOrderParams by forwarding each field unchanged.
 */
package com.zenletia.galtabex.assembleOrder.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.order.GroupBookOrderParams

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
    override val orderIdParam: String get() {
        return orderId
    }

    /**
     * The interface declares this nullable, but here it is never null.
     */
    override val assembleActivityIdParam: Int? get() {
        return assembleActivityId
    }

    override val assembleOrderIdParam: String get() {
        return assembleOrderId
    }

    override val orderMoneyParam: String get() {
        return totalMoney
    }

    /**
     * Always an empty string, since this type carries no goods ids.
     */
    override val goodsIdsParams: String get() {
        return ""
    }

}
