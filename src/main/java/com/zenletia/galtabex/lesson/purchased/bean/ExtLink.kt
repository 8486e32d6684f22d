/*
 * Gson-parsed link with an integer status, Serializable so it can pass through Java serialization.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtLink(
    @SerializedName("link")
    val link: String?,
    @SerializedName("status")
    val status: Int?
) : Serializable
