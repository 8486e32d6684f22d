/*
 * Gson-mapped order extras: amounts, pay types, course ids, group-buy ids and navigation fields.
 * The class also serves as GroupBookOrderParams, passing the assemble ids through unchanged.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.order.GroupBookOrderParams

data class OrderExtra(
        @SerializedName("couponAmount")
        val couponAmount: Int = 0,
        @SerializedName("infoList") val payList: List<PayTypeItem>? = null,
        @SerializedName("totalMoney")
        val totalMoney: Int = 0,
        @SerializedName("courseIdList")
        val courseIdList: List<Int>? = null,
        @SerializedName("assembleActivityId") val assembleActivityId: Int? = null,
        @SerializedName("assembleOrderId") val assembleOrderId: String? = null,
        @SerializedName("jumpUrl") val jumpUrl: String?,
        @SerializedName("quitAction") val quitAction: String?
) : GroupBookOrderParams {
    /**
     * Always empty, because no field here holds an order id.
     */
    override val orderIdParam: String?
        get() = ""

    /**
     * Null when the JSON has no assembleActivityId.
     */
    override val assembleActivityIdParam: Int?
        get() = assembleActivityId

    override val assembleOrderIdParam: String?
        get() = assembleOrderId
}
