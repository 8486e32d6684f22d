/*
 * Gson-mapped pending-payment count and description, both nullable without defaults.
 */
package com.zenletia.galtabex.usercenter.bean

import com.google.gson.annotations.SerializedName

/**
 * 待付款订单bean
 */
data class NeedPaymentOrderEntity(
        @SerializedName("count")
        val count: Int?,
        @SerializedName("desc")
        val desc: String?
) {
    /**
     * Treats a null count as 0, so count 3 gives true and null or 0 gives false.
     */
    fun isShowTip() = (count ?: 0) > 0
}
