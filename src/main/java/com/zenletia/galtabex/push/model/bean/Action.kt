package com.zenletia.galtabex.push.model.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * What a tap does (on an ad, for one): an action of PushDispatcher with its extra, the same JSON
 * as a ganweixueyuan:// link carries.
 */
data class Action(
        @SerializedName("action")
        val action: String? = null,

        @SerializedName("response")
        val response: String? = null,

        @SerializedName("extra")
        val extra: JsonElement? = null
)
