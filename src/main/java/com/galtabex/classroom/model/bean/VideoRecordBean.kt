/*
 * Carries a video record's url, md5, key and iv as strings, and each field defaults to empty.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoRecordBean(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("md5")
    val md5: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("iv")
    val iv: String = ""
) : Serializable
