package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * 学习挑战
 */
data class MyChallengeEntity(
        @SerializedName("enrollUrl")
        val enrollUrl: String? = null,
        @SerializedName("list")
        val list: List<ChallengeEntity>
)
