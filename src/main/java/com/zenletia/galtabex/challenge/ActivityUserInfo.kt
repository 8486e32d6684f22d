package com.zenletia.galtabex.challenge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 打卡活动用户列表
 */
data class ActivityUserInfo (
    @SerializedName("challengeDays")
    val challengeDays: Int,
    @SerializedName("challengeTitle")
    val challengeTitle: String,
    @SerializedName("info")
    val info: List<Info>
) : Serializable
