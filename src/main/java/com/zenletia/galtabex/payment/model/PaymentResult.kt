/*
 * Outcome of a payment, with Gson mapping status onto the PaymentState type.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.payment.PaymentState

/**
 * Every field has a constructor default: isSuccess is false, and status and both jump fields are
 * null.
 */
data class PaymentResult(
    @SerializedName(value = "status")
    val status: PaymentState? = null,
    @SerializedName(value = "isSuccess")
    val isSuccess: Boolean = false,
    @SerializedName(value = "jumpUrl")
    val jumpUrl: String? = null,
    @SerializedName(value = "jumpAction")
    val jumpAction:String?=null
)
