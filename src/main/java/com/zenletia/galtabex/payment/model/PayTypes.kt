/*
 * Holds on/off flags for three payment methods, mapped by Gson to the annotated JSON keys.
 */
package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults enable aliPay and wxPay and disable jdPay.
 */
data class PayTypes(
    @SerializedName(value = "aliPay")
    val aliPay: Boolean = true,
    @SerializedName(value = "wxPay")
    val wxPay: Boolean = true,
    @SerializedName(value = "jdPay")
    val jdPay: Boolean = false
)
