/*
 * Request body for a payment call, serialized by Gson under the JSON names given in each
 * SerializedName annotation.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName

/**
 * Only orderId and code must be supplied; the other four fields are nullable and default to null,
 * so callers set only what applies.
 */
data class PayRequestParams(
//商品订单号
    @SerializedName(value = "orderId")
    val orderId: String,

    //支付类型
    @SerializedName(value = "payType")
    val payType: Int? = null,

    @SerializedName(value = "assembleOrderId")
    val assembleOrderId: String? = null,

    @SerializedName(value = "assembleActivityId")
    val assembleActivityId: String? = null,

    @SerializedName(value = "fqNum")
    val fqNum: Int? = null,

    @SerializedName(value = "code")
    val code: Int
)
