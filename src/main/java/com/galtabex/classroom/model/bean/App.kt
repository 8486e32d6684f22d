package com.galtabex.classroom.model.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 每个app 下发数据结构 adapter
 */
data class App(

    @SerializedName("action")
    val action: String = "",
    @SerializedName("response")
    val response: String = "response",

    @SerializedName("extra")
    val extra: JsonElement? = null
)
