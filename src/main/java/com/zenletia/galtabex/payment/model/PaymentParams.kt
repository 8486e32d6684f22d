/*
 * Carries the order and payment details needed to start a payment.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key content maps to payInfo and code maps to payType; payType is the only required
 * value.
 */
class PaymentParams(
    @SerializedName(value = "orderId")
    val orderId: String? = null,
    @SerializedName(value = "content")
    val payInfo:String?=null,
    @SerializedName(value = "code")
    val payType: Int
)
