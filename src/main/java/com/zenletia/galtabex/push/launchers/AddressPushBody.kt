package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

/**
 * selectId may be omitted, while callback and fromType must be passed explicitly, even if null.
 */
data class AddressPushBody(
    @SerializedName("callback")
    val callback: String?,
    @SerializedName("fromType")
    val fromType: Int?,
    @SerializedName("selectId")
    val selectId: Long? = null
)
