package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

/**
 * 物流信息跳转实体
 */
data class LaunchCheckDeliveryEntity(

        @SerializedName("orderId")
        val orderId: String? = null
)
