/*
 * Holds a status, title, subTitle and url read by Gson; no field has a default, so code building
 * one must pass all four.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

data class ServiceCodeVo(
    @SerializedName("status") var status: Int?,
    @SerializedName("subTitle") var subTitle: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("url") var url: String?
)
