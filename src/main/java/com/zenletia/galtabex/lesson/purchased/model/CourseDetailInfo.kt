/*
 * Pairs the Int haveServiceCode with optional CommunityInfo; Gson reads both from the named JSON
 * keys.
 */
package com.zenletia.galtabex.lesson.purchased.model

import com.google.gson.annotations.SerializedName

data class CourseDetailInfo(
    @SerializedName("haveServiceCode") var haveServiceCode: Int,
    @SerializedName("communityInfo") var communityInfo: CommunityInfo?
)
