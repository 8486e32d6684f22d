/*
 * Gson-mapped refund status response holding a result code, a message and the refund amount as
 * text.
 */
package com.zenletia.galtabex.order.bean

import com.google.gson.annotations.SerializedName

data class RefundStatusData(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String,
    @SerializedName("refundAmount") val refundAmount: String
)
