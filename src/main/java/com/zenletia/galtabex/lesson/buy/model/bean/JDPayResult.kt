package com.zenletia.galtabex.lesson.buy.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The result that JD Pay hands back: payStatus is JDP_PAY_SUCCESS, JDP_PAY_FAIL, JDP_PAY_CANCEL
 * or JDP_PAY_NOTHING.
 */
data class JDPayResult(
    @SerializedName("payStatus") val payStatus: String? = null
)
