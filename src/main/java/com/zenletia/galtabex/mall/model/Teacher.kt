/*
 * Teacher mapped by Gson; the JSON field "logo" is read into avatar, which may be null.
 */
package com.zenletia.galtabex.mall.model

import com.google.gson.annotations.SerializedName

data class Teacher(@SerializedName("id") val id: Long = 0,
                   @SerializedName("name") val name: String = "",
                   @SerializedName("logo") val avatar: String? = null)
