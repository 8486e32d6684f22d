/*
 * Gson model for one medal's detail, mapped field by field from JSON keys of the same names.
 * wearStatus alone is mutable, so the detail page can update it after a wear request.
 */
package com.zenletia.galtabex.medal

import com.google.gson.annotations.SerializedName

data class MedalDetailEntity(
        @SerializedName("count")
        val count: Int,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("level")
        val level: Int,
        @SerializedName("medalName")
        val medalName: String,
        @SerializedName("medalPicUrl")
        val medalPicUrl: String,
        @SerializedName("wearStatus")
        var wearStatus: Int = 2 // 佩戴状态 (0-未佩戴; 1-佩戴中; 2-未获得)
)
