/*
 * Carries the server's reply after an order is created, with fields mapped from JSON by Gson. It
 * exposes the values through the GroupBookOrderParams properties. Those properties pass the group
 * activity id, group order id, order id and goods id through unchanged.
 */
package com.zenletia.galtabex.lesson.order

import com.google.gson.annotations.SerializedName

data class CreateOrderResults(
        @SerializedName("assembleActivityId")
        val assembleActivityId: Int? = null,
        @SerializedName("assembleOrderId")
        val assembleOrderId: String? = null,
        @SerializedName("goodsCount")
        val goodsCount: Int,
        @SerializedName("goodsId")
        var goodsId: String,
        @SerializedName("jumpUrl")
        val jumpUrl: String? = null,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("payAmount")
        val payAmount: Int,
        @SerializedName("redirectUrl")
        val redirectUrl: String? = null,
        @SerializedName("action")
        val action: String? = null) : GroupBookOrderParams {

    override val assembleActivityIdParam: Int? get() = assembleActivityId

    override val assembleOrderIdParam: String? get() = assembleOrderId?.toString()

    /**
     * The amount is turned into decimal text with no unit change, so 1999 becomes "1999".
     */
    override val orderMoneyParam: String get() = payAmount.toString()

    override val orderIdParam: String get() = orderId

    override val goodsIdsParams: String get() = goodsId
}
