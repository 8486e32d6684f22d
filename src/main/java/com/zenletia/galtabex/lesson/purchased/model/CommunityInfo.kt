/*
 * Holds community contact details that Gson fills from the JSON keys named in the annotations.
 * Every field is nullable, so absent keys stay null. Being Serializable lets an instance be
 * written with Java serialization.
 */
package com.zenletia.galtabex.lesson.purchased.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CommunityInfo(
    @SerializedName("accountNum")val accountNum: String?,
    @SerializedName("guideList") val guideList: List<String>?,
    @SerializedName("headimg") val headimg: String?,
    @SerializedName("nick") val nick: String?,
    @SerializedName("qrcode") val qrcode: String?,
    @SerializedName("remark") val remark: String?,
    @SerializedName("sex") val sex: Int?,
    @SerializedName("source") val source: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("wxType")val wxType: Int?
) : Serializable
