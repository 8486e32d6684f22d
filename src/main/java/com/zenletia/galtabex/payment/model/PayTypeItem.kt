package com.zenletia.galtabex.payment.model

import com.google.gson.annotations.SerializedName

/**
 * 支付方式
 */
data class PayTypeItem(
        @SerializedName(value = "code")
        val code: Int,
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "icon")
        val icon: String,
        @SerializedName(value = "needPayment")
        val needPayment: Boolean = false,
        @SerializedName(value = "tips")
        val payDesc: String? = null
)
