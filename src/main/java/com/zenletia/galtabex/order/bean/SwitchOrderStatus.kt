/*
 * Response to an order state change such as refund or cancel, with success judged from its code.
 */
package com.zenletia.galtabex.order.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SwitchOrderStatus(
    @SerializedName("data") val data: OrderItem?,
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String
) : Serializable {
    /**
     * Filled in after the response arrives, with the list position of the request; defaults to 0.
     */
    var position = 0
    /**
     * True only when the server code is exactly 1.
     */
    val isOrderSwitchSuccess: Boolean
        get() = 1 == code
}
