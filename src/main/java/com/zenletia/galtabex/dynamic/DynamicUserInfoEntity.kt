/*
 * Gson fills this user profile block from the keys named below, and every field is nullable, so a
 * key missing from the JSON stays null.
 */
package com.zenletia.galtabex.dynamic

import com.google.gson.annotations.SerializedName

/**
 * The counts attentionNum, fansNum and likeNum arrive as strings, while attention, expandAction
 * and gender are integers.
 */
data class DynamicUserInfoEntity(
    @SerializedName("attention")
    val attention: Int?,
    @SerializedName("attentionNum")
    val attentionNum: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("clanIcon")
    val clanIcon: String?,
    @SerializedName("expandAction")
    val expandAction: Int?,
    @SerializedName("fansNum")
    val fansNum: String?,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("likeNum")
    val likeNum: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("school")
    val school: String?,
    @SerializedName("seatIcon")
    val seatIcon: String?,
    @SerializedName("userLabel")
    val userLabel: String?
)
