package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * 首页虫洞所有数据
 */
data class WormHoleIndexEntity(
    @SerializedName("adList")
    val adList: List<Ad>? = null,
    @SerializedName("myChallenge")
    val myChallenge: List<MyChallenge>? = null,
    @SerializedName("dailyInfo")
    val dailyInfo: DailyInfo? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var holeDefaultInfoEntity: HoleDefaultInfoEntity? = null
}
