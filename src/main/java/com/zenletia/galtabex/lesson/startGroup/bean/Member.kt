/*
 * Holds one group member read from JSON by Gson, with each field bound to the key named in its
 * annotation.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName

/**
 * Only uid and status are non-nullable; the images and nickname may be absent.
 */
data class Member(
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("clanIcon")
        val clanIcon: String?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("seatIcon")
        val seatIcon: String?,
        @SerializedName("status")
        val status: Int,
        @SerializedName("uid")
        val uid: String
)
