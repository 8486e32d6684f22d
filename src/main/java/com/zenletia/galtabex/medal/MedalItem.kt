/*
 * Holds one medal read from JSON by Gson's field names; it is Serializable so MedalViewModel can
 * read it from an Intent extra.
 */
package com.zenletia.galtabex.medal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MedalItem(
    @SerializedName("count") val count: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("medalName") val medalName: String,
    @SerializedName("medalPicUrl") val medalPicUrl: String

) : Serializable
