/*
 * Holds a push action payload for Gson, mapping the JSON keys action, response, extra and
 * defaultUrl onto typed properties.
 */
package com.zenletia.galtabex.push

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class PushActionModel(
    @SerializedName("action")val action: String = "",
    @SerializedName("response")val response: String = "",
    @SerializedName("extra")val extra: JsonElement? = null,
    @SerializedName("defaultUrl")val defaultUrl: String? = null
)
