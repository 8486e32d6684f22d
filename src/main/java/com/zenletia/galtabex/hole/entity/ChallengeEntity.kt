/*
 * Gson model of a challenge card with cover, creation time, day-count text, finish flag and jump
 * URL.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * Without a default for isFinish, Gson skips these defaults; absent keys become null or false.
 */
data class ChallengeEntity(
        @SerializedName("cover") val cover: String? = null,
        @SerializedName("ctime") val ctime: String? = null,
        @SerializedName("dayCountContent") val dayCountContent: String? = null,
        @SerializedName("isFinish") val isFinish: Boolean,
        @SerializedName("jumpUrl") val jumpUrl: String? = null
)
