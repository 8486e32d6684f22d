/*
 * Gson maps the JSON keys action, desc, time and type onto these fields.
 */
package com.zenletia.galtabex.push

import com.google.gson.annotations.SerializedName

data class PushNoticeMessageEntity(

    @SerializedName("action")
    val action: String,

    @SerializedName("desc")
    val desc: String,

    @SerializedName("time")
    val time: Long,

    @SerializedName("type")
    val type: Int
)
