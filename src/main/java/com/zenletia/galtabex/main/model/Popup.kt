/*
 * Holds a popup's image URL and its app and web target URLs, read by Gson, with each defaulting to
 * empty.
 */
package com.zenletia.galtabex.main.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Popup(

        @SerializedName("appTargetUrl")
        val appTargetUrl: String = "",

        @SerializedName("imgUrl")
        val imgUrl: String = "",

        @SerializedName("wapTargetUrl")
        val wapTargetUrl: String = "") : Serializable
