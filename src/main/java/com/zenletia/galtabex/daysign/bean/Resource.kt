/*
 * Gson fills this Serializable record from the JSON key named on each field, and imgUrl is the
 * only one of its five fields declared nullable.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Resource(
        @SerializedName("appTargetUrl")
        val appTargetUrl: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("imgUrl")
        val imgUrl: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("tag")
        val tag: String
) : Serializable
